/*
 * Sets up the orbital station's block renderers and Flywheel visualizers. Each plain station block
 * is a PosedParts built by whole, which turns every group of a Wavefront mesh into one part placed
 * at the block centre and turned by the core's FACING, with an AABB extent that comes from pad or
 * from a custom box. The same Parts constants feed both the renderers and the visuals, and the
 * visuals' mesh parts are built lazily through memoized suppliers. The launcher also shows a
 * rocket, which launcherRocketOrigin places and launcherRocketBox bounds.
 */
package com.ralvetix.client.render;

import com.google.common.base.Suppliers;
import com.hbm.blocks.multiblock.MultiblockCoreBlock;
import com.hbm.client.ClientRegistry;
import com.hbm.client.render.flywheel.MeshPart;
import com.hbm.render.loader.GroupObject;
import com.hbm.render.loader.HFRWavefrontObject;
import com.hbm.util.Facing;
import com.ralvetix.blockentity.machine.OrbitalStationBlockEntity;
import com.ralvetix.blockentity.machine.OrbitalStationComputerBlockEntity;
import com.ralvetix.blockentity.machine.OrbitalStationLauncherBlockEntity;
import com.ralvetix.blockentity.machine.TransporterRocketBlockEntity;
import com.ralvetix.blocks.StationBlockEntitiesSpace;
import com.ralvetix.client.render.flywheel.HTRNeoVisual;
import com.ralvetix.client.render.flywheel.PosedPartsVisual;
import com.ralvetix.client.render.flywheel.StationLauncherVisual;
import com.ralvetix.client.render.flywheel.XenonThrusterVisual;
import com.ralvetix.handler.RocketStruct;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import dev.engine_room.flywheel.lib.visualization.SimpleBlockEntityVisualizer;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.phys.AABB;

/**
 * Renderers and visualizers of the orbital station blocks: the docking ports, the launcher with the
 * rocket it is building, the station computer, the transporter pad and the engine plumes.
 */
public final class StationRenders {

    private StationRenders() {}

    /** Whole station models, each group one part, turned to the core's facing. */
    private static final class Parts {
        /**
         * Because these constants live in a nested class, they are built when Parts is first used,
         * not when StationRenders loads, which is what the suppliers in posed rely on.
         */
        private static final PosedParts<OrbitalStationBlockEntity> PORT =
                whole(StationModels.docking_port, StationModels.docking_port_tex, pos -> pad(pos, 1));
        private static final PosedParts<OrbitalStationLauncherBlockEntity> LAUNCHER =
                whole(StationModels.docking_port, StationModels.docking_port_launcher_tex, pos -> pad(pos, 1));
        /**
         * The computer's box is the core block grown one block each way in X and Z and two blocks
         * up, a 3 by 3 by 3 cube.
         */
        private static final PosedParts<OrbitalStationComputerBlockEntity> COMPUTER =
                whole(StationModels.orbital_computer, StationModels.orbital_computer_tex,
                        pos -> new AABB(pos).inflate(1, 0, 1).expandTowards(0, 2, 0));
        /**
         * The transporter pad's box is two blocks tall instead of one.
         */
        private static final PosedParts<TransporterRocketBlockEntity> TRANSPORTER =
                whole(StationModels.transporter_pad, StationModels.transporter_pad_tex, pos -> pad(pos, 2));
    }

    /** Every group of the mesh as one part, drawn at the block's centre and turned by its facing. */
    private static <T extends BlockEntity> PosedParts<T> whole(HFRWavefrontObject mesh, Identifier texture,
            PosedParts.Extent extent) {
        List<PosedParts.Part<T>> parts = new ArrayList<>();
        for (GroupObject group : mesh.groups) {
            // Every part is built with the same flag and pose function. The function ignores the
            // partial tick, writes the placement into out and always returns true.
            parts.add(new PosedParts.Part<>(mesh, group.name, texture, true, (be, pt, out) -> {
                out.translate(0.5F, 0, 0.5F)
                        .rotateY(Facing.yaw(be.getBlockState().getValue(MultiblockCoreBlock.FACING), 0) * 0.017453292F);
                return true;
            }));
        }
        // List.copyOf fixes the part list. The same extent is passed for both extent arguments.
        return new PosedParts<>(List.copyOf(parts), extent, extent);
    }

    /** The 5×5 pad on the core's layer and height blocks above it. */
    private static AABB pad(BlockPos pos, int height) {
        // Example: a height of 1 at core (10, 64, 10) gives x and z from 8 to 13, and y from 64 to
        // 65.
        return new AABB(pos.getX() - 2, pos.getY(), pos.getZ() - 2,
                pos.getX() + 3, pos.getY() + height, pos.getZ() + 3);
    }

    /**
     * Moves the pose to where a rocket on the launcher's pad stands: on top of the core, where
     * launch places the rocket, turned by the launcher's yaw in degrees.
     */
    public static void launcherRocketOrigin(PoseStack pose, float yaw, RocketStruct rocket) {
        // One block up puts the rocket's bottom on the core's top face at the block centre, and
        // the yaw then turns it about that vertical line.
        pose.translate(0.5F, 1F, 0.5F);
        pose.mulPose(Axis.YP.rotationDegrees(yaw));
    }

    /** The pad and the space the rocket takes above it. */
    public static AABB launcherRocketBox(BlockPos pos, RocketStruct rocket) {
        // Rounds the rocket's height up to whole blocks: a rocket 7.3 high extends the one-block
        // pad by 8, giving a box 9 blocks tall.
        return pad(pos, 1).expandTowards(0, Math.ceil(rocket.getHeight()), 0);
    }

    /**
     * The launcher gets its own renderer built on the launcher parts, while the other blocks use
     * the generic PosedPartsRenderer.
     */
    public static void registerBlockEntityRenderers(ClientRegistry.BlockEntityRendererRegistrar reg) {
        reg.accept(StationBlockEntitiesSpace.ORBITAL_STATION.get(), context -> new PosedPartsRenderer<>(Parts.PORT));
        reg.accept(StationBlockEntitiesSpace.ORBITAL_STATION_LAUNCHER.get(),
                context -> new StationLauncherRenderer(Parts.LAUNCHER));
        reg.accept(StationBlockEntitiesSpace.ORBITAL_STATION_COMPUTER.get(),
                context -> new PosedPartsRenderer<>(Parts.COMPUTER));
        reg.accept(StationBlockEntitiesSpace.TRANSPORTER_ROCKET.get(),
                context -> new PosedPartsRenderer<>(Parts.TRANSPORTER));
    }

    public static void registerVisualizers() {
        // The two engine plumes are built straight from their visuals' constructors.
        SimpleBlockEntityVisualizer.builder(StationBlockEntitiesSpace.XENON_THRUSTER.get())
                .factory(XenonThrusterVisual::new).apply();
        SimpleBlockEntityVisualizer.builder(StationBlockEntitiesSpace.HTRF4_NEO.get())
                .factory(HTRNeoVisual::new).apply();
        // One pronter serves every launcher visual, so its mesh cache is shared.
        RocketPronter pronter = new RocketPronter();
        // Memoized, so the launcher's mesh parts are built on the first launcher visual and every
        // later one reuses the same array.
        Supplier<MeshPart[]> launcher = Suppliers.memoize(() -> PosedPartsVisual.meshesOf(Parts.LAUNCHER));
        SimpleBlockEntityVisualizer.builder(StationBlockEntitiesSpace.ORBITAL_STATION_LAUNCHER.get())
                .factory((context, be, pt) -> new StationLauncherVisual(context, be, pt, Parts.LAUNCHER,
                        launcher.get(), pronter))
                .apply();
        // Passed as suppliers, so Parts is not initialised during registration.
        posed(StationBlockEntitiesSpace.ORBITAL_STATION.get(), () -> Parts.PORT);
        posed(StationBlockEntitiesSpace.ORBITAL_STATION_COMPUTER.get(), () -> Parts.COMPUTER);
        posed(StationBlockEntitiesSpace.TRANSPORTER_ROCKET.get(), () -> Parts.TRANSPORTER);
    }

    /** Parts are read on the first visual, so the meshes load then and not at registration. */
    private static <T extends BlockEntity> void posed(BlockEntityType<T> type, Supplier<PosedParts<T>> parts) {
        // meshesOf runs once per type, on the first visual, and every visual after that shares its
        // result.
        Supplier<MeshPart[]> meshes = Suppliers.memoize(() -> PosedPartsVisual.meshesOf(parts.get()));
        SimpleBlockEntityVisualizer.builder(type)
                .factory((context, be, pt) -> new PosedPartsVisual<>(context, be, pt, parts.get(), meshes.get()))
                .apply();
    }
}
