/*
 * Lays out the drive processor's four filtered machine slots above the player inventory and hands
 * shift-clicks to the shared unsorted transfer, using a machine slot count of four.
 */
package com.ralvetix.inventory.container;

import com.hbm.api.energymk2.EnergyItem;
import com.hbm.inventory.container.BlockEntityMenu;
import com.hbm.inventory.slot.SlotFiltered;
import com.hbm.items.ModItems;
import com.ralvetix.blockentity.machine.DriveProcessorBlockEntity;
import com.ralvetix.items.ComponentItemsSpace;
import com.ralvetix.items.VOTVdriveItem;
import com.ralvetix.items.weapon.MissilePartsSpace;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class DriveProcessorMenu extends BlockEntityMenu<DriveProcessorBlockEntity> {

    public DriveProcessorMenu(int id, Inventory playerInv, DriveProcessorBlockEntity machine) {
        super(RocketryMenusSpace.MACHINE_DRIVE_PROCESSOR.get(), id, machine);
        // Fails at construction if the machine exposes fewer than four slots.
        checkContainerSize(machine, 4);

        addSlot(new SlotFiltered(machine, 0, 30, 18, stack -> stack.getItem() instanceof VOTVdriveItem));
        addSlot(new SlotFiltered(machine, 1, 50, 38, stack -> stack.is(MissilePartsSpace.HARD_DRIVE.get())));
        addSlot(new SlotFiltered(machine, 2, 81, 24, stack ->
                stack.is(ComponentItemsSpace.CIRCUIT_PROCESST1.get())
                        || stack.is(ComponentItemsSpace.CIRCUIT_PROCESST2.get())
                        || stack.is(ComponentItemsSpace.CIRCUIT_PROCESST3.get())));
        // The energy slot also admits the creative battery, matched by item identity, alongside
        // anything EnergyItem.matches accepts.
        addSlot(new SlotFiltered(machine, 3, 134, 72, stack -> EnergyItem.matches(stack)
                || stack.is(ModItems.BATTERY_CREATIVE.get())));

        addStandardInventorySlots(playerInv, 8, 125);
    }

    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        // Four is the machine slot count; those slots hold menu indices 0 to 3 because they are
        // added before the player inventory.
        return quickMoveUnsorted(player, index, 4);
    }
}
