/*
 * Opens a screen for the orbital station computer with no slots at all; it accepts every player
 * and answers each shift-click with an empty stack, so nothing is ever transferred.
 */
package com.ralvetix.inventory.container;

import com.hbm.inventory.container.BlockEntityMenu;
import com.ralvetix.blockentity.machine.OrbitalStationComputerBlockEntity;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class OrbitalStationComputerMenu extends BlockEntityMenu<OrbitalStationComputerBlockEntity> {

    public OrbitalStationComputerMenu(int id, Inventory playerInv, OrbitalStationComputerBlockEntity station) {
        super(StationMenusSpace.ORBITAL_STATION_COMPUTER.get(), id, station);
    }

    /**
     * Returns true for every player, whatever their state.
     */
    @Override
    protected boolean usableBy(Player player) {
        return true;
    }

    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        return ItemStack.EMPTY;
    }
}
