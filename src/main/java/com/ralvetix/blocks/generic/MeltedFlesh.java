/*
 * Chains blocks into stages. Each stage holds a supplier of the next stage's block, and randomTick
 * replaces the block with that block's default state. The supplier is resolved only at tick time.
 * On the client, animateTick spawns the stored particles above the block.
 */
package com.ralvetix.blocks.generic;

import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

import org.jspecify.annotations.Nullable;

/**
 * Flesh that cooks away: each random tick turns it into its next stage, and while it has one it
 * gives off its particles. The last stage has no next and stays.
 */
public class MeltedFlesh extends Block {
    /**
     * Null marks a stage with no next block; randomTick then leaves the block as it is.
     */
    private final @Nullable Supplier<? extends Block> next;
    /**
     * May be empty, in which case animateTick spawns nothing.
     */
    private final ParticleOptions[] particles;

    public MeltedFlesh(BlockBehaviour.Properties properties, @Nullable Supplier<? extends Block> next, ParticleOptions... particles) {
        super(properties);
        this.next = next;
        this.particles = particles;
    }

    @Override
    protected void randomTick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        // Random ticks only reach a block whose properties enable them, so a stage registered
        // without randomTicks never advances.
        if (next != null) level.setBlock(pos, next.get().defaultBlockState(), Block.UPDATE_ALL);
    }

    @Override
    public void animateTick(BlockState state, Level level, BlockPos pos, RandomSource random) {
        for (ParticleOptions particle : particles) {
            // Each particle type gets its own one-in-four roll. With two types a call spawns none,
            // one or both, half a particle on average.
            if (random.nextInt(4) != 0) continue;
            // Random x and z within the block, at the height of its top face, moving straight up
            // at 0.05 per tick.
            level.addParticle(particle, pos.getX() + random.nextDouble(), pos.getY() + 1.0, pos.getZ() + random.nextDouble(), 0.0, 0.05, 0.0);
        }
    }
}
