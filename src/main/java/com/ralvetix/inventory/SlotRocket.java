/*
 * Defines inventory slots that limit what may be placed in them: a base slot that takes only
 * custom rocket items, plus nested variants. SlotLayer and its subclasses ask an IntSupplier for
 * the current layer on every check, so a screen can stack several layers of slots and only the
 * current layer's slots accept items. The part and drive slots add an item test on top of that.
 * SlotCapsule takes warhead parts that report a payload, except one pod item.
 */
package com.ralvetix.inventory;

import com.hbm.items.weapon.CustomMissilePartItem;
import com.ralvetix.handler.RocketPart;
import com.ralvetix.items.VOTVdriveItem;
import com.ralvetix.items.weapon.CustomRocketItem;
import com.ralvetix.items.weapon.MissilePartsSpace;

import java.util.function.IntSupplier;

import net.minecraft.world.Container;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

public class SlotRocket extends Slot {

	public SlotRocket(Container container, int slot, int x, int y) {
		super(container, slot, x, y);
	}

	@Override
	public boolean mayPlace(ItemStack stack) {
		return stack.getItem() instanceof CustomRocketItem;
	}

	/** Accepts items only while the current layer is this slot's layer. */
	public static class SlotLayer extends Slot {

		/**
		 * layer is fixed for the slot, while current is polled on every call, so switching layers
		 * needs no slot rebuild.
		 */
		private final int layer;
		private final IntSupplier current;

		public SlotLayer(Container container, int slot, int x, int y, int layer, IntSupplier current) {
			super(container, slot, x, y);
			this.layer = layer;
			this.current = current;
		}

		/**
		 * This method has the same signature as Slot.isActive, so the current-layer test also
		 * controls whether the slot counts as active, not only whether it accepts items.
		 */
		public boolean isActive() {
			return current.getAsInt() == layer;
		}

		@Override
		public boolean mayPlace(ItemStack stack) {
			return isActive();
		}
	}

	public static class SlotRocketPart extends SlotLayer {

		private final CustomMissilePartItem.PartType type;

		public SlotRocketPart(Container container, int slot, int x, int y, int layer, IntSupplier current,
				CustomMissilePartItem.PartType type) {
			super(container, slot, x, y, layer, current);
			this.type = type;
		}

		@Override
		public boolean mayPlace(ItemStack stack) {
			// The layer test runs first, so RocketPart.of is only reached on the current layer. A
			// null part means the stack is not a rocket part and is refused.
			if (!super.mayPlace(stack)) return false;
			RocketPart part = RocketPart.of(stack);
			return part != null && part.type == type;
		}
	}

	public static class SlotDrive extends SlotLayer {

		public SlotDrive(Container container, int slot, int x, int y, int layer, IntSupplier current) {
			super(container, slot, x, y, layer, current);
		}

		@Override
		public boolean mayPlace(ItemStack stack) {
			// The && short-circuits, so the item-type test runs only when the layer matches.
			return super.mayPlace(stack) && stack.getItem() instanceof VOTVdriveItem;
		}
	}

	public static class SlotCapsule extends Slot {

		public SlotCapsule(Container container, int slot, int x, int y) {
			super(container, slot, x, y);
		}

		@Override
		public boolean mayPlace(ItemStack stack) {
			RocketPart part = RocketPart.of(stack);
			// Checks run in order: a stack that is not a part, or a part that is not a warhead, is
			// refused. RP_POD_20 is then refused even though it is a warhead. Only after that does
			// isPayload decide.
			if (part == null || part.type != CustomMissilePartItem.PartType.WARHEAD) return false;
			if (stack.is(MissilePartsSpace.RP_POD_20.get())) return false;

			return part.isPayload();
		}
	}
}
