/*
 * Each server tick reads the swarm id from the chip, the member count from slot 0 and the swarm's
 * size, then steps the arm. The arm speeds up while canSpin holds and it is not spinning down.
 * Reaching maxSpeed releases one member: the launch charges LAUNCH_POWER, adds the member to the
 * swarm through CBT_Dyson and sends the burst. The arm then slows to a stop before the next cycle.
 * The client runs the same spin from the synced state.
 */
package com.ralvetix.blockentity.machine;

import com.hbm.api.energymk2.EnergyHandler;
import com.hbm.blockentity.MachineBlockEntity;
import com.hbm.blocks.multiblock.MultiblockCoreBlock;
import com.hbm.handler.threading.TargetPoint;
import com.hbm.items.SatelliteFrequencyProvider;
import com.hbm.packet.PacketWire;
import com.hbm.packet.SyncUnitSchema;
import com.hbm.util.Facing;
import com.ralvetix.blocks.SkyBlockEntitiesSpace;
import com.ralvetix.dim.trait.CBT_Dyson;
import com.ralvetix.items.SkyItemsSpace;
import com.ralvetix.packet.layout.SpaceSpinlaunch;

import io.netty.buffer.ByteBuf;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

import org.joml.Matrix4f;
import org.joml.Vector3f;

/**
 * Flings swarm members (slot 0) into the swarm set by the chip in slot 1. The arm spins up, lets
 * one member go at full speed, and spins down while the payload flies off; each throw costs
 * LAUNCH_POWER. Sunset overdrive spins it twice as fast.
 */
public class DysonLauncherBlockEntity extends MachineBlockEntity implements EnergyHandler, SyncUnitSchema {

    public static final int SLOT_MEMBERS = 0;
    public static final int SLOT_CHIP = 1;
    public static final long MAX_POWER = 100_000_000L;
    /**
     * Five launches use up a full MAX_POWER exactly.
     */
    public static final long LAUNCH_POWER = 20_000_000L;
    private static final float MAX_SPEED = 45F;
    /**
     * Speed gained or lost per tick; at 0.25 the arm takes 180 ticks to reach 45, and overdrive
     * doubles both, so it also takes 180 ticks to reach 90.
     */
    private static final float ACCELERATION = 0.25F;

    public long power;
    public int swarmId;
    public int swarmCount;
    public int satCount;
    public boolean sunsetOverdrive;
    /**
     * True from a release until speed is back at 0; no spin-up starts in between.
     */
    public boolean isSpinningDown;
    /**
     * Ticks since the last release, counted while spinning down.
     */
    public int payloadTicks;

    /**
     * Degrees; lastRotation holds the previous tick's angle.
     */
    public float rotation, lastRotation;
    /**
     * Degrees per tick; neither synced nor saved, since each side steps it itself and it starts at
     * 0 after a load.
     */
    private float speed;

    public DysonLauncherBlockEntity(BlockPos pos, BlockState state) {
        super(SkyBlockEntitiesSpace.DYSON_LAUNCHER.get(), pos, state, 2);
    }

    @Override
    public boolean canPlaceItem(int slot, ItemStack stack) {
        // Slot 0 takes only swarm members; any other slot takes anything that provides a satellite
        // frequency.
        return slot == SLOT_MEMBERS ? stack.is(SkyItemsSpace.SWARM_MEMBER.get()) : stack.getItem() instanceof SatelliteFrequencyProvider;
    }

    @Override
    public boolean canPlaceItemThroughFace(int slot, ItemStack stack, Direction side) {
        // Automation may insert only members, and canTakeItemThroughFace bars all extraction.
        return slot == SLOT_MEMBERS && canPlaceItem(slot, stack);
    }

    @Override
    public boolean canTakeItemThroughFace(int slot, ItemStack stack, Direction side) {
        return false;
    }

    private boolean canSpin() {
        // A swarm id of 0 or less, no members, or power under LAUNCH_POWER stops the spin-up.
        return satCount > 0 && swarmId > 0 && power >= LAUNCH_POWER;
    }

    @Override
    public void tickServer() {
        hbm$syncSet$DysonLauncherBlockEntity$swarmId(SatelliteFrequencyProvider.frequency(getItem(SLOT_CHIP)));
        // A stack of anything other than members counts as zero.
        hbm$syncSet$DysonLauncherBlockEntity$satCount(getItem(SLOT_MEMBERS).is(SkyItemsSpace.SWARM_MEMBER.get()) ? getItem(SLOT_MEMBERS).getCount() : 0);
        hbm$syncSet$DysonLauncherBlockEntity$swarmCount(CBT_Dyson.count(level, swarmId));

        spin();
        // Release happens on the tick speed reaches maxSpeed; during spin-down this branch is
        // skipped, so each cycle throws one member.
        if (!isSpinningDown && speed >= maxSpeed()) {
            // Let go: one member joins the swarm.
            getItem(SLOT_MEMBERS).shrink(1);
            hbm$syncSet$DysonLauncherBlockEntity$power(power - LAUNCH_POWER);
            CBT_Dyson.launch((ServerLevel) level, swarmId, 1);
            burst();
            hbm$syncSet$DysonLauncherBlockEntity$isSpinningDown(true);
            hbm$syncSet$DysonLauncherBlockEntity$payloadTicks(0);
            setChanged();
        } else if (isSpinningDown && speed <= 0) {
            hbm$syncSet$DysonLauncherBlockEntity$isSpinningDown(false);
        }
        networkPackNT(250);
    }

    /** The flash where the payload leaves the arm, flying off as the renderer shows it: 10 blocks a tick along the tilted arm. */
    private void burst() {
        // Builds the arm's frame: block centre, turned to the facing, out 1 and up 8.5, tilted 45°
        // and turned 90°.
        Matrix4f arm = new Matrix4f().translate(worldPosition.getX() + 0.5F, worldPosition.getY(), worldPosition.getZ() + 0.5F)
                .rotateY((float) Math.toRadians(Facing.yaw(getBlockState().getValue(MultiblockCoreBlock.FACING), 0)))
                .translate(1, 8.5F, 0).rotateX((float) Math.toRadians(45)).rotateY((float) Math.toRadians(90));
        // The frame's origin is the release point, and its x axis scaled to 10 gives the motion
        // per tick.
        Vector3f at = arm.transformPosition(new Vector3f()), motion = arm.transformDirection(new Vector3f(10, 0, 0));
        // Sent to everyone within 250 blocks of the release point.
        PacketWire.sendToAllAround(SpaceSpinlaunch.encode(at.x, at.y, at.z, 20, 5F, motion.x, motion.y, motion.z, 10), new TargetPoint(level, at.x, at.y, at.z, 250));
    }

    @Override
    public void tickClient() {
        spin();
    }

    private float maxSpeed() {
        return sunsetOverdrive ? MAX_SPEED * 2 : MAX_SPEED;
    }

    /** Steps the arm on either side, so the client follows the synced state. */
    private void spin() {
        // Counted here on both sides for every spin-down tick.
        if (isSpinningDown) payloadTicks++;
        float accel = sunsetOverdrive ? ACCELERATION * 2 : ACCELERATION;
        // Without canSpin, or while spinning down, speed falls by accel but not below 0.
        speed = !isSpinningDown && canSpin() ? Math.min(maxSpeed(), speed + accel) : Math.max(0, speed - accel);
        lastRotation = rotation;
        rotation += speed;
        // Taking 360 from both keeps their gap: 350 plus 45 gives 395, stored as 35 with
        // lastRotation at -10, still 45 apart.
        if (rotation >= 360) { rotation -= 360; lastRotation -= 360; }
    }

    @Override
    public long getPower() { return power; }

    @Override
    public void setPower(long power) { hbm$syncSet$DysonLauncherBlockEntity$power(power); }

    @Override
    public long getMaxPower() { return MAX_POWER; }

    @Override
    protected void loadAdditional(ValueInput input) {
        super.loadAdditional(input);
        hbm$syncSet$DysonLauncherBlockEntity$power(input.getLongOr("power", 0));
        // Only power and overdrive are saved; after a load, speed is 0 and the spin-down flag is
        // false.
        sunsetOverdrive = input.getBooleanOr("sunset", false);
    }

    @Override
    protected void saveAdditional(ValueOutput output) {
        super.saveAdditional(output);
        output.putLong("power", power);
        output.putBoolean("sunset", sunsetOverdrive);
    }

    @Override
    public long syncUnitMask() { return 1L; }

    @Override
    public void writeSyncUnit(int unit, ByteBuf buf) {
        if (unit != 0) throw new IllegalArgumentException();
        // The field order here must match readSyncUnit.
        buf.writeLong(power);
        buf.writeInt(swarmId);
        buf.writeInt(swarmCount);
        buf.writeInt(satCount);
        buf.writeBoolean(sunsetOverdrive);
        buf.writeBoolean(isSpinningDown);
        buf.writeInt(payloadTicks);
    }

    @Override
    public void readSyncUnit(int unit, ByteBuf buf) {
        if (unit != 0) throw new IllegalArgumentException();
        hbm$syncSet$DysonLauncherBlockEntity$power(buf.readLong());
        hbm$syncSet$DysonLauncherBlockEntity$swarmId(buf.readInt());
        hbm$syncSet$DysonLauncherBlockEntity$swarmCount(buf.readInt());
        hbm$syncSet$DysonLauncherBlockEntity$satCount(buf.readInt());
        // sunsetOverdrive is assigned directly; the other fields go through their setters.
        sunsetOverdrive = buf.readBoolean();
        hbm$syncSet$DysonLauncherBlockEntity$isSpinningDown(buf.readBoolean());
        hbm$syncSet$DysonLauncherBlockEntity$payloadTicks(buf.readInt());
    }

    public final void hbm$syncSet$DysonLauncherBlockEntity$power(long next) {
        // Each setter assigns, and calls syncUnitsChanged(3, 1L), only when the value changes.
        if (power != next) { power = next; syncUnitsChanged(3, 1L); }
    }

    public final void hbm$syncSet$DysonLauncherBlockEntity$swarmId(int next) {
        if (swarmId != next) { swarmId = next; syncUnitsChanged(3, 1L); }
    }

    public final void hbm$syncSet$DysonLauncherBlockEntity$swarmCount(int next) {
        if (swarmCount != next) { swarmCount = next; syncUnitsChanged(3, 1L); }
    }

    public final void hbm$syncSet$DysonLauncherBlockEntity$satCount(int next) {
        if (satCount != next) { satCount = next; syncUnitsChanged(3, 1L); }
    }

    public final void hbm$syncSet$DysonLauncherBlockEntity$isSpinningDown(boolean next) {
        if (isSpinningDown != next) { isSpinningDown = next; syncUnitsChanged(3, 1L); }
    }

    // Only its restarts are sent; both sides count it up in between.
    public final void hbm$syncSet$DysonLauncherBlockEntity$payloadTicks(int next) {
        if (payloadTicks != next) { payloadTicks = next; syncUnitsChanged(3, 1L); }
    }
}
