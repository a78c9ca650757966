/*
 * Registers renderers for three fan machines: the air scrubber, the atmospheric compressor and the
 * atmospheric emitter. Each machine gets both a block-entity renderer and a Flywheel visualizer,
 * and both are built from a static SpinningPart held in the nested Parts class. That part bundles
 * the mesh, the texture, the part name, the placement and spin transforms, an interpolated
 * rotation angle and the render bounds. Parts is referenced only inside lambdas and suppliers, so
 * its meshes are loaded when the first renderer or visual is created, not when registration runs.
 */
package com.ralvetix.client.render;

import com.google.common.base.Suppliers;
import com.hbm.client.ClientRegistry;
import com.hbm.client.model.Meshes;
import com.hbm.client.render.flywheel.MeshPart;
import com.hbm.util.Facing;
import com.ralvetix.blockentity.machine.AirScrubberBlockEntity;
import com.ralvetix.blockentity.machine.AtmosphericCompressorBlockEntity;
import com.ralvetix.blockentity.machine.AtmosphericEmitterBlockEntity;
import com.ralvetix.blocks.AtmosphereBlockEntitiesSpace;
import com.ralvetix.client.render.flywheel.SpinningPartVisual;

import dev.engine_room.flywheel.lib.visualization.SimpleBlockEntityVisualizer;

import java.util.function.Supplier;

import net.minecraft.resources.Identifier;
import net.minecraft.util.Mth;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.phys.AABB;

/**
 * Renderers and visualizers for the atmosphere machines with a spinning fan.
 * Each machine shares a {@link SpinningPartRenderer} driven by one
 * {@link SpinningPart}; registration goes through
 * {@link #registerBlockEntityRenderers} and {@link #registerVisualizers}.
 */
public final class AtmosphereRenders {

    /** Per-block geometry, pivot and animation. */
    private static final class Parts {
        /** Air scrubber fan, spinning about the block's centre. */
        private static final SpinningPart<AirScrubberBlockEntity> SCRUBBER = new SpinningPart<>(
                Meshes.load(id("models/machines/air_scrubber.obj")),
                id("textures/block/models/machines/air_scrubber.png"),
                "Fan", true,
                (f, p) -> p.translate(0.5F, 0F, 0.5F).rotateY(Facing.yaw(f, 180) * 0.017453292F),
                (p, rot) -> p.rotateY(rot * 0.017453292F),
                (be, pt) -> Mth.lerp(pt, be.prevRot, be.rot),
                pos -> new AABB(pos.getX(), pos.getY(), pos.getZ(),
                        pos.getX() + 1, pos.getY() + 2, pos.getZ() + 1));

        /** Atmospheric compressor fan, spinning negatively about an offset pivot. */
        private static final SpinningPart<AtmosphericCompressorBlockEntity> COMPRESSOR = new SpinningPart<>(
                Meshes.load(id("models/machines/atmo_vent.obj")),
                id("textures/block/models/machines/atmo_vent.png"),
                "Fan_Cylinder.001", false,
                (f, p) -> p.translate(0.5F, 0F, 0.5F)
                        .rotateY(Facing.yaw(f, 180) * 0.017453292F)
                        .translate(0.5F, 0F, -0.5F),
                (p, rot) -> p.translate(-0.19F, 0F, 0.19F)
                        .rotateY(-rot * 0.017453292F)
                        .translate(0.19F, 0F, -0.19F),
                (be, pt) -> Mth.lerp(pt, be.prevRot, be.rot),
                pos -> new AABB(pos.getX() - 1, pos.getY(), pos.getZ() - 1,
                        pos.getX() + 2, pos.getY() + 10, pos.getZ() + 2));

        /** Atmospheric emitter fan, spinning negatively. */
        private static final SpinningPart<AtmosphericEmitterBlockEntity> EMITTER = new SpinningPart<>(
                Meshes.load(id("models/machines/outtake.obj")),
                id("textures/block/models/machines/outtake.png"),
                "Fan", false,
                (f, p) -> p.translate(0.5F, 0F, 0.5F)
                        .rotateY(Facing.yaw(f, 90) * 0.017453292F)
                        .translate(-0.5F, 0F, 0.5F),
                (p, rot) -> p.rotateY(-rot * 0.017453292F),
                (be, pt) -> Mth.lerp(pt, be.prevFan, be.fan),
                pos -> new AABB(pos.getX() - 1, pos.getY(), pos.getZ() - 1,
                        pos.getX() + 2, pos.getY() + 3, pos.getZ() + 2));
    }

    /**
     * Static holder only, so it is never instantiated.
     */
    private AtmosphereRenders() {
    }

    /**
     * Each entry pairs a block entity type with a factory that ignores its context and wraps that
     * machine's shared SpinningPart.
     */
    public static void registerBlockEntityRenderers(ClientRegistry.BlockEntityRendererRegistrar reg) {
        // Parts.SCRUBBER is read inside the factory, so the first renderer created triggers
        // loading of the Parts class and all three meshes.
        reg.accept(AtmosphereBlockEntitiesSpace.AIR_SCRUBBER.get(),
                context -> new SpinningPartRenderer<>(Parts.SCRUBBER));
        reg.accept(AtmosphereBlockEntitiesSpace.ATMOSPHERIC_COMPRESSOR.get(),
                context -> new SpinningPartRenderer<>(Parts.COMPRESSOR));
        reg.accept(AtmosphereBlockEntitiesSpace.ATMOSPHERIC_EMITTER.get(),
                context -> new SpinningPartRenderer<>(Parts.EMITTER));
    }

    /**
     * Same three types as the renderer registration, so either rendering path finds a matching
     * part for every machine here.
     */
    public static void registerVisualizers() {
        // Passing a supplier instead of Parts.SCRUBBER itself keeps the Parts class unloaded until
        // a visual is actually built.
        visualize(AtmosphereBlockEntitiesSpace.AIR_SCRUBBER.get(), () -> Parts.SCRUBBER);
        visualize(AtmosphereBlockEntitiesSpace.ATMOSPHERIC_COMPRESSOR.get(), () -> Parts.COMPRESSOR);
        visualize(AtmosphereBlockEntitiesSpace.ATMOSPHERIC_EMITTER.get(), () -> Parts.EMITTER);
    }

    /** Visualizes a one-part block, building its mesh once and sharing it across instances. */
    private static <T extends BlockEntity> void visualize(BlockEntityType<T> type,
                                                          Supplier<SpinningPart<T>> part) {
        // Memoizing builds the MeshPart at most once per block entity type, on the first visual,
        // and every later visual of that type reuses the same instance.
        Supplier<MeshPart> mesh = Suppliers.memoize(() -> SpinningPartVisual.meshOf(part.get()));
        // The factory makes one SpinningPartVisual per block entity, handing it the shared part
        // definition plus the memoized mesh.
        SimpleBlockEntityVisualizer.builder(type)
                .factory((context, be, pt) ->
                        new SpinningPartVisual<>(context, be, pt, part.get(), mesh.get()))
                .apply();
    }

    /**
     * Every model and texture path here resolves under the "ralvetix" namespace.
     */
    private static Identifier id(String path) {
        // The namespace is fixed, so callers pass only the path, for example
        // "models/machines/outtake.obj".
        return Identifier.fromNamespaceAndPath("ralvetix", path);
    }
}
