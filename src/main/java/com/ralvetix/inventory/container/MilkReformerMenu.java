/*
 * Lays out the milk reformer's energy slot and four tank slot pairs and exposes its synced power.
 * Because slots are added as energy first, then input and unload per tank, container and menu
 * indices match, with the player inventory starting at 9.
 */
package com.ralvetix.inventory.container;

import com.hbm.api.energymk2.EnergyItem;
import com.hbm.inventory.container.BlockEntityMenu;
import com.hbm.inventory.container.SyncedData;
import com.hbm.inventory.slot.SlotFiltered;
import com.ralvetix.blockentity.machine.MilkReformerBlockEntity;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

public class MilkReformerMenu extends BlockEntityMenu<MilkReformerBlockEntity> {

    /** Column x and input slot y per tank, unload slot y directly below. */
    private static final int[][] TANK_SLOTS = {{45, 88}, {95, 88}, {122, 88}, {149, 88}};

    private final SyncedData data;

    public MilkReformerMenu(int id, Inventory playerInv, MilkReformerBlockEntity machine) {
        this(id, playerInv, machine,
                playerInv.player.level().isClientSide()
                        ? SyncedData.client(MilkReformerBlockEntity.class) : SyncedData.of(machine),
                machine);
    }

    private MilkReformerMenu(int id, Inventory playerInv, Container machine, SyncedData data, MilkReformerBlockEntity machineRef) {
        super(ModMenusSpace.MACHINE_MILK_REFORMER.get(), id, machineRef, machine);
        checkContainerSize(machine, 9);
        this.data = data;

        addSlot(new SlotFiltered(machine, 0, 79, 8, EnergyItem::matches));
        // Tank i uses container slot 1 + 2i for input and 2 + 2i, 18 pixels lower, for unload;
        // tank 2 gives slots 5 and 6 at x 122, y 88 and 106.
        for (int i = 0; i < TANK_SLOTS.length; i++) {
            int x = TANK_SLOTS[i][0];
            int y = TANK_SLOTS[i][1];
            addSlot(new Slot(machine, 1 + i * 2, x, y));
            addSlot(new SlotFiltered(machine, 2 + i * 2, x, y + 18, SlotFiltered.NONE));
        }

        addStandardInventorySlots(playerInv, 8, 156);
        addDataSlots(data);
    }

    public long getPower() {
        return this.data.get("power");
    }

    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        return quickMove(player, index, false, stack -> {
            int machineSlots = 9;
            // Machine slots empty into the player inventory from its end; from the player side an
            // energy item tries only slot 0 and stays put if that slot is full.
            if (index < machineSlots) return moveItemStackTo(stack, machineSlots, slots.size(), true);
            if (EnergyItem.matches(stack)) return moveItemStackTo(stack, 0, 1, false);
            // Each range covers only one tank's input slot, 1 + 2t; tanks are tried in order and
            // the first that takes the stack ends the loop.
            for (int tank = 0; tank < TANK_SLOTS.length; tank++)
                if (moveItemStackTo(stack, 1 + tank * 2, 2 + tank * 2, false)) return true;
            return false;
        });
    }
}
