/*
 * A block class for ore blocks that hold a fluid deposit. The constructor builds one Reserve
 * record from the family's settings, and each FluidReserve method here forwards to it. The
 * body-specific fluids, amounts, drain chance, surface scarring and settling rules therefore all
 * live in Reserve. Drained is a plain block type that marks the emptied form of a deposit.
 */
package com.ralvetix.blocks.ore;

import com.hbm.blocks.generic.FluidReserve;
import com.ralvetix.dim.SolarSystem;

import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.redstone.Orientation;

import org.jspecify.annotations.Nullable;

/**
 * An ore block holding a fluid deposit; all rules are delegated to its {@link Reserve}.
 */
public class OreFluidBlock extends Block implements FluidReserve {

    public final Reserve reserve;

    public enum ReserveType {
        OIL,
        GAS,
        BRINE
    }

    public OreFluidBlock(BlockBehaviour.Properties properties,
                         @Nullable Supplier<? extends Block> empty, ReserveType type, SolarSystem.Body body,
                         @Nullable CelestialOre emptyFamily) {
        super(properties);
        // The reserve is fixed at construction and serves every state of this block.
        this.reserve = new Reserve(type, body, empty, emptyFamily);
    }

    /** Delegates to the shared reserve rules. */
    public Fluid primaryFluid() { return reserve.primaryFluid(); }

    public @Nullable Fluid secondaryFluid() { return reserve.secondaryFluid(); }

    public int primaryAmount() { return reserve.primaryAmount(); }

    public int secondaryAmount(RandomSource rand) { return reserve.secondaryAmount(rand); }

    public void drain(Level level, BlockPos pos, RandomSource rand, double chanceMultiplier) {
        reserve.drain(level, pos, rand, chanceMultiplier);
    }

    public boolean requiresFracking() { return reserve.requiresFracking(); }

    @Override
    public void scarSurface(Level level, RandomSource rand, int x, int z, int range) {
        reserve.scarSurface(level, rand, x, z, range);
    }

    public int blockFluidAmount() { return reserve.blockFluidAmount(); }

    public void settle(Level level, BlockPos pos, BlockState state) {
        reserve.settle(level, pos, state);
    }

    /**
     * A drained deposit below pulls the fluid down into it.
     */
    protected void neighborChanged(BlockState state, Level level, BlockPos pos, Block neighbor,
                                   @Nullable Orientation orientation, boolean moving) {
        // Any neighbour update re-runs settle, so when the block underneath becomes the drained
        // family's block, the fluid moves down at once; only the block directly below is checked.
        reserve.settle(level, pos, state);
    }

    /**
     * The drained form of a deposit.
     */
    public static class Drained extends Block implements FluidReserve.Drained {
        public Drained(BlockBehaviour.Properties properties) {
            super(properties);
        }
    }
}
