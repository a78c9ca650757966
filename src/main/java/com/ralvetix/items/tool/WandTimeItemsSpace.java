package com.ralvetix.items.tool;

import com.hbm.items.CreativeContents;
import com.hbm.registration.Reg;
import com.hbm.util.RegistryUtil;
import com.ralvetix.RalveTix;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/** The HBM-Space time wand: stacks singly and is placed in the consumables tab right before
 *  {@code structure_custommachine}. */
public final class WandTimeItemsSpace {
	private WandTimeItemsSpace() {}

	/**
	 * The wand holds a single stack.
	 */
	public static final Reg.Handle<WandTimeSpaceItem> WAND_TIME = RalveTix.REG.item("wand_time",
			WandTimeSpaceItem::new, () -> new Item.Properties().stacksTo(1));

	static {
		// WAND_TIME.get() runs only when the supplier is called. The stack goes immediately before
		// the item with this id.
		CreativeContents.insertBefore(CreativeContents.Tab.CONSUMABLES,
				RegistryUtil.id("structure_custommachine"), () -> new ItemStack(WAND_TIME.get()));
	}
}
