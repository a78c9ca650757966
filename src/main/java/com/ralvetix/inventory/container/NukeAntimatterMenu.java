/*
 * Lays out the antimatter bomb's five loading slots, each limited to one item, and a player
 * inventory moved further down the screen. Shift-click only works outward: bomb slots empty into
 * the player inventory, while the predicate is false for player slots, so nothing moves in from
 * them.
 */
package com.ralvetix.inventory.container;

import com.hbm.inventory.container.BlockEntityMenu;
import com.hbm.inventory.material.MaterialShape;
import com.hbm.inventory.slot.SlotFiltered;
import com.hbm.items.MaterialShapeRoster;
import com.hbm.items.ModItems;
import com.ralvetix.blockentity.bomb.NukeAntimatterBlockEntity;
import com.ralvetix.inventory.material.MatsSpace;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

public class NukeAntimatterMenu extends BlockEntityMenu<NukeAntimatterBlockEntity> {

    /** Number of bomb slots the menu exposes. */
    public static final int SHOWN = 5;

    /**
     * Extra vertical offset in pixels added to each main inventory row.
     */
    private static final int PLAYER_DROP = 56;

    public NukeAntimatterMenu(int id, Inventory playerInv, NukeAntimatterBlockEntity bomb) {
        super(BombMenusSpace.NUKE_ANTIMATTER.get(), id, bomb);
        // The bomb must expose at least eight slots, though only the first five are placed in this
        // menu.
        checkContainerSize(bomb, 8);

        addSlot(new SlotFiltered(container(), 0, 26, 15, stack -> stack.is(ModItems.PARTICLE_LEAD.get())));
        addSlot(new SlotFiltered(container(), 1, 134, 14, stack -> stack.is(ModItems.PARTICLE_LEAD.get())));
        addSlot(new SlotFiltered(container(), 2, 81, 15, stack -> stack.is(ModItems.PELLET_ANTIMATTER.get())));
        addSlot(new SlotFiltered(container(), 3, 26, 44, stack -> stack.is(MaterialShapeRoster.require(MaterialShape.INGOT, MatsSpace.MAT_HAFNIUM))));
        addSlot(new SlotFiltered(container(), 4, 134, 43, stack -> stack.is(MaterialShapeRoster.require(MaterialShape.INGOT, MatsSpace.MAT_HAFNIUM))));

        // Main inventory slots 9 to 35 sit in three rows at y 140, 158 and 176; row 1, column 2
        // maps to inventory slot 20 at x 44, y 158.
        for (int row = 0; row < 3; row++)
            for (int col = 0; col < 9; col++)
                addSlot(new Slot(playerInv, col + row * 9 + 9, 8 + col * 18, 84 + row * 18 + PLAYER_DROP));
        // Hotbar slots 0 to 8 sit at y 198, below the last main row.
        for (int col = 0; col < 9; col++)
            addSlot(new Slot(playerInv, col, 8 + col * 18, 198));
    }

    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        return quickMove(player, index, false, stack ->
                index < SHOWN && moveItemStackTo(stack, SHOWN, slots.size(), true));
    }
}
