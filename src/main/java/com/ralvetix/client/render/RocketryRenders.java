/*
 * Builds one RocketHost for each rocket-holding machine and registers it twice: as a plain
 * block-entity renderer and as a Flywheel visualizer. Both hosts come from standing and differ
 * only in how they read the rocket from the block entity and in the function that gives the
 * rocket's base height above the core. The snapshot holds a copied rocket and the core's yaw.
 * bounds and draw both derive the base from that same snapshot, so the box and the drawing always
 * agree.
 */
package com.ralvetix.client.render;

import com.hbm.blocks.multiblock.MultiblockCoreBlock;
import com.hbm.client.ClientRegistry;
import com.hbm.util.Facing;
import com.ralvetix.blockentity.bomb.LaunchPadRocketBlockEntity;
import com.ralvetix.blockentity.machine.RocketAssemblyBlockEntity;
import com.ralvetix.blocks.RocketryBlocksSpace;
import com.ralvetix.client.render.flywheel.RocketHostVisual;
import com.ralvetix.handler.RocketStruct;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import dev.engine_room.flywheel.lib.visualization.SimpleBlockEntityVisualizer;

import java.util.function.Function;
import java.util.function.ToDoubleFunction;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.phys.AABB;

import org.jspecify.annotations.Nullable;

/**
 * Renderers and visualizers of the rocketry machines: the rocket standing on the launch pad and the
 * rocket taking shape in the assembly.
 */
public final class RocketryRenders {

    private RocketryRenders() {}

    /** What a standing rocket needs: a copy of it and the core's yaw in degrees. */
    private record Standing(RocketStruct rocket, float yaw) {}

    /** The pad's rocket stands three blocks up, where launch places the rocket entity. */
    private static final RocketHost<LaunchPadRocketBlockEntity, Standing> PAD =
            standing(be -> be.rocket, rocket -> 3);

    /**
     * The assembly's rocket stands on the core with its first thruster sunk into it, the part the
     * clearance check leaves out.
     */
    private static final RocketHost<RocketAssemblyBlockEntity, Standing> ASSEMBLY =
            standing(be -> be.rocket, rocket -> rocket.stages.isEmpty() || rocket.stages.getFirst().thruster() == null
                    ? 1 : 1 - rocket.stages.getFirst().thruster().height);

    /**
     * Makes a host from two functions. rocket reads the block entity's rocket, which may be null.
     * base gives the height in blocks, above the core block's origin, at which the rocket's bottom
     * is drawn.
     */
    private static <T extends BlockEntity> RocketHost<T, Standing> standing(Function<T, @Nullable RocketStruct> rocket,
            ToDoubleFunction<RocketStruct> base) {
        return new RocketHost<>() {
            @Override
            public Standing snapshot(T be) {
                RocketStruct shown = rocket.apply(be);
                // An empty rocket draws nothing but still compares by value.
                return new Standing(shown == null ? new RocketStruct() : shown.copy(),
                        Facing.yaw(be.getBlockState().getValue(MultiblockCoreBlock.FACING), 0));
            }

            @Override
            public AABB bounds(BlockPos pos, Standing snapshot) {
                // Example: on the assembly, a first thruster of height 1.5 gives a base of -0.5,
                // so min(bottom, 0) starts the box half a block below the core. The pad's base of
                // 3 gives min 0, so its box starts at the core's own layer.
                double bottom = base.applyAsDouble(snapshot.rocket());
                // The box is five blocks wide, two either side of the core in X and Z. Its top is
                // the base plus the rocket's height plus one; for example, a pad rocket of height
                // 10 reaches y + 14.
                return new AABB(pos.getX() - 2, pos.getY() + Math.min(bottom, 0), pos.getZ() - 2,
                        pos.getX() + 3, pos.getY() + bottom + snapshot.rocket().getHeight() + 1, pos.getZ() + 3);
            }

            @Override
            public void draw(Standing snapshot, RocketPronter pronter, PoseStack pose, RocketHost.Painter painter) {
                pose.pushPose();
                // Moves to the block centre and up to the base before the yaw, so the rocket turns
                // about its own vertical axis and not about the block corner.
                pose.translate(0.5, base.applyAsDouble(snapshot.rocket()), 0.5);
                pose.mulPose(Axis.YP.rotationDegrees(snapshot.yaw()));
                // Every piece is forwarded with cull true, so back faces are dropped for all of
                // them. The null, false and zeros are passed as they stand.
                pronter.visit(snapshot.rocket(), null, false, 0, 0, 0F, pose, piece -> painter.paint(piece, true));
                // Restores the caller's pose, so the next block drawn is not shifted by this
                // rocket.
                pose.popPose();
            }
        };
    }

    /**
     * The renderer factories ignore their context. Both wrap the same static hosts that the
     * visuals use, which keeps the two paths drawing alike.
     */
    public static void registerBlockEntityRenderers(ClientRegistry.BlockEntityRendererRegistrar reg) {
        reg.accept(RocketryBlocksSpace.LAUNCH_PAD_ROCKET_BE.get(), context -> new RocketHostRenderer<>(PAD));
        reg.accept(RocketryBlocksSpace.ROCKET_ASSEMBLY.get(), context -> new RocketHostRenderer<>(ASSEMBLY));
    }

    public static void registerVisualizers() {
        // One pronter serves every rocket visual, so its mesh cache is shared.
        RocketPronter pronter = new RocketPronter();
        visualize(RocketryBlocksSpace.LAUNCH_PAD_ROCKET_BE.get(), PAD, pronter);
        visualize(RocketryBlocksSpace.ROCKET_ASSEMBLY.get(), ASSEMBLY, pronter);
    }

    /**
     * Each visual receives Flywheel's context, the block entity and the partial tick, together
     * with the host and the shared pronter.
     */
    private static <T extends BlockEntity> void visualize(BlockEntityType<T> type, RocketHost<T, Standing> host,
            RocketPronter pronter) {
        SimpleBlockEntityVisualizer.builder(type)
                .factory((context, be, pt) -> new RocketHostVisual<>(context, be, pt, host, pronter))
                .apply();
    }
}
