/*
 * Holds the fluid rules of one deposit block on one body and answers each FluidReserve query from
 * its type, body and drained form. Amounts and drain chances come from SpaceData settings picked
 * by body, and Laythe and Tekto get their own fluids. A null empty switches the answers to the
 * bedrock branch, which never drains and requires fracking. drain and settle replace blocks in the
 * world through the empty supplier, and ReservesSpace reuses the same record type for NTM's own
 * oil blocks.
 */
package com.ralvetix.blocks.ore;

import com.hbm.blocks.generic.FluidReserve;
import com.hbm.inventory.fluid.NTMFluids;
import com.ralvetix.data.SpaceData;
import com.ralvetix.dim.SolarSystem;
import com.ralvetix.inventory.fluid.FluidsSpace;
import com.ralvetix.world.feature.OilCrack;

import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.Fluid;

import org.jspecify.annotations.Nullable;

/**
 * One body's deposit rules - the fluids it yields, their amounts, the chance
 * a drain empties it, and the block it becomes once it has. A null
 * {@code empty} marks a bedrock deposit that never drains.
 */
public record Reserve(OreFluidBlock.ReserveType type, SolarSystem.Body body,
               @Nullable Supplier<? extends Block> empty,
               @Nullable CelestialOre emptyFamily) implements FluidReserve {

    public Fluid primaryFluid() {
        // Laythe oil yields NTM's OIL_DS and Tekto oil its own crude; every other body, Kerbin
        // included, gives standard oil.
        return switch (type) {
            case OIL -> body == SolarSystem.Body.LAYTHE ? NTMFluids.OIL_DS
                    : body == SolarSystem.Body.TEKTO ? FluidsSpace.tcrude()
                    : NTMFluids.OIL;
            case GAS -> NTMFluids.GAS;
            case BRINE -> FluidsSpace.brine();
        };
    }

    public @Nullable Fluid secondaryFluid() {
        return switch (type) {
            // Brine has no by-product, so callers must accept null here.
            case OIL -> body == SolarSystem.Body.TEKTO ? FluidsSpace.hgas() : NTMFluids.GAS;
            case GAS -> NTMFluids.PETROLEUM;
            case BRINE -> null;
        };
    }

    public int primaryAmount() {
        // Bedrock deposits ignore type: any reserve without an empty form reads a bedrock oil
        // amount, Tekto's own or the general one.
        if (empty == null) return body == SolarSystem.Body.TEKTO
                ? SpaceData.TEKTO_BEDROCK_OIL_PER_DEPOSIT.get()
                : SpaceData.BEDROCK_OIL_PER_DEPOSIT.get();
        // Bodies not named here, such as Kerbin and Orbit, fall back to the Earth figure.
        return switch (body) {
            case LAYTHE -> SpaceData.LAYTHE_OIL_PER_DEPOSIT.get();
            case DUNA -> SpaceData.DUNA_OIL_PER_DEPOSIT.get();
            case EVE -> SpaceData.EVE_GAS_PER_DEPOSIT.get();
            case MUN -> SpaceData.MUN_BRINE_PER_DEPOSIT.get();
            case MINMUS -> SpaceData.MINMUS_BRINE_PER_DEPOSIT.get();
            case IKE -> SpaceData.IKE_BRINE_PER_DEPOSIT.get();
            case TEKTO -> SpaceData.TEKTO_OIL_PER_DEPOSIT.get();
            default -> SpaceData.EARTH_OIL_PER_DEPOSIT.get();
        };
    }

    public int secondaryAmount(RandomSource rand) {
        if (empty == null) return body == SolarSystem.Body.TEKTO
                ? between(rand, SpaceData.TEKTO_BEDROCK_GAS_MIN.get(), SpaceData.TEKTO_BEDROCK_GAS_MAX.get())
                : between(rand, SpaceData.BEDROCK_GAS_MIN.get(), SpaceData.BEDROCK_GAS_MAX.get());
        return switch (body) {
            case LAYTHE -> between(rand, SpaceData.LAYTHE_GAS_MIN.get(), SpaceData.LAYTHE_GAS_MAX.get());
            case DUNA -> between(rand, SpaceData.DUNA_GAS_MIN.get(), SpaceData.DUNA_GAS_MAX.get());
            case EVE -> between(rand, SpaceData.EVE_PET_MIN.get(), SpaceData.EVE_PET_MAX.get());
            case TEKTO -> between(rand, SpaceData.TEKTO_GAS_MIN.get(), SpaceData.TEKTO_GAS_MAX.get());
            default -> between(rand, SpaceData.EARTH_GAS_MIN.get(), SpaceData.EARTH_GAS_MAX.get());
        };
    }

    private static int between(RandomSource rand, int min, int max) {
        // Yields min up to max minus one, since nextInt's bound is exclusive; for example, min 100
        // and max 500 give 100 to 499. When max is not above min, min is returned, which also
        // keeps nextInt from getting a bound of zero or less.
        return min >= max ? min : min + rand.nextInt(max - min);
    }

    /** Chance per drain that the deposit empties; bedrock deposits never do. */
    private double drainChance() {
        if (empty == null) return 0;
        return switch (body) {
            case LAYTHE -> SpaceData.LAYTHE_OIL_DRAIN.get();
            case DUNA -> SpaceData.DUNA_OIL_DRAIN.get();
            case EVE -> SpaceData.EVE_GAS_DRAIN.get();
            case MUN -> SpaceData.MUN_BRINE_DRAIN.get();
            case MINMUS -> SpaceData.MINMUS_BRINE_DRAIN.get();
            case IKE -> SpaceData.IKE_BRINE_DRAIN.get();
            case TEKTO -> SpaceData.TEKTO_OIL_DRAIN.get();
            default -> SpaceData.EARTH_OIL_DRAIN.get();
        };
    }

    public void drain(Level level, BlockPos pos, RandomSource rand, double chanceMultiplier) {
        // Drains when a draw in [0,1) falls below chance times multiplier: a 0.05 chance with
        // multiplier 2 empties the deposit on about one drain in ten. A multiplier of zero never
        // drains.
        if (empty == null || rand.nextDouble() >= drainChance() * chanceMultiplier) return;
        // UPDATE_ALL notifies neighbours, so a full deposit above gets a neighborChanged call and
        // can settle into the emptied block.
        level.setBlock(pos, empty.get().defaultBlockState(), Block.UPDATE_ALL);
    }

    /** Bedrock deposits need fracking. */
    public boolean requiresFracking() {
        return empty == null;
    }

    /**
     * Tekto gets oil cracks; every other body uses the interface default.
     */
    @Override
    public void scarSurface(Level level, RandomSource rand, int cx, int cz, int radius) {
        if (body == SolarSystem.Body.TEKTO) {
            // The cast needs a server level, so this branch must only be reached on the server
            // side.
            OilCrack.generateCrack((ServerLevel) level, rand, cx, cz, radius, 10);
        } else {
            FluidReserve.super.scarSurface(level, rand, cx, cz, radius);
        }
    }

    public int blockFluidAmount() {
        return switch (type) {
            case OIL -> 250;
            case GAS -> 100;
            case BRINE -> 0;
        };
    }

    /**
     * If the block below is a drained deposit of the empty family, the fluid
     * moves down into it and this block becomes the drained form.
     */
    public void settle(Level level, BlockPos pos, BlockState state) {
        // Bedrock deposits never settle.
        if (empty == null) return;
        Block below = level.getBlockState(pos.below()).getBlock();
        // The block below matches if it is the drained family's block for any body, not just this
        // one's.
        for (SolarSystem.Body neighbor : SolarSystem.Body.values()) {
            if (below != emptyFamily.block(neighbor)) continue;
            // This position takes the drained form first, then the original state, with its fluid,
            // is written one block down.
            level.setBlock(pos, empty.get().defaultBlockState(), Block.UPDATE_ALL);
            level.setBlock(pos.below(), state, Block.UPDATE_ALL);
            return;
        }
    }

    /**
     * Suffix of the oil detector's lang key for this fluid type.
     */
    String detectorSuffix() {
        // Package-private hook for ReservesSpace.message; the empty oil suffix selects NTM's own
        // detector keys.
        return switch (type) {
            case OIL -> "";           // the NTM oil keys
            case GAS -> "_gas";
            case BRINE -> "_brine";
        };
    }

}
