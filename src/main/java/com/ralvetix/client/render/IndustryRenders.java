/*
 * Registers block entity renderers for four space machines and Flywheel visualizers for three of
 * them. The dish control uses the same PosedParts description for both its renderer and its
 * visual. Meshes and textures live in the nested Parts holder, whose static fields load when Parts
 * is first touched, which is during one of the registration calls. Each visualizer builds its
 * MeshParts through a memoized supplier, so the work happens once, on the first visual created,
 * and every later instance shares the result.
 */
package com.ralvetix.client.render;

import com.google.common.base.Suppliers;
import com.hbm.blocks.multiblock.MultiblockCoreBlock;
import com.hbm.client.ClientRegistry;
import com.hbm.client.model.Meshes;
import com.hbm.client.render.flywheel.MeshPart;
import com.hbm.render.loader.HFRWavefrontObject;
import com.hbm.util.Facing;
import com.ralvetix.blockentity.machine.DishControlBlockEntity;
import com.ralvetix.blocks.IndustryBlockEntitiesSpace;
import com.ralvetix.client.render.flywheel.HydroponicVisual;
import com.ralvetix.client.render.flywheel.MagmaVisual;
import com.ralvetix.client.render.flywheel.PosedPartsVisual;

import dev.engine_room.flywheel.lib.visualization.SimpleBlockEntityVisualizer;

import java.util.List;
import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.Identifier;
import net.minecraft.world.phys.AABB;

/**
 * Registers the block entity renderers and Flywheel visualizers for the space industry machines.
 */
public final class IndustryRenders {

    private IndustryRenders() {}

    /** 3×2×3 bounds around the dish control core. */
    private static AABB dishBox(BlockPos pos) {
        // The box spans one block either side of the core on X and Z and two blocks up from it.
        // For example, a core at (10, 64, 10) gives (9, 64, 9) to (12, 66, 12).
        return new AABB(pos.getX() - 1, pos.getY(), pos.getZ() - 1,
                pos.getX() + 2, pos.getY() + 2, pos.getZ() + 2);
    }

    /**
     * Every factory except the vacuum circuit's ignores the context and closes over the matching
     * Parts constants. VacuumCircuitRenderer is built from its own constructor.
     */
    public static void registerBlockEntityRenderers(ClientRegistry.BlockEntityRendererRegistrar reg) {
        reg.accept(IndustryBlockEntitiesSpace.DISH_CONTROL.get(),
                ctx -> new PosedPartsRenderer<>(Parts.DISH_CONTROL));
        reg.accept(IndustryBlockEntitiesSpace.VACUUM_CIRCUIT.get(), VacuumCircuitRenderer::new);
        reg.accept(IndustryBlockEntitiesSpace.MAGMA.get(),
                ctx -> new MagmaRenderer(Parts.MAGMA_DRILL, Parts.MAGMA_DRILL_TEX));
        reg.accept(IndustryBlockEntitiesSpace.HYDROBAY.get(),
                ctx -> new HydroponicRenderer(Parts.HYDROPONIC, Parts.HYDROPONIC_TEX));
    }

    public static void registerVisualizers() {
        // Suppliers.memoize defers meshesOf until a dish visual is first created, then reuses that
        // array for every dish visual.
        Supplier<MeshPart[]> dish = Suppliers.memoize(() -> PosedPartsVisual.meshesOf(Parts.DISH_CONTROL));
        SimpleBlockEntityVisualizer.builder(IndustryBlockEntitiesSpace.DISH_CONTROL.get())
                .factory((ctx, be, pt) -> new PosedPartsVisual<>(ctx, be, pt, Parts.DISH_CONTROL, dish.get()))
                .apply();
        // Fan out the two drill parts so the Drillhead and Blades can counter-rotate.
        Supplier<MeshPart> drillhead = Suppliers.memoize(() -> MagmaVisual.meshOf(Parts.MAGMA_DRILL, "Drillhead", Parts.MAGMA_DRILL_TEX));
        // Each part gets its own memoized supplier, so both are built from the same OBJ and
        // texture and are each built once.
        Supplier<MeshPart> blades = Suppliers.memoize(() -> MagmaVisual.meshOf(Parts.MAGMA_DRILL, "Blades", Parts.MAGMA_DRILL_TEX));
        SimpleBlockEntityVisualizer.builder(IndustryBlockEntitiesSpace.MAGMA.get())
                .factory((ctx, be, pt) -> new MagmaVisual(ctx, be, pt, drillhead.get(), blades.get()))
                .apply();
        // Register the lamp visual's warmup variants before its visualizer.
        HydroponicVisual.registerWarmupVariants();
        // Built after registerWarmupVariants has run, because that call comes earlier in this
        // method.
        Supplier<MeshPart> lamps = Suppliers.memoize(() -> HydroponicVisual.meshOf(Parts.HYDROPONIC, Parts.HYDROPONIC_TEX));
        SimpleBlockEntityVisualizer.builder(IndustryBlockEntitiesSpace.HYDROBAY.get())
                .factory((ctx, be, pt) -> new HydroponicVisual(ctx, be, pt, lamps.get()))
                .apply();
    }

    /**
     * Meshes, textures and part poses for the space industry machines.
     */
    private static final class Parts {
        /**
         * Loaded by Meshes.load during Parts class initialisation rather than at registration
         * time.
         */
        private static final HFRWavefrontObject DISH_CONTROLLER =
                Meshes.load(Identifier.fromNamespaceAndPath("ralvetix", "models/machines/dish_controller.obj"));
        private static final Identifier DISH_CONTROLLER_TEX =
                Identifier.fromNamespaceAndPath("ralvetix", "textures/block/models/machines/dish_controller.png");

        private static final HFRWavefrontObject MAGMA_DRILL =
                Meshes.load(Identifier.fromNamespaceAndPath("ralvetix", "models/machines/magma_drill.obj"));
        private static final Identifier MAGMA_DRILL_TEX =
                Identifier.fromNamespaceAndPath("ralvetix", "textures/block/models/machines/magma_drill.png");

        private static final HFRWavefrontObject HYDROPONIC =
                Meshes.load(Identifier.fromNamespaceAndPath("ralvetix", "models/machines/hydroponic.obj"));
        private static final Identifier HYDROPONIC_TEX =
                Identifier.fromNamespaceAndPath("ralvetix", "textures/block/models/machines/hydroponic.png");

        /** Single "drive" part at (0.5, 0, 0.5), turned by the facing yaw, and only drawn when the
         *  disk is installed ({@code starDarHasDisk}). */
        private static final PosedParts<DishControlBlockEntity> DISH_CONTROL = new PosedParts<>(List.of(
                new PosedParts.Part<>(DISH_CONTROLLER, "drive", DISH_CONTROLLER_TEX, true, (be, pt, out) -> {
                    // 0.017453292 is π/180, which converts the degree yaw from Facing.yaw (offset
                    // 90) to radians. The translation comes first, so the part turns about the
                    // block centre rather than its corner.
                    out.translate(0.5f, 0f, 0.5f)
                            .rotateY(0.017453292f * Facing.yaw(be.getBlockState().getValue(MultiblockCoreBlock.FACING), 90));
                    return be.starDarHasDisk;
                })), IndustryRenders::dishBox, IndustryRenders::dishBox);
    }
}
