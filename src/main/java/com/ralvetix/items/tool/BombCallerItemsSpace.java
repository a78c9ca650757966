package com.ralvetix.items.tool;

import com.hbm.items.CreativeContents;
import com.hbm.registration.Reg;
import com.hbm.util.RegistryUtil;
import com.ralvetix.RalveTix;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/** Bomb-caller items owned by HBM-Space, registered into their own Reg handles and placed in the consumables
 *  tab via {@link CreativeContents#insertAfter} (after the base {@code bomb_caller_atomic_bomb}). */
public final class BombCallerItemsSpace {
	private BombCallerItemsSpace() {}

	/**
	 * The item holds a single stack.
	 */
	public static final Reg.Handle<AirlinerCallerItem> AIRLINER = RalveTix.REG.item("bomb_caller_airliner",
			AirlinerCallerItem::new, () -> new Item.Properties().stacksTo(1));

	static {
		// after the base atomic-bomb caller
		CreativeContents.insertAfter(CreativeContents.Tab.CONSUMABLES,
				RegistryUtil.id("bomb_caller_atomic_bomb"), () -> new ItemStack(AIRLINER.get()));
	}
}
