/*
 * Shows the stardar's drive slot and pushes the block entity's heightmap to the viewing player.
 * After each normal sync on the server, the current heightmap array is compared by reference with
 * the one last sent, and a packet goes out only when they differ.
 */
package com.ralvetix.inventory.container;

import com.hbm.inventory.container.BlockEntityMenu;
import com.hbm.inventory.slot.SlotFiltered;
import com.hbm.packet.PacketWire;
import com.ralvetix.blockentity.machine.StardarBlockEntity;
import com.ralvetix.items.VOTVdriveItem;
import com.ralvetix.items.weapon.MissilePartsSpace;
import com.ralvetix.packet.layout.SpaceStardarHeightmap;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

import org.jspecify.annotations.Nullable;

public class StardarMenu extends BlockEntityMenu<StardarBlockEntity> {
    /**
     * A private empty array different from any heightmap, so the first broadcast always sends,
     * even when the heightmap is null.
     */
    private static final int[] UNSENT = new int[0];
    private final Player viewer;
    private int @Nullable [] sent = UNSENT;

    public StardarMenu(int id, Inventory invPlayer, StardarBlockEntity stardar) {
        super(RocketryMenusSpace.MACHINE_STARDAR.get(), id, stardar);
        checkContainerSize(stardar, 1);
        this.viewer = invPlayer.player;
        // Accepts only the hard drive part or any VOTVdriveItem.
        this.addSlot(new SlotFiltered(stardar, 0, 150, 124, e -> e.is(MissilePartsSpace.HARD_DRIVE.get()) || e.getItem() instanceof VOTVdriveItem));
        this.addStandardInventorySlots(invPlayer, 8, 174);
    }

    @Override
    public void broadcastChanges() {
        super.broadcastChanges();
        var payload = this.blockEntity().heightmap;
        if (payload != this.sent && viewer instanceof ServerPlayer sp) {
            this.sent = payload;
            // The packet carries the block position, a flag saying whether a heightmap exists and
            // the array itself, which may be null.
            PacketWire.sendTo(SpaceStardarHeightmap.encode(this.blockEntity().getBlockPos(), payload != null, payload), sp);
        }
    }

    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        return this.quickMoveUnsorted(player, index, 1);
    }
}
