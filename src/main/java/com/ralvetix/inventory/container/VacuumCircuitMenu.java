/*
 * The vacuum circuit menu needs a container of at least 8 slots. Slots 0 to 3 are a 2x2 input
 * grid, 4 is the recipe output, 5 is an energy item slot, 6 and 7 are upgrades, and the player
 * inventory follows. The public constructor picks the synced data source by side: a client-side
 * SyncedData for the block entity class on the client, and one bound to the block entity on the
 * server. That data is registered as data slots so the getters read values by key. Shift-click
 * sorts player stacks by kind into the matching machine slots.
 */
package com.ralvetix.inventory.container;

import com.hbm.api.energymk2.EnergyItem;
import com.hbm.inventory.container.BlockEntityMenu;
import com.hbm.inventory.container.SyncedData;
import com.hbm.inventory.recipes.ingredient.CountIngredient;
import com.hbm.inventory.slot.SlotFiltered;
import com.hbm.inventory.slot.SlotRecipeOutput;
import com.hbm.inventory.slot.SlotUpgrade;
import com.hbm.items.machine.upgrade.MachineUpgradeItem;
import com.ralvetix.blockentity.machine.VacuumCircuitBlockEntity;
import com.ralvetix.inventory.recipes.VacuumCircuitRecipes;

import java.util.List;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class VacuumCircuitMenu extends BlockEntityMenu<VacuumCircuitBlockEntity> {
    private final SyncedData data;

    public VacuumCircuitMenu(int id, Inventory playerInv, VacuumCircuitBlockEntity be) {
        // The block entity is passed both as the container and as the owning block entity.
        this(
                id,
                playerInv,
                be,
                playerInv.player.level().isClientSide()
                        ? SyncedData.client(VacuumCircuitBlockEntity.class)
                        : SyncedData.of(be),
                be
        );
    }

    private VacuumCircuitMenu(int id, Inventory playerInv, Container container, SyncedData data, VacuumCircuitBlockEntity be) {
        super(IndustryMenusSpace.MACHINE_VACUUM_CIRCUIT.get(), id, be, container);
        checkContainerSize(container, 8);
        this.data = data;

        for (int i = 0; i < 2; i++) {
            for (int j = 0; j < 2; j++) {
                // Index i*2+j fills the grid row by row. For example, i=1, j=0 gives index 2 at
                // (26, 36).
                this.addSlot(SlotFiltered.gated(container, i * 2 + j, 26 + j * 18, 18 + i * 18));
            }
        }

        this.addSlot(new SlotRecipeOutput(playerInv.player, container, 4, 98, 27));
        this.addSlot(new SlotFiltered(container, 5, 143, 72, EnergyItem::matches));
        this.addSlot(new SlotUpgrade(container, 6, 89, 72));
        this.addSlot(new SlotUpgrade(container, 7, 107, 72));

        this.addStandardInventorySlots(playerInv, 8, 122);
        this.addDataSlots(data);
    }

    /**
     * Returns true if any ingredient in the group accepts the stack, and false for an empty group.
     */
    private static boolean matchesAny(List<CountIngredient> group, ItemStack stack) {
        for (CountIngredient ing : group) {
            if (ing.ingredient().test(stack)) return true;
        }
        return false;
    }

    /**
     * Each getter reads one named value from the synced data. progress and processTime are ints,
     * while the power values are longs.
     */
    public int getProgress() {
        return this.data.getInt("progress");
    }

    public int getProcessTime() {
        return this.data.getInt("processTime");
    }

    public long getPower() {
        return this.data.get("power");
    }

    public long getMaxPower() {
        return this.data.get("maxPower");
    }

    public long getConsumption() {
        return this.data.get("consumption");
    }

    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        // The checks run in order, so a stack that fits several kinds goes only to the first
        // match: energy item to slot 5, upgrade to 6 and 7, wafer to 0 and 1, PCB to 2 and 3.
        // Anything else is not moved.
        return this.quickMove(player, index, true, s -> {
            final int machineEnd = 8;
            if (index < machineEnd)
                return this.moveItemStackTo(s, machineEnd, this.slots.size(), true);
            if (EnergyItem.matches(s))
                return this.moveItemStackTo(s, 5, 6, false);
            if (MachineUpgradeItem.isUpgrade(s))
                return this.moveItemStackTo(s, 6, 8, false);
            if (matchesAny(VacuumCircuitRecipes.wafer(), s))
                return this.moveItemStackTo(s, 0, 2, false);
            if (matchesAny(VacuumCircuitRecipes.pcb(), s))
                return this.moveItemStackTo(s, 2, 4, false);
            return false;
        });
    }
}
