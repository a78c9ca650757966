/*
 * Builds the rocket assembly screen over a block entity with at least 27 slots, which is checked
 * at construction. Menu slot 0 is the capsule, slots 1 to 15 hold fuselage, fins and thruster
 * parts for five layers, slot 16 is a plain rocket slot, slots 17 to 26 are drive slots and slots
 * 27 onward are the player inventory. A button press picks the active layer, which is kept here
 * and also copied to the block entity's currentStage. Drive slots take one-item copies of the
 * carried stack instead of the stack itself.
 */
package com.ralvetix.inventory.container;

import com.hbm.inventory.container.BlockEntityMenu;
import com.hbm.items.weapon.CustomMissilePartItem;
import com.ralvetix.blockentity.machine.RocketAssemblyBlockEntity;
import com.ralvetix.inventory.SlotRocket;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.ContainerInput;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

public class RocketAssemblyMenu extends BlockEntityMenu<RocketAssemblyBlockEntity> {

    private int layer;

    public RocketAssemblyMenu(int id, Inventory invPlayer, RocketAssemblyBlockEntity be) {
        super(RocketryMenusSpace.MACHINE_ROCKET_ASSEMBLY.get(), id, be);
        checkContainerSize(be, 27);
        this.addSlot(new SlotRocket.SlotCapsule(be, 0, 18, 13));
        // Every layer puts its three part slots at the same screen coordinates and passes its
        // index i plus a reader for the current layer, so the five layers overlap in one column.
        for (int i = 0; i < 5; i++) {
            this.addSlot(new SlotRocket.SlotRocketPart(be, RocketAssemblyBlockEntity.fuselage(i), 18, 44, i, this::layer, CustomMissilePartItem.PartType.FUSELAGE));
            this.addSlot(new SlotRocket.SlotRocketPart(be, RocketAssemblyBlockEntity.fins(i), 18, 62, i, this::layer, CustomMissilePartItem.PartType.FINS));
            this.addSlot(new SlotRocket.SlotRocketPart(be, RocketAssemblyBlockEntity.thruster(i), 18, 80, i, this::layer, CustomMissilePartItem.PartType.THRUSTER));
        }
        this.addSlot(new SlotRocket(be, 16, 42, 91));

        for (int i = 0; i < 5; i++) {
            this.addSlot(new SlotRocket.SlotDrive(be, RocketAssemblyBlockEntity.driveFrom(i), 161, 54, i, this::layer));
            this.addSlot(new SlotRocket.SlotDrive(be, RocketAssemblyBlockEntity.driveTo(i), 170, 87, i, this::layer));
        }
        this.addStandardInventorySlots(invPlayer, 8, 142);
    }

    public int layer() {
        return this.layer;
    }

    public void setLayer(int val) {
        this.layer = val;
        this.blockEntity().currentStage = val;
    }

    @Override
    public boolean clickMenuButton(Player player, int val) {
        // Only values 0 to 4 are accepted, matching the five layers; any other value is rejected
        // and the layer stays as it was.
        if (val < 0 || val >= 5) return false;
        this.setLayer(val);
        return true;
    }

    @Override
    public void clicked(int slot, int button, ContainerInput action, Player player) {
        // Shift-clicking from the player inventory does nothing, because quickMoveStack never
        // moves stacks into the machine.
        if (slot >= 27 && action == ContainerInput.QUICK_MOVE) return;

        // For drive slots 17 to 26, a click stores a one-item copy of the carried stack and leaves
        // the carried stack whole, or clears the slot when nothing is carried.
        if (slot > 16 && slot < 27) {
            Slot s = this.slots.get(slot);
            ItemStack stack = this.getCarried();

            if (!stack.isEmpty() && !s.mayPlace(stack)) return;

            s.set(stack.isEmpty() ? ItemStack.EMPTY : stack.copyWithCount(1));
            s.setChanged();
            return;
        }

        super.clicked(slot, button, action, player);
    }

    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        return this.quickMove(player, index, false, s -> {
            // Stacks only move from machine slots into the player inventory, filled from the end
            // backwards.
            if (index >= 27) return false;
            return this.moveItemStackTo(s, 27, this.slots.size(), true);
        });
    }
}
