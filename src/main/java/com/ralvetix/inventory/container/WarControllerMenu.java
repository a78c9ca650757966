/*
 * Builds the war controller's menu with two filtered machine slots, one for a drive and one for a
 * satellite chip, followed by the standard player inventory. Shift-clicks go through
 * quickMoveUnsorted, which treats the first two slots as the machine's and the rest as the
 * player's.
 */
package com.ralvetix.inventory.container;

import com.hbm.inventory.container.BlockEntityMenu;
import com.hbm.inventory.slot.SlotFiltered;
import com.hbm.items.machine.SatelliteChipItem;
import com.ralvetix.blockentity.machine.WarControllerBlockEntity;
import com.ralvetix.items.VOTVdriveItem;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

/**
 * Menu for the war controller: the drive naming the target body and the chip naming the
 * satellite. Only these two of the machine's slots are shown.
 */
public class WarControllerMenu extends BlockEntityMenu<WarControllerBlockEntity> {

    public WarControllerMenu(int id, Inventory playerInv, WarControllerBlockEntity machine) {
        super(WarMenusSpace.WAR_CONTROLLER.get(), id, machine);
        // Fails fast if the machine has fewer than 4 slots, even though only two of them are added
        // to the menu.
        checkContainerSize(machine, 4);

        // Slot order matters: these two must be added before the player inventory for the count of
        // 2 in quickMoveStack to hold.
        addSlot(new SlotFiltered(machine, WarControllerBlockEntity.SLOT_DRIVE, 26, 35, stack -> stack.getItem() instanceof VOTVdriveItem));
        addSlot(new SlotFiltered(machine, WarControllerBlockEntity.SLOT_CHIP, 134, 35, stack -> stack.getItem() instanceof SatelliteChipItem));

        // The player's slots start at menu index 2, right after the two machine slots.
        addStandardInventorySlots(playerInv, 8, 84);
    }

    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        // The first 2 menu slots belong to the machine, and the player inventory follows them.
        return quickMoveUnsorted(player, index, 2);
    }
}
