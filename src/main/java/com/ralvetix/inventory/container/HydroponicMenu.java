/*
 * Lays out the hydroponic bay's planting, fertilizer, energy and three output slots and exposes
 * its synced power and fertilizer values. The public constructor chooses client-side or
 * machine-backed SyncedData, and the private one registers it after the slots so the screen can
 * read both values.
 */
package com.ralvetix.inventory.container;

import com.hbm.api.energymk2.EnergyItem;
import com.hbm.inventory.container.BlockEntityMenu;
import com.hbm.inventory.container.SyncedData;
import com.hbm.inventory.slot.SlotFiltered;
import com.ralvetix.blockentity.machine.HydroponicBlockEntity;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class HydroponicMenu extends BlockEntityMenu<HydroponicBlockEntity> {

    private final SyncedData data;

    public HydroponicMenu(int id, Inventory playerInv, HydroponicBlockEntity machine) {
        this(id, playerInv, machine,
                playerInv.player.level().isClientSide()
                        ? SyncedData.client(HydroponicBlockEntity.class) : SyncedData.of(machine),
                machine);
    }

    private HydroponicMenu(int id, Inventory playerInv, Container machine, SyncedData data, HydroponicBlockEntity machineRef) {
        super(IndustryMenusSpace.HYDROBAY.get(), id, machineRef, machine);
        checkContainerSize(machine, 6);
        this.data = data;

        addSlot(new SlotFiltered(machine, 0, 67, 18, HydroponicBlockEntity::isPlantable));
        // Admits a stack only when fertilizerStrength reports a value above zero, so items with
        // strength 0 are kept out.
        addSlot(new SlotFiltered(machine, 1, 67, 54, stack -> HydroponicBlockEntity.fertilizerStrength(stack) > 0));
        addSlot(new SlotFiltered(machine, 2, 147, 54, EnergyItem::matches));
        // Output slots for container indices 3 to 5, stacked in one column at y 18, 36 and 54.
        for (int c = 0; c < 3; c++) addSlot(new SlotFiltered(machine, 3 + c, 111, 18 + c * 18, SlotFiltered.NONE));
        addStandardInventorySlots(playerInv, 8, 104);
        addDataSlots(data);
    }

    public long getPower() { return data.get("power"); }
    /**
     * The synced value is stored as a long and narrowed to int here.
     */
    public int getFertilizer() { return (int) data.get("fertilizer"); }

    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        // Six is the machine slot count, indices 0 to 5, ahead of the player inventory.
        return quickMoveFilteredUnsorted(player, index, 6);
    }
}
