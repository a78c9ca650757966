/*
 * A plain vegetation block whose only change is a fixed drop list in place of a loot table.
 */
package com.ralvetix.blocks.generic;

import java.util.List;
import java.util.function.Supplier;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.VegetationBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.loot.LootParams;

/**
 * A wild plant that gives its crop's item when picked, so the crop can be found and planted.
 */
public class WildFlowerBlock extends VegetationBlock {
    private final Supplier<? extends Item> drop;

    public WildFlowerBlock(BlockBehaviour.Properties properties, Supplier<? extends Item> drop) {
        super(properties);
        this.drop = drop;
    }

    @Override
    protected List<ItemStack> getDrops(BlockState state, LootParams.Builder params) {
        // Always exactly one item of the supplied type; the tool, enchantments and loot table play
        // no part. The supplier is resolved at drop time.
        return List.of(new ItemStack(drop.get()));
    }
}
