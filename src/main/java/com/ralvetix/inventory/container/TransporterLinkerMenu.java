/*
 * A linker menu with no slots, opened from an item held in a hand and tied to a transporter block
 * entity. The Opening record carries the hand, the source transporter and a list of transporters,
 * and it is serialized in that field order. The menu stays usable only while the same stack object
 * is still in that hand and the block entity is still valid.
 */
package com.ralvetix.inventory.container;

import com.hbm.inventory.container.BlockEntityMenu;
import com.ralvetix.blockentity.machine.TransporterBaseBlockEntity;
import com.ralvetix.items.tool.TransporterInfo;

import io.netty.buffer.ByteBuf;

import java.util.List;

import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public final class TransporterLinkerMenu extends BlockEntityMenu<TransporterBaseBlockEntity> {

    public record Opening(
            InteractionHand hand,
            TransporterInfo from,
            List<TransporterInfo> transporters
    ) {
        /**
         * The field order in this codec is the wire order, so any change has to be made on both
         * ends together.
         */
        public static final StreamCodec<ByteBuf, Opening> STREAM_CODEC = StreamCodec.composite(
                InteractionHand.STREAM_CODEC, Opening::hand,
                TransporterInfo.STREAM_CODEC, Opening::from,
                TransporterInfo.STREAM_CODEC.apply(ByteBufCodecs.list()), Opening::transporters,
                Opening::new
        );
    }

    public final Opening opening;
    /**
     * The stack in the hand when the menu is built. usableBy compares against it by identity, so
     * swapping in another stack closes the menu.
     */
    private final ItemStack linker;

    public TransporterLinkerMenu(int id, Inventory invPlayer, TransporterBaseBlockEntity machine, Opening opening) {
        super(StationMenusSpace.TRANSPORTER_LINKER.get(), id, machine, null);
        this.opening = opening;
        this.linker = invPlayer.player.getItemInHand(opening.hand());
    }

    @Override
    protected boolean usableBy(Player player) {
        return player.getItemInHand(this.opening.hand()) == this.linker && this.blockEntity().stillValid(player);
    }

    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        // With no slots to move between, shift-click always returns empty.
        return ItemStack.EMPTY;
    }
}
