/*
 * Lays out the cryo distill machine's slots and exposes its synced power. The public constructor
 * picks a client-side or machine-backed SyncedData, and the private one adds ten machine slots,
 * the player inventory and the data slots in that order, so the machine slots hold menu indices 0
 * to 9.
 */
package com.ralvetix.inventory.container;

import com.hbm.api.energymk2.EnergyItem;
import com.hbm.inventory.container.BlockEntityMenu;
import com.hbm.inventory.container.SyncedData;
import com.hbm.inventory.slot.SlotFiltered;
import com.hbm.items.machine.FluidIdentifierItem;
import com.ralvetix.blockentity.machine.CryoDistillBlockEntity;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

public class CryoDistillMenu extends BlockEntityMenu<CryoDistillBlockEntity> {

    /**
     * Index 7 in both the container and the menu: the energy slot and three tank pairs fill
     * indices 0 to 6 ahead of it.
     */
    static final int TANK_SLOT = 7;

    /** Column x per tank, shared by its input and unload slots. */
    private static final int[] UNLOAD_X = {80, 98, 116, 134};

    private final SyncedData data;

    public CryoDistillMenu(int id, Inventory playerInv, CryoDistillBlockEntity machine) {
        this(id, playerInv, machine,
                playerInv.player.level().isClientSide()
                        ? SyncedData.client(CryoDistillBlockEntity.class) : SyncedData.of(machine),
                machine);
    }

    private CryoDistillMenu(int id, Inventory playerInv, Container machine, SyncedData data,
            CryoDistillBlockEntity machineRef) {
        super(IndustryMenusSpace.MACHINE_CRYO_DISTILL.get(), id, machineRef, machine);
        checkContainerSize(machine, 10);
        this.data = data;

        addSlot(new SlotFiltered(machine, 0, 26, 90, EnergyItem::matches));
        for (int i = 0; i < 3; i++) unload(machine, i);
        addSlot(new SlotFiltered(machine, TANK_SLOT, 26, 108, stack -> stack.getItem() instanceof FluidIdentifierItem));
        unload(machine, 3);

        addStandardInventorySlots(playerInv, 8, 156);
        addDataSlots(data);
    }

    private void unload(Container machine, int tank) {
        int[] slots = CryoDistillBlockEntity.SLOT_UNLOAD[tank];
        addSlot(new Slot(machine, slots[0], UNLOAD_X[tank], 90));
        addSlot(new SlotFiltered(machine, slots[1], UNLOAD_X[tank], 108, SlotFiltered.NONE));
    }

    public long getPower() { return this.data.get("power"); }

    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        return quickMove(player, index, false, stack -> {
            int machineEnd = 10;
            // A stack in a machine slot goes to the player inventory, filled from its end. From
            // the player side, an identifier tries only slot 7 and an energy item only slot 0, so
            // a full target leaves the stack in place rather than passing it on to the tanks.
            if (index < machineEnd) return moveItemStackTo(stack, machineEnd, slots.size(), true);
            if (stack.getItem() instanceof FluidIdentifierItem) return moveItemStackTo(stack, 7, 8, false);
            if (EnergyItem.matches(stack)) return moveItemStackTo(stack, 0, 1, false);
            // SLOT_UNLOAD entries are passed here as menu indices, so they must match the menu
            // order built above; the first tank input that accepts the stack ends the search.
            for (int[] tankSlots : CryoDistillBlockEntity.SLOT_UNLOAD)
                if (moveItemStackTo(stack, tankSlots[0], tankSlots[0] + 1, false)) return true;
            return false;
        });
    }
}
