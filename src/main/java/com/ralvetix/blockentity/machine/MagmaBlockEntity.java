/*
 * Runs a machine that, while powered and standing over a lava field on the body named "moho",
 * builds up molten slag and rich magma and pours them from a spout through CrucibleUtil. Each
 * server tick checks canOperate, takes power, adds output every OUTPUT_INTERVAL ticks into a
 * size-capped liquid list, then pours one ingot's worth and records the pour's colour and fall
 * length. Changed fields go to clients as four numbered sync units. The client turns pour updates
 * into short-lived PourStream entries and animates a drill and a lava surface.
 */
package com.ralvetix.blockentity.machine;

import com.hbm.api.energymk2.EnergyHandler;
import com.hbm.blockentity.MachineBlockEntity;
import com.hbm.blocks.multiblock.MultiblockCoreBlock;
import com.hbm.inventory.material.Material;
import com.hbm.inventory.material.MaterialRegistry;
import com.hbm.inventory.material.MaterialShape;
import com.hbm.inventory.material.MaterialStack;
import com.hbm.inventory.material.Materials;
import com.hbm.packet.SyncBindings;
import com.hbm.packet.SyncList;
import com.hbm.packet.SyncUnitSchema;
import com.hbm.util.CrucibleUtil;
import com.hbm.util.TickPhase;
import com.ralvetix.blocks.IndustryBlockEntitiesSpace;
import com.ralvetix.dim.CelestialBody;
import com.ralvetix.inventory.material.MatsSpace;

import io.netty.buffer.ByteBuf;
import io.netty.handler.codec.DecoderException;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.Mth;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

public class MagmaBlockEntity extends MachineBlockEntity implements EnergyHandler, SyncUnitSchema {

    public static final long MAX_POWER = 1_000_000;
    /**
     * Taken on every active tick, so a full 1,000,000 buffer keeps the machine running for 100
     * ticks.
     */
    public static final long CONSUMPTION = 10_000;
    public static final int MAX_LIQUID = MaterialShape.BLOCK.amount(16);
    public static final int OUTPUT_INTERVAL = 10;

    /**
     * The spout is 3.875 blocks out from the core's centre along its facing and 1.25 above the
     * core's base.
     */
    public static final double SPOUT = 3.875;
    public static final double SPOUT_Y = 1.25;
    public static final int POUR_REACH = 6;

    public long power;
    public boolean operating;
    public boolean validPosition;
    public final List<MaterialStack> liquids;
    /**
     * -1 means nothing was poured this tick; any other value is the molten colour of the material
     * just poured.
     */
    private int pourColor;
    private float pourLen;

    /**
     * Only filled on the client. Each entry is dropped 20 game ticks after its birth.
     */
    public final List<PourStream> streams;
    public float drillSpeed, drillRotation, prevDrillRotation;
    public float lavaHeight, prevLavaHeight;

    /**
     * Set only in onGraphLoad. When false, canOperate refuses before any lava check.
     */
    private boolean onMoho;
    /**
     * Caches the lava scan. Only refreshLava clears it, so the scan runs at most once until then.
     */
    private boolean lavaKnown;

    static {
        // Binds the liquids list to sync unit 2 (mask bit 1L << 2), which writeSyncUnit case 2
        // serialises.
        SyncBindings.field(MagmaBlockEntity.class, "liquids", 3, 1L << 2);
    }

    public MagmaBlockEntity(BlockPos pos, BlockState state) {
        super(IndustryBlockEntitiesSpace.MAGMA.get(), pos, state, 0);

        // The first canOperate call on a moho body replaces this with a real lava scan.
        this.hbm$syncSet$MagmaBlockEntity$validPosition(true);

        this.liquids = new SyncList<>();
        this.hbm$syncSet$MagmaBlockEntity$pourColor(-1);

        this.streams = new ArrayList<>();
    }

    @Override
    public long getPower() { return this.power; }

    @Override
    public void setPower(long power) { this.hbm$syncSet$MagmaBlockEntity$power(power); }

    @Override
    public long getMaxPower() { return MAX_POWER; }

    @Override
    public void onGraphLoad(ServerLevel level) {
        this.onMoho = "moho".equals(CelestialBody.getBody(level).name);
    }

    /**
     * Without this call, the first lavaBelow result keeps being reused.
     */
    public void refreshLava() { this.lavaKnown = false; }

    @Override
    public void tickServer() {
        networkPackNT(250);
        // Cleared every tick so unit 3 changes only on ticks where a pour actually happens.
        this.hbm$syncSet$MagmaBlockEntity$pourColor(-1);
        boolean active = canOperate();
        this.hbm$syncSet$MagmaBlockEntity$operating(active);

        if (active) {
            this.hbm$syncSet$MagmaBlockEntity$power(this.power - CONSUMPTION);

            // The total is recounted for each output, so magma sees the slag just added. Because
            // of break, magma is skipped whenever slag does not fit, even if magma alone would.
            if (TickPhase.every(this, OUTPUT_INTERVAL)) {
                for (MaterialStack out : outputs()) {
                    int total = 0;
                    for (MaterialStack held : this.liquids) total += held.amount;
                    if (total + out.amount > MAX_LIQUID) break;
                    this.add(out);
                }
            }
        }

        if (!this.liquids.isEmpty()) {
            // Example: facing east (stepX 1, stepZ 0) at x=10 puts the spout at x = 10 + 0.5 +
            // 3.875 = 14.375, with z at the block centre.
            Direction facing = MultiblockCoreBlock.coreFacing(getBlockState());
            double x = this.worldPosition.getX() + 0.5 + facing.getStepX() * SPOUT;
            double y = this.worldPosition.getY() + SPOUT_Y;
            double z = this.worldPosition.getZ() + 0.5 + facing.getStepZ() * SPOUT;

            // Pours at most one ingot per tick from this.liquids. A null result means nothing was
            // poured.
            CrucibleUtil.Pour poured = CrucibleUtil.pourFirst(this.level, x, y, z, POUR_REACH, this.liquids, MaterialShape.INGOT.amount(1));
            if (poured != null) {
                this.hbm$syncSet$MagmaBlockEntity$pourColor(poured.material().moltenColor());
                // Example: core at y=64 with impact at y=60.3 gives ceil 61, then 61 - 0.875 =
                // 60.125, and 65 - 60.125 = 4.875. The result never drops below 1.
                this.hbm$syncSet$MagmaBlockEntity$pourLen(Math.max(1F, (this.worldPosition.getY() + 1F) - (float) (Math.ceil(poured.impact().y) - 0.875D)));
                markSyncEvent();
            }
        }

        // Drops stacks whose amount fell to zero or below during the pour, so liquids.isEmpty()
        // stops the next pour attempt.
        this.liquids.removeIf(there -> there.amount <= 0);
    }

    @Override
    public void tickClient() {
        // Previous values are kept so drawing can blend between this tick and the last.
        this.prevLavaHeight = this.lavaHeight;
        this.prevDrillRotation = this.drillRotation;

        if (this.operating) {
            // Speeds up by 0.15 per tick to a cap of 15, and slows by 0.3 per tick to 0 when
            // stopped.
            this.drillSpeed = Math.min(this.drillSpeed + 0.15F, 15F);
            // Random jitter of up to ±0.005, then a 2% ease toward 0.9 (or toward 0 when idle).
            this.lavaHeight += (float) ((this.level.getRandom().nextFloat() - 0.5D) * 0.01D);
            this.lavaHeight = (float) Mth.lerp(0.02, this.lavaHeight, 0.9D);
        } else {
            this.drillSpeed = Math.max(this.drillSpeed - 0.3F, 0F);
            this.lavaHeight = (float) Mth.lerp(0.02, this.lavaHeight, 0D);
        }

        this.drillRotation += this.drillSpeed;
        // Subtracting 360 from both values keeps their difference, so the blend does not spin
        // backwards across the wrap.
        if (this.drillRotation > 360F) {
            this.drillRotation -= 360F;
            this.prevDrillRotation -= 360F;
        }

        long now = this.level.getGameTime();
        this.streams.removeIf(stream -> now - stream.birth >= 20L);
    }

    /**
     * The checks run in order: body, cached lava field, then at least one tick's worth of power.
     */
    private boolean canOperate() {
        if (!this.onMoho) return false;
        if (!this.lavaKnown) {
            this.hbm$syncSet$MagmaBlockEntity$validPosition(lavaBelow());
            this.lavaKnown = true;
        }
        if (!this.validPosition) return false;
        return this.power >= CONSUMPTION;
    }

    /** 3x3 field, four blocks below the core, all lava. */
    private boolean lavaBelow() {
        BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos();
        for (int dx = -1; dx <= 1; dx++) {
            for (int dz = -1; dz <= 1; dz++) {
                if (!this.level.getBlockState(pos.setWithOffset(this.worldPosition, dx, -4, dz)).is(Blocks.LAVA)) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Order matters, because tickServer stops at the first output that does not fit.
     */
    private static MaterialStack[] outputs() {
        return new MaterialStack[]{
            new MaterialStack(Materials.SLAG, MaterialShape.INGOT.amount(1)),
            new MaterialStack(MatsSpace.MAT_RICH_MAGMA, MaterialShape.QUANTUM.amount(4))
        };
    }

    /**
     * Merges into an existing stack of the same material instance, or adds a copy so later changes
     * to the stored stack do not reach the argument.
     */
    private void add(MaterialStack output) {
        for (MaterialStack held : this.liquids) {
            if (held.material == output.material) {
                held.hbm$syncSet$MaterialStack$amount(held.amount + output.amount);
                return;
            }
        }
        this.liquids.add(output.copy());
    }

    @Override
    public long syncUnitMask() {
        // Declares sync units 0 to 3: power, status flags, liquids and pour data.
        return 0b1111L;
    }

    @Override
    public void afterSyncUnits(long mask) {
        if (this.level != null && this.level.isClientSide()) {
            // Only unit 3 with a real colour starts a stream. It is stamped with the client game
            // time so tickClient can expire it.
            if ((mask & (1L << 3)) != 0L && this.pourColor != -1) this.streams.add(new PourStream(this.pourColor, this.pourLen, this.level.getGameTime()));
        }
    }

    @Override
    public void afterInitialSyncUnits() { }

    @Override
    protected void loadAdditional(ValueInput input) {
        super.loadAdditional(input);
        this.hbm$syncSet$MagmaBlockEntity$power(input.getLongOr("power", 0L));
        this.liquids.clear();
        // Stored as flat [id, amount] pairs. An odd trailing value is ignored, and unknown ids are
        // skipped.
        int[] data = input.getIntArray("liquids").orElse(new int[0]);
        for (int i = 0; i < data.length / 2; i++) {
            Material material = MaterialRegistry.byId(data[i * 2]);
            if (material != null) this.liquids.add(new MaterialStack(material, data[i * 2 + 1]));
        }
    }

    @Override
    protected void saveAdditional(ValueOutput output) {
        super.saveAdditional(output);
        output.putLong("power", this.power);
        // Writes the same [id, amount] pair layout that loadAdditional reads.
        int[] data = new int[this.liquids.size() * 2];
        for (int i = 0; i < this.liquids.size(); i++) {
            data[i * 2] = this.liquids.get(i).material.id();
            data[i * 2 + 1] = this.liquids.get(i).amount;
        }
        output.putIntArray("liquids", data);
    }

    @Override
    public void writeSyncUnit(int u, ByteBuf buf) {
        switch (u) {
            case 0 -> buf.writeLong(this.power);
            case 1 -> {
                buf.writeBoolean(this.operating);
                buf.writeBoolean(this.validPosition);
            }
            case 2 -> {
                // A short count, then an int id and an int amount for each stack (8 bytes per
                // entry).
                buf.writeShort(this.liquids.size());
                for (MaterialStack stack : this.liquids) {
                    buf.writeInt(stack.material.id());
                    buf.writeInt(stack.amount);
                }
            }
            case 3 -> {
                buf.writeInt(this.pourColor);
                buf.writeFloat(this.pourLen);
            }
            default -> throw new IllegalArgumentException();
        }
    }

    @Override
    public void readSyncUnit(int u, ByteBuf buf) {
        switch (u) {
            case 0 -> this.hbm$syncSet$MagmaBlockEntity$power(buf.readLong());
            case 1 -> {
                this.hbm$syncSet$MagmaBlockEntity$operating(buf.readBoolean());
                this.hbm$syncSet$MagmaBlockEntity$validPosition(buf.readBoolean());
            }
            case 2 -> {
                int count = buf.readShort();
                // Rejects negative counts and counts needing more than the remaining bytes at 8
                // per entry, before the list is cleared.
                if (count < 0 || count > buf.readableBytes() / 8) throw new DecoderException("Invalid melt count");
                this.liquids.clear();
                for (int i = 0; i < count; i++) {
                    this.liquids.add(new MaterialStack(MaterialRegistry.byId(buf.readInt()), buf.readInt()));
                }
            }
            case 3 -> {
                this.hbm$syncSet$MagmaBlockEntity$pourColor(buf.readInt());
                this.hbm$syncSet$MagmaBlockEntity$pourLen(buf.readFloat());
            }
            default -> throw new IllegalArgumentException();
        }
    }

    /**
     * Each setter returns early on an unchanged value, so only real changes flag a unit. operating
     * and validPosition share unit 1, and pourColor and pourLen share unit 3.
     */
    public final void hbm$syncSet$MagmaBlockEntity$power(long next) {
        if (this.power == next) return;
        this.power = next;
        this.syncUnitsChanged(3, 1L << 0);
    }

    public final void hbm$syncSet$MagmaBlockEntity$operating(boolean next) {
        if (this.operating == next) return;
        this.operating = next;
        this.syncUnitsChanged(3, 1L << 1);
    }

    public final void hbm$syncSet$MagmaBlockEntity$validPosition(boolean next) {
        if (this.validPosition == next) return;
        this.validPosition = next;
        this.syncUnitsChanged(3, 1L << 1);
    }

    public final void hbm$syncSet$MagmaBlockEntity$pourColor(int next) {
        if (this.pourColor == next) return;
        this.pourColor = next;
        this.syncUnitsChanged(3, 1L << 3);
    }

    public final void hbm$syncSet$MagmaBlockEntity$pourLen(float next) {
        // Compares raw bits, so NaN matches NaN but 0.0 and -0.0 count as different.
        if (Float.floatToRawIntBits(this.pourLen) == Float.floatToRawIntBits(next)) return;
        this.pourLen = next;
        this.syncUnitsChanged(3, 1L << 3);
    }

    /**
     * color and len are copied from the pour sync unit, and birth is the client game time it
     * arrived.
     */
    public record PourStream(int color, float len, long birth) {
    }
}
