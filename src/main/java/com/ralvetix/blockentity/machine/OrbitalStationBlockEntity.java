/*
 * Tracks a rocket standing on a docking pad. Every server tick it looks for a RideableRocketEntity
 * in the box over the pad and records whether one is there and whether anyone rides it.
 * enterCapsule and retrieveRocket act on that same rocket, each only when nobody rides it. Both
 * flags travel in sync unit 0.
 */
package com.ralvetix.blockentity.machine;

import com.hbm.blockentity.MachineBlockEntity;
import com.hbm.packet.SyncUnitSchema;
import com.ralvetix.blocks.StationBlockEntitiesSpace;
import com.ralvetix.entity.missile.RideableRocketEntity;
import com.ralvetix.items.weapon.CustomRocketItem;

import io.netty.buffer.ByteBuf;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.util.Prediction;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;

import org.jspecify.annotations.Nullable;

/**
 * A docking port: keeps track of the rocket standing on its pad, lets a player board it, or takes
 * it back as an item.
 */
public class OrbitalStationBlockEntity extends MachineBlockEntity implements SyncUnitSchema {

    /**
     * Recomputed every server tick from getDocked.
     */
    public boolean hasDocked;
    public boolean hasRider;

    public OrbitalStationBlockEntity(BlockPos pos, BlockState state) {
        this(StationBlockEntitiesSpace.ORBITAL_STATION.get(), pos, state, 0);
    }

    /**
     * Protected so a subclass can pass its own type and slot count.
     */
    protected OrbitalStationBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state, int slots) {
        super(type, pos, state, slots);
    }

    @Override
    public void tickServer() {
        RideableRocketEntity docked = getDocked();
        hbm$syncSet$OrbitalStationBlockEntity$hasDocked(docked != null);
        // True only when a rocket is docked and has a first passenger.
        hbm$syncSet$OrbitalStationBlockEntity$hasRider(docked != null && docked.getFirstPassenger() != null);
        networkPackNT(150);
    }

    /** The rocket standing on the pad: the core's 5x5 layer and the space above it. */
    public @Nullable RideableRocketEntity getDocked() {
        // The block's cube is widened by 2 on each side in x and z to 5x5, then stretched 8 up, so
        // the box runs from the core's layer to 9 blocks high.
        AABB pad = new AABB(worldPosition).inflate(2, 0, 2).expandTowards(0, 8, 0);
        List<RideableRocketEntity> rockets = level.getEntitiesOfClass(RideableRocketEntity.class, pad);
        // With several rockets in the box, the first the level returns is the one used.
        return rockets.isEmpty() ? null : rockets.getFirst();
    }

    public void enterCapsule(Player player) {
        RideableRocketEntity docked = getDocked();
        // Does nothing when the pad is empty or the rocket is already ridden.
        if (docked != null && docked.getFirstPassenger() == null) player.startRiding(docked);
    }

    /** The docked rocket goes into the player's inventory, fuel and all. */
    public void retrieveRocket(Player player) {
        RideableRocketEntity docked = getDocked();
        if (docked == null || docked.getFirstPassenger() != null) return;
        player.getInventory().placeItemBackInInventory(CustomRocketItem.build(docked.getRocket(), true), Prediction.SERVER_ONLY);
        docked.discard();
        // Cleared at once rather than waiting for the next tick's scan.
        hbm$syncSet$OrbitalStationBlockEntity$hasDocked(false);
    }

    @Override
    public long syncUnitMask() { return 1L; }

    @Override
    public void writeSyncUnit(int unit, ByteBuf buf) {
        if (unit != 0) throw new IllegalArgumentException();
        // readSyncUnit reads the two flags in this same order.
        buf.writeBoolean(hasDocked);
        buf.writeBoolean(hasRider);
    }

    @Override
    public void readSyncUnit(int unit, ByteBuf buf) {
        if (unit != 0) throw new IllegalArgumentException();
        hbm$syncSet$OrbitalStationBlockEntity$hasDocked(buf.readBoolean());
        hbm$syncSet$OrbitalStationBlockEntity$hasRider(buf.readBoolean());
    }

    public final void hbm$syncSet$OrbitalStationBlockEntity$hasDocked(boolean next) {
        // Marks unit 0 only when the value really changes.
        if (hasDocked != next) { hasDocked = next; syncUnitsChanged(3, 1L); }
    }

    public final void hbm$syncSet$OrbitalStationBlockEntity$hasRider(boolean next) {
        if (hasRider != next) { hasRider = next; syncUnitsChanged(3, 1L); }
    }
}
