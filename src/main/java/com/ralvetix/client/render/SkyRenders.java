/*
 * Declares the layouts of four dyson machine models and registers their renderers and Flywheel
 * visuals. Each layout is a list of mesh groups, and each group has a pose function that writes
 * the group's matrix for a block entity and partial tick and returns whether to draw it. Every
 * pose starts from base, which centers the block and turns it to the core's facing, and then adds
 * a spin, bob or flight offset. The layouts are read only inside factory lambdas, so Parts and the
 * mesh loads its static fields perform run when the first renderer or visual is built.
 */
package com.ralvetix.client.render;

import com.google.common.base.Suppliers;
import com.hbm.blocks.multiblock.MultiblockCoreBlock;
import com.hbm.client.ClientRegistry;
import com.hbm.client.model.Meshes;
import com.hbm.client.render.flywheel.FlywheelResources;
import com.hbm.client.render.flywheel.MeshPart;
import com.hbm.render.loader.HFRWavefrontObject;
import com.hbm.util.Facing;
import com.ralvetix.blockentity.machine.DysonConverterAnatmogenesisBlockEntity;
import com.ralvetix.blockentity.machine.DysonConverterHEBlockEntity;
import com.ralvetix.blockentity.machine.DysonLauncherBlockEntity;
import com.ralvetix.blockentity.machine.DysonReceiverBlockEntity;
import com.ralvetix.blocks.SkyBlockEntitiesSpace;
import com.ralvetix.client.render.flywheel.DysonLauncherVisual;
import com.ralvetix.client.render.flywheel.DysonReceiverVisual;
import com.ralvetix.client.render.flywheel.OrreryVisual;
import com.ralvetix.client.render.flywheel.PosedPartsVisual;

import dev.engine_room.flywheel.lib.visualization.SimpleBlockEntityVisualizer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadLocalRandom;
import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.phys.AABB;

import org.joml.Matrix4f;

/** One file for the dyson machine models: HFR meshes, coil spins, cull boxes, and one declaration per machine. */
public final class SkyRenders {

    // ===== parts: every mesh reference + layout for the four models ======================
    public static final class Parts {

        // --- the four source models -----------------------------------------------------

        private static final HFRWavefrontObject LAUNCHER = Meshes.load(id("models/machines/dyson_spinlaunch.obj"));
        private static final Identifier LAUNCHER_TEX = id("textures/block/models/machines/dyson_spinlaunch.png");

        private static final HFRWavefrontObject RECEIVER = Meshes.load(id("models/machines/dyson_receiver.obj"));
        private static final Identifier RECEIVER_TEX = id("textures/block/models/machines/dyson_receiver.png");

        private static final HFRWavefrontObject HE = Meshes.load(id("models/machines/dyson_he_converter.obj"));
        private static final Identifier HE_TEX = id("textures/block/models/machines/dyson_he_converter.png");

        private static final HFRWavefrontObject ANATMOGENESIS =
                Meshes.load(id("models/machines/dyson_anatmogenesis.obj"));
        private static final Identifier ANATMOGENESIS_TEX =
                id("textures/block/models/machines/dyson_anatmogenesis.png");

        // --- layouts --------------------------------------------------------------------

        public static final PosedParts<DysonLauncherBlockEntity> LAUNCHER_PARTS =
                new PosedParts<>(List.of(
                        new PosedParts.Part<>(LAUNCHER, "The_Thing_That_Rotates", LAUNCHER_TEX, true, (be, pt, out) -> {
                            // The arm is drawn every frame, whatever the machine's state.
                            rotor(be, pt, out);
                            return true;
                        }),
                        new PosedParts.Part<>(LAUNCHER, "Payload", LAUNCHER_TEX, true, (be, pt, out) -> {
                            rotor(be, pt, out);
                            // The loaded payload rides the arm with the same pose, but only while
                            // satellites are queued and the arm is not spinning down.
                            return be.satCount > 0 && !be.isSpinningDown;
                        }),
                        // released payload flying off along the launch direction
                        new PosedParts.Part<>(LAUNCHER, "Payload", LAUNCHER_TEX, true, (be, pt, out) -> {
                            // The released payload is drawn only while spinning down. It starts at
                            // the pivot and moves 10 blocks per tick along the launch line, so at
                            // payloadTicks 3 and pt 0.5 it sits 35 blocks out.
                            base(be, out).translate(1, 8.5F, 0).rotateX(45 * DEG).rotateY(90 * DEG)
                                    .translate(10F * (be.payloadTicks + pt), 0, 0).rotateX(-45 * DEG)
                                    .translate(0, -8.5F, 0);
                            return be.isSpinningDown;
                        })),
                        pos -> box(pos, 11, 20),
                        pos -> new AABB(pos.getX() - 100, pos.getY(), pos.getZ() - 100,
                                pos.getX() + 100, pos.getY() + 100, pos.getZ() + 100));

        /**
         * Coil1 and Coil3 turn one way and Coil2 the other; the angle is held at 0 while the
         * receiver is idle, so the coils stop in their rest pose.
         */
        public static final PosedParts<DysonReceiverBlockEntity> RECEIVER_PARTS =
                new PosedParts<>(coils(RECEIVER, RECEIVER_TEX,
                        List.of("Coil1", "Coil3"), List.of("Coil2"),
                        (be, pt) -> be.isReceiving ? turn(be.getLevel(), pt) : 0),
                        pos -> box(pos, 7, 3),
                        pos -> new AABB(pos.getX() - 25, pos.getY(), pos.getZ() - 25,
                                pos.getX() + 25, pos.getY() + 19, pos.getZ() + 25));

        /**
         * Same coil layout as the receiver, turning only while converting, with the shared
         * 13-block converter box.
         */
        private static final PosedParts<DysonConverterHEBlockEntity> HE_PARTS =
                new PosedParts<>(coils(HE, HE_TEX,
                        List.of("Coil1", "Coil3"), List.of("Coil2"),
                        (be, pt) -> be.isConverting ? turn(be.getLevel(), pt) : 0),
                        pos -> box(pos, 4, 3),
                        SkyRenders::converterBox);

        /**
         * A single Coils group that stays at its base pose when idle and bobs while converting.
         */
        private static final PosedParts<DysonConverterAnatmogenesisBlockEntity> ANATMOGENESIS_PARTS =
                new PosedParts<>(List.of(
                        new PosedParts.Part<>(Parts.ANATMOGENESIS, "Coils", Parts.ANATMOGENESIS_TEX, true, (be, pt, out) -> {
                            SkyRenders.base(be, out);
                            if (be.isConverting) {
                                // bob plus a small random jitter while converting
                                double t = be.getLevel().getGameTime() + pt;
                                // Sine bob of ±0.025 blocks with a period of about 63 ticks, plus
                                // up to 0.02 blocks of fresh random lift each frame.
                                out.translate(0, (float) (Math.sin(t * 0.1D) * 0.025D
                                        + ThreadLocalRandom.current().nextFloat() * 0.02D), 0);
                            }
                            return true;
                        })),
                        pos -> box(pos, 4, 6),
                        SkyRenders::converterBox);
    }

    /**
     * Degrees-to-radians factor (pi / 180), because JOML rotations take radians.
     */
    private static final float DEG = 0.017453292F;

    private SkyRenders() {}

    /** Block center on the floor, turned to the core's facing. */
    public static Matrix4f base(BlockEntity be, Matrix4f out) {
        // Facing.yaw gives degrees, so it is scaled by DEG before rotateY.
        return out.translate(0.5F, 0, 0.5F)
                .rotateY(Facing.yaw(be.getBlockState().getValue(MultiblockCoreBlock.FACING), 0) * DEG);
    }

    /** Spins the launcher arm around its axis, which is tilted 45 degrees about the pivot at 8.5 blocks. */
    private static void rotor(DysonLauncherBlockEntity be, float pt, Matrix4f out) {
        // Interpolates between the last two tick angles; with lastRotation 30, rotation 40 and pt
        // 0.5 the arm is drawn at 35 degrees.
        float t = be.lastRotation + (be.rotation - be.lastRotation) * pt;
        base(be, out).translate(0, 8.5F, 0).rotateX(45 * DEG).rotateY(t * DEG).rotateX(-45 * DEG)
                .translate(0, -8.5F, 0);
    }

    private static float turn(Level level, float pt) {
        // One degree per game tick, repeating every 360 ticks; at game time 725 and pt 0.5 the
        // angle is 5.5.
        return level.getGameTime() % 360L + pt;
    }

    /** Coil groups spinning about the Z axis at 1.5 blocks height, forward ones one way and backward ones the other. */
    private static <T extends BlockEntity> List<PosedParts.Part<T>> coils(HFRWavefrontObject mesh, Identifier texture,
            List<String> forward, List<String> backward, Turn<T> turn) {
        // Forward groups come first in the list, then backward groups, each group as its own part
        // sharing one mesh and texture.
        List<PosedParts.Part<T>> parts = new ArrayList<>();
        for (String group : forward) {
            parts.add(new PosedParts.Part<>(mesh, group, texture, true, (be, pt, out) -> {
                base(be, out).translate(0, 1.5F, 0).rotateZ(turn.at(be, pt) * DEG).translate(0, -1.5F, 0);
                return true;
            }));
        }
        for (String group : backward) {
            parts.add(new PosedParts.Part<>(mesh, group, texture, true, (be, pt, out) -> {
                // Same pivot as the forward groups but with the angle negated, so the two sets
                // counter-rotate.
                base(be, out).translate(0, 1.5F, 0).rotateZ(-turn.at(be, pt) * DEG).translate(0, -1.5F, 0);
                return true;
            }));
        }
        return parts;
    }

    private static AABB box(BlockPos pos, int reach, int height) {
        // Reach extends on each side of the core block and the +1 covers the core block itself; at
        // x 10 with reach 4 the box runs from 6 to 15, nine blocks wide.
        return new AABB(pos.getX() - reach, pos.getY(), pos.getZ() - reach,
                pos.getX() + reach + 1, pos.getY() + height, pos.getZ() + reach + 1);
    }

    private static AABB converterBox(BlockPos pos) {
        // Fixed 13 by 13 footprint centered on the core and 6 blocks tall, shared by both
        // converters.
        return new AABB(pos.getX() - 6, pos.getY(), pos.getZ() - 6,
                pos.getX() + 7, pos.getY() + 6, pos.getZ() + 7);
    }

    /**
     * The launcher and both converters use the generic posed-parts renderer with their layouts;
     * the orrery and receiver have their own renderer classes.
     */
    public static void registerBlockEntityRenderers(ClientRegistry.BlockEntityRendererRegistrar reg) {
        reg.accept(SkyBlockEntitiesSpace.ORRERY.get(), context -> new OrreryRenderer());
        reg.accept(SkyBlockEntitiesSpace.DYSON_LAUNCHER.get(),
                context -> new PosedPartsRenderer<>(Parts.LAUNCHER_PARTS));
        reg.accept(SkyBlockEntitiesSpace.DYSON_RECEIVER.get(), context -> new DysonReceiverRenderer());
        reg.accept(SkyBlockEntitiesSpace.DYSON_CONVERTER_HE.get(), context -> new PosedPartsRenderer<>(Parts.HE_PARTS));
        reg.accept(SkyBlockEntitiesSpace.DYSON_CONVERTER_ANATMOGENESIS.get(),
                context -> new PosedPartsRenderer<>(Parts.ANATMOGENESIS_PARTS));
    }

    public static void registerVisualizers() {
        FlywheelResources.onInitialize(OrreryVisual::initModels);
        SimpleBlockEntityVisualizer.builder(SkyBlockEntitiesSpace.ORRERY.get()).factory(OrreryVisual::new).apply();

        // Memoized so meshesOf runs once, on the first launcher visual, and every later launcher
        // visual shares that same array.
        Supplier<MeshPart[]> launcher = Suppliers.memoize(() -> PosedPartsVisual.meshesOf(Parts.LAUNCHER_PARTS));
        SimpleBlockEntityVisualizer.builder(SkyBlockEntitiesSpace.DYSON_LAUNCHER.get())
                .factory((context, be, pt) -> new DysonLauncherVisual(context, be, pt, Parts.LAUNCHER_PARTS,
                        launcher.get()))
                .apply();

        Supplier<MeshPart[]> receiver = Suppliers.memoize(() -> PosedPartsVisual.meshesOf(Parts.RECEIVER_PARTS));
        SimpleBlockEntityVisualizer.builder(SkyBlockEntitiesSpace.DYSON_RECEIVER.get())
                .factory((context, be, pt) -> new DysonReceiverVisual(context, be, pt, Parts.RECEIVER_PARTS,
                        receiver.get()))
                .apply();

        // The converters use the plain posed-parts visual; the layout is passed as a supplier so
        // the private Parts fields are read only when a visual is created.
        posed(SkyBlockEntitiesSpace.DYSON_CONVERTER_HE.get(), () -> Parts.HE_PARTS);
        posed(SkyBlockEntitiesSpace.DYSON_CONVERTER_ANATMOGENESIS.get(), () -> Parts.ANATMOGENESIS_PARTS);
    }

    private static <T extends BlockEntity> void posed(BlockEntityType<T> type, Supplier<PosedParts<T>> parts) {
        // One memoized mesh array per block entity type, built from the layout on first use and
        // shared by all visuals of that type.
        Supplier<MeshPart[]> meshes = Suppliers.memoize(() -> PosedPartsVisual.meshesOf(parts.get()));
        SimpleBlockEntityVisualizer.builder(type)
                .factory((context, be, pt) -> new PosedPartsVisual<>(context, be, pt, parts.get(), meshes.get()))
                .apply();
    }

    /**
     * All paths resolve in the ralvetix namespace.
     */
    private static Identifier id(String path) {
        return Identifier.fromNamespaceAndPath("ralvetix", path);
    }

    /** Per-BE, per-frame coil angle in degrees. */
    private interface Turn<T> {
        /**
         * Returns the coil angle in degrees for the block entity and partial tick; coils
         * multiplies it by DEG.
         */
        float at(T be, float pt);
    }
}
