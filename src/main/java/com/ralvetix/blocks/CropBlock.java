/*
 * Holds vanilla crop growth back until an atmosphere check passes, limits planting to one soil
 * block, and swaps the loot table for a fixed count of one product item. Growth runs through
 * randomTick. The chunk atmosphere manager supplies the air at the position, the stored predicate
 * judges it, and only a pass lets the vanilla age step run. Soil and product are held as suppliers
 * and resolved on each call, not at construction.
 */
package com.ralvetix.blocks;

import com.ralvetix.dim.trait.CBT_Atmosphere;
import com.ralvetix.handler.atmosphere.ChunkAtmosphereManager;

import java.util.List;
import java.util.function.Predicate;
import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.loot.LootParams;

/**
 * A crop that stands only on its soil and grows only while the air around it passes its
 * atmosphere test. Its product is also its seed: a ripe crop gives three, an unripe one gives
 * back the one planted.
 */
public class CropBlock extends net.minecraft.world.level.block.CropBlock {
    private final Supplier<BlockState> soil;
    private final Predicate<CBT_Atmosphere> atmosphere;
    private final Supplier<? extends Item> products;
    private final boolean hydration;

    /**
     * Only canHydro reads the hydration flag; the other three arguments are consulted on every
     * placement check, growth tick or drop.
     */
    public CropBlock(Properties properties, Supplier<BlockState> soil, Predicate<CBT_Atmosphere> atmosphere,
                     Supplier<? extends Item> products, boolean hydration) {
        super(properties);
        this.soil = soil;
        this.atmosphere = atmosphere;
        this.products = products;
        this.hydration = hydration;
    }

    /** Whether the hydrobay may grow this crop. */
    public boolean canHydro() {
        return hydration;
    }

    @Override
    protected boolean mayPlaceOn(BlockState state, BlockGetter level, BlockPos pos) {
        // Compares blocks, not full states, so a soil block with any property values is accepted.
        return state.is(soil.get().getBlock());
    }

    /**
     * No air, or air that fails the test, holds the crop at its age.
     */
    @Override
    protected void randomTick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        CBT_Atmosphere air = ChunkAtmosphereManager.proxy.getAtmosphere(level, pos);
        // Both the null check and the predicate must pass before the vanilla tick, which is the
        // step that advances the age.
        if (air != null && atmosphere.test(air)) super.randomTick(state, level, pos, random);
    }

    @Override
    protected List<ItemStack> getDrops(BlockState state, LootParams.Builder params) {
        // Bypasses the loot table: at max age the stack holds three of the product, and at any
        // lower age it holds one.
        return List.of(new ItemStack(products.get(), isMaxAge(state) ? 3 : 1));
    }
}
