/*
 * Lays out the orbital station launcher: drive, fuel and output slots, a capsule slot, part and
 * program slots for five stages, then the player inventory. Menu buttons set the selected stage,
 * which is copied into the block entity and read by the part and program slots through
 * this::layer. Program slots work as ghost slots.
 */
package com.ralvetix.inventory.container;

import com.hbm.inventory.container.BlockEntityMenu;
import com.hbm.inventory.fluid.tank.FluidTankNTM;
import com.hbm.inventory.slot.SlotFiltered;
import com.hbm.items.ModItems;
import com.hbm.items.weapon.CustomMissilePartItem;
import com.ralvetix.blockentity.machine.OrbitalStationLauncherBlockEntity;
import com.ralvetix.inventory.SlotRocket;
import com.ralvetix.items.VOTVdriveItem;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.ContainerInput;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

public class OrbitalStationLauncherMenu extends BlockEntityMenu<OrbitalStationLauncherBlockEntity> {

    /**
     * Selected stage, 0 to 4 when set by a button; it starts at 0.
     */
    private int layer;

    public OrbitalStationLauncherMenu(int id, Inventory playerInv, OrbitalStationLauncherBlockEntity launcher) {
        super(StationMenusSpace.ORBITAL_STATION_LAUNCHER.get(), id, launcher);
        checkContainerSize(launcher, 29);

        addSlot(new SlotFiltered(launcher, 0, 42, 55, stack -> stack.getItem() instanceof VOTVdriveItem));
        addSlot(new SlotFiltered(launcher, 1, 42, 73, stack ->
                stack.is(ModItems.ROCKET_FUEL.get()) || FluidTankNTM.isFluidContainer(stack)));
        addSlot(new SlotFiltered(launcher, 2, 42, 91, SlotFiltered.NONE));

        addSlot(new SlotRocket.SlotCapsule(launcher, 3, 18, 13));
        // Menu indices 4 to 18: per stage a fuselage, fins and thruster slot, with all five stages
        // at the same coordinates.
        for (int i = 0; i < 5; i++) {
            addSlot(new SlotRocket.SlotRocketPart(launcher, OrbitalStationLauncherBlockEntity.fuselage(i), 18, 44, i, this::layer, CustomMissilePartItem.PartType.FUSELAGE));
            addSlot(new SlotRocket.SlotRocketPart(launcher, OrbitalStationLauncherBlockEntity.fins(i), 18, 62, i, this::layer, CustomMissilePartItem.PartType.FINS));
            addSlot(new SlotRocket.SlotRocketPart(launcher, OrbitalStationLauncherBlockEntity.thruster(i), 18, 80, i, this::layer, CustomMissilePartItem.PartType.THRUSTER));
        }

        // Menu indices 19 to 28, a from and a to program slot per stage; clicked relies on this
        // range.
        for (int i = 0; i < 5; i++) {
            addSlot(new SlotRocket.SlotDrive(launcher, OrbitalStationLauncherBlockEntity.programFrom(i), 161, 54, i, this::layer));
            addSlot(new SlotRocket.SlotDrive(launcher, OrbitalStationLauncherBlockEntity.programTo(i), 170, 87, i, this::layer));
        }

        addStandardInventorySlots(playerInv, 8, 142);
    }

    public int layer() {
        return this.layer;
    }

    public void setLayer(int value) {
        this.layer = value;
        // Also writes the stage into the block entity, so it follows the menu's selection.
        this.blockEntity().currentStage = value;
    }

    /** Button ids 0 to 4 select the stage layer. */
    @Override
    public boolean clickMenuButton(Player player, int id) {
        if (id < 0 || id >= 5) return false;
        setLayer(id);
        return true;
    }

    /** Program slots 19 to 28 take a single copy of the carried stack without consuming it. */
    @Override
    public void clicked(int slotId, int button, ContainerInput input, Player player) {
        // Shift-clicks on player inventory slots, index 29 and above, are dropped before they
        // reach quickMoveStack.
        if (slotId >= 29 && input == ContainerInput.QUICK_MOVE) return;
        if (slotId >= 19 && slotId < 29) {
            Slot slot = this.slots.get(slotId);
            ItemStack held = getCarried();
            if (!held.isEmpty() && !slot.mayPlace(held)) return;
            // An empty carried stack clears the slot; otherwise one copy is stored and the carried
            // stack keeps its count, so carrying 16 drives still leaves 16 after the click.
            slot.set(held.isEmpty() ? ItemStack.EMPTY : held.copyWithCount(1));
            slot.setChanged();
            return;
        }
        super.clicked(slotId, button, input, player);
    }

    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        // Only machine slots below 29 move, into the player inventory from its end; program slots
        // never arrive here because clicked handles them for every input.
        return quickMove(player, index, false, stack ->
                index < 29 && moveItemStackTo(stack, 29, this.slots.size(), true));
    }
}
