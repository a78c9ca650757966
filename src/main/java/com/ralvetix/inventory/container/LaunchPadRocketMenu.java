/*
 * Lays out the launch pad's rocket, drive, energy, fuel and NONE-filtered slots above a player
 * inventory shifted to x 14, and hands shift-clicks to the shared unsorted transfer.
 */
package com.ralvetix.inventory.container;

import com.hbm.api.energymk2.EnergyItem;
import com.hbm.inventory.container.BlockEntityMenu;
import com.hbm.inventory.fluid.tank.FluidTankNTM;
import com.hbm.inventory.slot.SlotFiltered;
import com.hbm.items.ModItems;
import com.ralvetix.blockentity.bomb.LaunchPadRocketBlockEntity;
import com.ralvetix.inventory.SlotRocket;
import com.ralvetix.items.VOTVdriveItem;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class LaunchPadRocketMenu extends BlockEntityMenu<LaunchPadRocketBlockEntity> {

    public LaunchPadRocketMenu(int id, Inventory playerInv, LaunchPadRocketBlockEntity machine) {
        super(RocketryMenusSpace.LAUNCH_PAD_ROCKET.get(), id, machine);
        checkContainerSize(machine, 5);

        addSlot(new SlotRocket(machine, 0, 37, 21));
        addSlot(new SlotFiltered(machine, 1, 37, 39, stack -> stack.getItem() instanceof VOTVdriveItem));
        addSlot(new SlotFiltered(machine, 2, 167, 90,
                stack -> EnergyItem.matches(stack) || stack.is(ModItems.BATTERY_CREATIVE.get())));
        // The fuel slot admits the rocket fuel item or any stack that FluidTankNTM counts as a
        // fluid container.
        addSlot(new SlotFiltered(machine, 3, 77, 21,
                stack -> stack.is(ModItems.ROCKET_FUEL.get()) || FluidTankNTM.isFluidContainer(stack)));
        addSlot(new SlotFiltered(machine, 4, 77, 39, SlotFiltered.NONE));

        addStandardInventorySlots(playerInv, 14, 154);
    }

    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        // Five is the machine slot count; those slots hold menu indices 0 to 4, ahead of the
        // player inventory.
        return quickMoveUnsorted(player, index, 5);
    }
}
