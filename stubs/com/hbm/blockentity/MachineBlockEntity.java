// Stand-in for the HBM Nuclear Tech base mod (machine block entities), written for this project; not that program's code.
package com.hbm.blockentity;
import com.hbm.packet.SyncBindings;
import com.hbm.packet.SyncUnitFrame;
import com.hbm.packet.SyncUnitSchema;
import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;
import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
public abstract class MachineBlockEntity extends BlockEntity implements Container, BlockEntityTicks, GraphResident {
    public final List<ItemStack> inventory;
    public long pendingSyncUnits;
    public boolean syncEvent;
    public final Map<Object, Long> syncValues = new IdentityHashMap<>();
    private Component customName;
    public MachineBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state, int slots) {
        super(type, pos, state);
        inventory = new ArrayList<>(Collections.nCopies(slots, ItemStack.EMPTY));
    }
    /** Loaded into a server level, the machine joins its graph there. */
    public void onGraphLoad(ServerLevel level) {}
    public int getContainerSize() { return inventory.size(); }
    public ItemStack getItem(int slot) { return inventory.get(slot); }
    public void setItem(int slot, ItemStack stack) { inventory.set(slot, stack); setChanged(); }
    public void clearContent() { Collections.fill(inventory, ItemStack.EMPTY); }
    public boolean isEmpty() { for (ItemStack s : inventory) if (!s.isEmpty()) return false; return true; }
    public int getMaxStackSize() { return 64; }
    public boolean canPlaceItem(int slot, ItemStack stack) { return true; }
    public int[] getSlotsForFace(Direction side) { int[] a = new int[inventory.size()]; for (int i = 0; i < a.length; i++) a[i] = i; return a; }
    public boolean canPlaceItemThroughFace(int slot, ItemStack stack, Direction side) { return canPlaceItem(slot, stack); }
    public boolean canTakeItemThroughFace(int slot, ItemStack stack, Direction side) { return true; }
    public boolean dropsSlot(int slot) { return true; }
    protected Component getDefaultName() { return Component.literal(""); }
    public Component getName() { return customName != null ? customName : getDefaultName(); }
    public Component getDisplayName() { return getName(); }
    private BlockEntity syncedTo;
    /** The changed sync units go to the block entity at this position in the host's client level while the host is within range in this level, all of them the first time it sees that one, as the base mod's sync frames would. */
    public void networkPackNT(int range) {
        long units = pendingSyncUnits;
        pendingSyncUnits = 0L;
        ServerPlayer host = level instanceof ServerLevel server ? server.host() : null;
        BlockEntity seen = host != null && host.distanceToSqr(worldPosition.getX() + 0.5, worldPosition.getY() + 0.5, worldPosition.getZ() + 0.5) <= (double) range * range && Minecraft.getInstance().level != null ? Minecraft.getInstance().level.getBlockEntity(worldPosition) : null;
        if (!(this instanceof SyncUnitSchema schema) || !(seen instanceof SyncUnitSchema client)) { syncedTo = null; return; }
        ByteBuf frame = Unpooled.buffer();
        if (seen != syncedTo) { SyncUnitFrame.writeInitial(schema, frame); SyncUnitFrame.readInitial(client, frame); }
        else if (units != 0L) { SyncUnitFrame.writeUnits(schema, units, frame); SyncUnitFrame.read(client, frame); }
        syncedTo = seen;
    }
    public long syncUnitMask() { return 0L; }
    public void writeSyncUnit(int unit, ByteBuf out) {}
    public void readSyncUnit(int unit, ByteBuf in) {}
    public void syncUnitsChanged(int categories, long units) { pendingSyncUnits |= units; }
    public void syncArrayChanged(Object array, int index, int categories, long units) { pendingSyncUnits |= units; }
    public void bindSyncValue(Object value, int categories, long units) { syncValues.put(value, units); }
    public boolean syncBound() { return SyncBindings.BOUND.contains(this); }
    public void markSyncEvent() { syncEvent = true; }
    public void clearBulkInventory() { clearContent(); }
    public void forgetBulkDrops() { for (int i = 0; i < inventory.size(); i++) if (dropsSlot(i)) inventory.set(i, ItemStack.EMPTY); }
}
