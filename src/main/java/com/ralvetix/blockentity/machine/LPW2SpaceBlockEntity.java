/*
 * Extends the base LPW-2 block entity with a station-burn switch kept apart from the base engine's
 * own state: isOn is saved under "spaceOn" and synced in unit 7, which this class adds to the base
 * mask. startBurn and endBurn flip the switch and play the LPW sounds. The burn checks always pass
 * and no errors are reported. On the client, isOn drives soundtime and the animation clock, which
 * holds where it is when a burn ends, and the effects hook runs after the base client tick.
 */
package com.ralvetix.blockentity.machine;

import com.hbm.blockentity.AudioLoop;
import com.hbm.blockentity.GraphResident;
import com.hbm.blockentity.machine.LPW2BlockEntity;
import com.hbm.blocks.multiblock.MultiblockCoreBlock;
import com.hbm.packet.SyncUnitSchema;
import com.hbm.sound.AudioSystem;
import com.hbm.sound.SoundHandle;
import com.ralvetix.api.tile.PropulsionHandler;
import com.ralvetix.sound.ModSoundsSpace;

import io.netty.buffer.ByteBuf;

import java.util.List;
import java.util.function.Consumer;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

/**
 * The base mod's LPW-2, made into a station engine: it joins the station's burns and its
 * animation clock only runs while it burns.
 */
public class LPW2SpaceBlockEntity extends LPW2BlockEntity implements PropulsionHandler, GraphResident, AudioLoop, SyncUnitSchema {
    /** Client-side effects hook; does nothing by default. */
    public static Consumer<LPW2SpaceBlockEntity> CLIENT_EFFECTS = be -> {};

    /** Sync unit 7, clear of the units the base engine uses. */
    private static final int UNIT = 7;

    /**
     * Changed only through the setter, which marks unit 7.
     */
    public boolean isOn;
    // Client only: ticks since switching on, and the animation clock.
    public int soundtime;
    /**
     * Advances one per client tick only while isOn and is never reset here, so the animation
     * resumes where it stopped.
     */
    private double time;

    private SoundHandle audio;
    private final Attachment attachment = new Attachment(this);

    public LPW2SpaceBlockEntity(BlockPos pos, BlockState state) {
        super(pos, state);
    }

    public void onGraphLoad(ServerLevel level) {
        attachment.decide();
    }

    @Override
    public void tickServer() {
        super.tickServer();
        // Runs after the base tick, so the pack carries whatever the base engine changed this
        // tick.
        networkPackNT(350);
    }

    @Override
    public void tickClient() {
        super.tickClient();
        soundtime = isOn ? soundtime + 1 : 0;
        if (isOn) time++;
        CLIENT_EFFECTS.accept(this);
    }

    /** The renderer's clock: whole burning ticks plus the partial tick while burning. */
    public double renderTime(float partialTicks) {
        // At time 100 and partial tick 0.4, this gives 100.4 while burning and 100 when off, so
        // the model holds still.
        return time + (isOn ? partialTicks : 0);
    }

    @Override
    public BlockEntity getBlockEntity() { return this; }

    /** As the HTR: the exhaust, clockwise of the facing, must point west. */
    @Override
    public boolean isFacingPrograde() {
        return MultiblockCoreBlock.coreFacing(getBlockState()).getClockWise() == Direction.WEST;
    }

    /**
     * Always true: burns here check no fuel, power or cooling, and addErrors adds nothing.
     */
    @Override
    public boolean canPerformBurn(int duration, double totalDeltaV) { return true; }

    @Override
    public void addErrors(List<Component> errors) {}

    /**
     * A fixed thrust, independent of anything the base engine holds.
     */
    @Override
    public float getThrust() { return 5_000_000F; }

    @Override
    public int startBurn() {
        hbm$syncSet$LPW2SpaceBlockEntity$isOn(true);
        level.playSound(null, worldPosition, ModSoundsSpace.MISC_LPW_START.get(), SoundSource.BLOCKS, 10F, 1F);
        return 20;
    }

    @Override
    public int endBurn() {
        hbm$syncSet$LPW2SpaceBlockEntity$isOn(false);
        level.playSound(null, worldPosition, ModSoundsSpace.MISC_LPW_STOP.get(), SoundSource.BLOCKS, 10F, 1F);
        return 20;
    }

    public SoundHandle createAudioLoop() {
        return AudioSystem.getLoopedSound(ModSoundsSpace.MISC_LPW_LOOP.get(), SoundSource.BLOCKS, worldPosition.getX(), worldPosition.getY(), worldPosition.getZ(), 1F, 200F, 1F, 20);
    }

    public void audioLoop(boolean running, float volume) {
        audio = AudioLoop.loop(this, audio, running, volume, 0, false);
    }

    @Override
    public void setRemoved() {
        super.setRemoved();
        audioLoop(false, 0);
        attachment.sever();
    }

    @Override
    protected void loadAdditional(ValueInput input) {
        super.loadAdditional(input);
        // Kept under its own key beside the base engine's data; a save without it loads as off.
        hbm$syncSet$LPW2SpaceBlockEntity$isOn(input.getBooleanOr("spaceOn", false));
    }

    @Override
    protected void saveAdditional(ValueOutput output) {
        super.saveAdditional(output);
        output.putBoolean("spaceOn", isOn);
    }

    /**
     * 1L << 7 is 128, ORed onto the base mask so both sets of units are sent.
     */
    @Override
    public long syncUnitMask() { return super.syncUnitMask() | 1L << UNIT; }

    @Override
    public void writeSyncUnit(int unit, ByteBuf output) {
        // Any other unit goes to the base engine unchanged.
        if (unit == UNIT) output.writeBoolean(isOn);
        else super.writeSyncUnit(unit, output);
    }

    @Override
    public void readSyncUnit(int unit, ByteBuf input) {
        if (unit == UNIT) hbm$syncSet$LPW2SpaceBlockEntity$isOn(input.readBoolean());
        else super.readSyncUnit(unit, input);
    }

    public final void hbm$syncSet$LPW2SpaceBlockEntity$isOn(boolean next) {
        // Marks only bit 7 (128), and only on a real change.
        if (isOn != next) { isOn = next; syncUnitsChanged(3, 1L << UNIT); }
    }
}
