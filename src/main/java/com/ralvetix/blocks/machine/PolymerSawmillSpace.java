/*
 * Adds vinyl and PVC cutting to the timber saw under the "ralvetix" key. A log gives 6 planks,
 * planks give 6 sticks and a stick gives dust. The sawdust hook drops the chance to zero for these
 * cuts, and inputs() names the six items output() accepts.
 */
package com.ralvetix.blocks.machine;

import com.hbm.blockentity.machine.thermal.TimberSawBlockEntity;
import com.hbm.items.ModItems;
import com.ralvetix.blocks.FloraBlocksSpace;
import com.ralvetix.blocks.TerrainBlocksSpace;
import com.ralvetix.items.PartsItemsSpace;

import java.util.List;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.RotatedPillarBlock;

import org.jspecify.annotations.Nullable;

public final class PolymerSawmillSpace {
	private PolymerSawmillSpace() {}

	public static void install() {
		// The anonymous rule's output delegates to output(), which yields null for items this rule
		// does not handle.
		TimberSawBlockEntity.CUTTING.install("ralvetix", new TimberSawBlockEntity.CuttingRule() {
			@Override
			public @Nullable ItemStack output(ItemStack input) {
				return PolymerSawmillSpace.output(input);
			}

			@Override
			public float sawdust(ItemStack input, ItemStack result, float chance) {
				// Every input output() accepts gives 0 here: logs and planks produce polymer
				// results, and sticks are caught by the input test; any other pair keeps the given
				// chance.
				return PolymerSawmillSpace.stick(input) || PolymerSawmillSpace.polymer(result) ? 0.0F : chance;
			}
		});
	}

	public static boolean stick(ItemStack stack) {
		return stack.is((Item) PartsItemsSpace.STICK_VINYL.get()) || stack.is((Item) PartsItemsSpace.STICK_PVC.get());
	}

	/**
	 * True for sticks, planks and logs of both polymers.
	 */
	public static boolean polymer(ItemStack stack) {
		return stick(stack) ||
			stack.is(((Block) TerrainBlocksSpace.VINYL_PLANKS.get()).asItem()) ||
			stack.is(((Block) TerrainBlocksSpace.PVC_PLANKS.get()).asItem()) ||
			stack.is(((RotatedPillarBlock) FloraBlocksSpace.VINYL_LOG.get()).asItem()) ||
			stack.is(((RotatedPillarBlock) FloraBlocksSpace.PVC_LOG.get()).asItem());
	}

	/**
	 * The checks test sticks first, then planks, then logs; for example, one PVC log yields 6 PVC
	 * planks, and any other item yields null.
	 */
	public static @Nullable ItemStack output(ItemStack input) {
		if (stick(input)) return new ItemStack((ItemLike) ModItems.DUST.get());
		if (input.is(((Block) TerrainBlocksSpace.VINYL_PLANKS.get()).asItem()))
			return new ItemStack((ItemLike) PartsItemsSpace.STICK_VINYL.get(), 6);
		if (input.is(((Block) TerrainBlocksSpace.PVC_PLANKS.get()).asItem()))
			return new ItemStack((ItemLike) PartsItemsSpace.STICK_PVC.get(), 6);
		if (input.is(((RotatedPillarBlock) FloraBlocksSpace.VINYL_LOG.get()).asItem()))
			return new ItemStack((ItemLike) TerrainBlocksSpace.VINYL_PLANKS.get(), 6);
		if (input.is(((RotatedPillarBlock) FloraBlocksSpace.PVC_LOG.get()).asItem()))
			return new ItemStack((ItemLike) TerrainBlocksSpace.PVC_PLANKS.get(), 6);
		return null;
	}

	/**
	 * Holds exactly the six items output() returns a result for.
	 */
	public static List<net.minecraft.world.item.Item> inputs() {
		return List.of(((RotatedPillarBlock) FloraBlocksSpace.VINYL_LOG.get()).asItem(),
			((RotatedPillarBlock) FloraBlocksSpace.PVC_LOG.get()).asItem(),
			(Item) PartsItemsSpace.STICK_VINYL.get(), (Item) PartsItemsSpace.STICK_PVC.get(),
			((Block) TerrainBlocksSpace.VINYL_PLANKS.get()).asItem(),
			((Block) TerrainBlocksSpace.PVC_PLANKS.get()).asItem());
	}
}
