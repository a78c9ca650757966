/*
 * Runs a timed lightning cycle: each server tick counts chargetime down, and when it reaches one a
 * plasma blast, thunder and electrical damage hit a column above the block. After that a flash
 * value climbs on each side, and reaching 100 rearms the charge. Chargetime is the only synced
 * unit. Its setter marks unit 0 dirty, and networkPackNT publishes snapshots to tracking players
 * through BeSyncTable. Load paths decode an "hbmSync" payload, or apply recorded frames and blobs
 * on a replay server. Removal releases published snapshots and unbinds fields, and clearRemoved
 * turns watching back on.
 */
package com.ralvetix.blockentity.deco;

import com.hbm.blockentity.BlockEntityTicks;
import com.hbm.blockentity.Synced;
import com.hbm.client.ClientSyncRecovery;
import com.hbm.handler.threading.TargetPoint;
import com.hbm.lib.ModDamageTypes;
import com.hbm.packet.BeSyncTable;
import com.hbm.packet.BlobSynced;
import com.hbm.packet.ChunkTrackerIndex;
import com.hbm.packet.PacketWire;
import com.hbm.packet.SyncAudience;
import com.hbm.packet.SyncBindings;
import com.hbm.packet.SyncSource;
import com.hbm.packet.SyncUnitFrame;
import com.hbm.packet.SyncUnitSchema;
import com.hbm.packet.SyncUnitState;
import com.hbm.packet.SyncWire;
import com.hbm.packet.WireReplayServer;
import com.hbm.packet.layout.PlasmaBlastLayout;
import com.hbm.sound.EntitySounds;
import com.hbm.sound.ModSounds;
import com.hbm.sound.WorldSounds;
import com.hbm.util.ChunkUtil;
import com.ralvetix.blocks.TerrainBlockEntitiesSpace;
import com.mojang.serialization.Codec;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;
import io.netty.handler.codec.DecoderException;

import java.nio.ByteBuffer;
import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.VarLong;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.minecraft.world.phys.AABB;

public class LightningVolcanoBlockEntity extends BlockEntity implements BlockEntityTicks, Synced, SyncUnitSchema {

    /**
     * Sync range passed to networkPackNT each tick. The blast packet uses its own literal 256.
     */
    public static final int RANGE = 256;
    /**
     * Sentinel for "no charge rolled yet". It is also the default when a save lacks "charge", and
     * tickServer replaces it with a random charge on its next tick.
     */
    private static final int UNCHARGED = -1;

    /**
     * Ticks left until the blast; it fires on the tick the value is 1. Change it only through the
     * sync setter so the change reaches clients.
     */
    public int chargetime;
    /**
     * Not synced: client and server each integrate it from the synced chargetime, so both sides
     * agree only as far as their tick counts agree.
     */
    public float flashd;

    /**
     * The field starts at 0, so the setter really stores -1 and marks unit 0. Dirty is then forced
     * to 3 so the first publication and update tag are built.
     */
    public LightningVolcanoBlockEntity(BlockPos pos, BlockState state) {
        super(TerrainBlockEntitiesSpace.LIGHTNING_VOLCANO.get(), pos, state);
        hbm$syncSet$LightningVolcanoBlockEntity$chargetime(UNCHARGED);
        hbm$syncDirty = 3;
        hbm$syncWatched = true;
    }

    /**
     * Adds a fixed 100 ticks, so charge(250) stores 350 and the blast fires 349 ticks later, on
     * the tick chargetime reads 1. setChanged queues the new value for saving.
     */
    public void charge(int time) {
        hbm$syncSet$LightningVolcanoBlockEntity$chargetime(100 + time);
        setChanged();
    }

    /**
     * The flash stays at zero while charging and climbs towards 100
     * once the charge has run out.
     */
    private void integrateFlash() {
        if (this.chargetime > 0) {
            flashd = 0;
        } else {
            flashd += 0.3F;
            // Adds 4.5% of the remaining gap each tick, e.g. 0 becomes 0.3 and then 4.7865. The
            // constant 0.3 step carries the value past 100, so the min makes it land exactly on
            // 100 rather than approaching it forever.
            flashd = Math.min(100, flashd + 0.3F * (100 - flashd) * 0.15F);
        }
    }

    /**
     * Only the flash runs here; chargetime arrives from the server through readSyncUnit.
     */
    public void tickClient() {
        integrateFlash();
    }

    /**
     * Order matters: roll a charge, integrate the flash, blast at 1, decrement, rearm when the
     * flash is full, then publish. Integrating before the decrement keeps the flash at 0 on the
     * blast tick.
     */
    public void tickServer() {
        BlockPos pos = this.worldPosition;

        // First tick with no saved charge: a random 0 to 399 plus 100 gives 100 to 499 ticks.
        if (this.chargetime == UNCHARGED)
            this.charge(level.getRandom().nextInt(400));

        integrateFlash();

        //do the actual lightning blast
        if (this.chargetime == 1) {
            double x = pos.getX() + 0.5;
            double y = pos.getY() + 20.5;
            double z = pos.getZ() + 0.5;

            // Blast effect centred 20 blocks above the block, sent to players within 256 blocks.
            PacketWire.sendToAllAround(PlasmaBlastLayout.encode(x, y, z, 1.0F, 1.0F, 1.0F, 0.0F, 90f, 40f),
                    new TargetPoint((ServerLevel) level, x, y, z, 256));
            // Volume 200 makes it carry far; pitch varies between 0.8 and 1.0.
            WorldSounds.machine(level, null, x, y, z,
                    SoundEvents.LIGHTNING_BOLT_THUNDER, SoundSource.WEATHER, 200F,
                    0.8F + level.getRandom().nextFloat() * 0.2F);
            this.vapor((ServerLevel) level, pos);
        }

        // Stops at 0, which lets integrateFlash start climbing on the next tick.
        if (this.chargetime > 0) hbm$syncSet$LightningVolcanoBlockEntity$chargetime(this.chargetime - 1);
        // Rearm range is 100 to 499. The next integrateFlash sees a positive charge and drops the
        // flash back to 0.
        if (flashd >= 100) hbm$syncSet$LightningVolcanoBlockEntity$chargetime(level.getRandom().nextInt(400) + 100);
        // Called every tick, but it returns at once unless unit data is dirty or a newer snapshot
        // is unsent.
        this.networkPackNT(RANGE);
    }

    /**
     * Box covers a 2 by 2 footprint centred on the block, from half a block up to 60 blocks above
     * it.
     */
    private void vapor(ServerLevel level, BlockPos pos) {
        //damage every living entity in the column above the lightning volcano
        AABB bb = new AABB(
                pos.getX() - 0.5,
                pos.getY() + 0.5,
                pos.getZ() - 0.5,
                pos.getX() + 1.5,
                pos.getY() + 60,
                pos.getZ() + 1.5);

        for (LivingEntity entity : level.getEntitiesOfClass(LivingEntity.class, bb)) {
            // Damage is the target's max health limited to 3..20: 10 max health takes 10, 40 takes
            // 20, 2 takes 3.
            float damage = Mth.clamp(entity.getMaxHealth(), 3f, 20f);
            // Zap sound plays only when hurtServer reports that damage was applied.
            if (entity.hurtServer(level, level.damageSources().source(ModDamageTypes.ELECTRICITY), damage)) {
                EntitySounds.play(entity, entity.getX(), entity.getY(), entity.getZ(),
                        (SoundEvent) ModSounds.TESLA_ZAP.get(), SoundSource.BLOCKS, 1F, 1F);
            }
        }
    }

    @Override
    protected void saveAdditional(ValueOutput output) {
        super.saveAdditional(output);
        output.putInt("charge", this.chargetime);
    }

    @Override
    protected void loadAdditional(ValueInput input) {
        super.loadAdditional(input);
        // Goes through the setter so a loaded value differing from the current one is marked for
        // sync.
        hbm$syncSet$LightningVolcanoBlockEntity$chargetime(input.getIntOr("charge", UNCHARGED));
    }

    @Override
    public long syncUnitMask() {
        // One unit, bit 0, carrying chargetime; the mask also filters unit bits in
        // syncUnitsChanged.
        return 1L;
    }

    /**
     * Unit 0 is a 4-byte int. readSyncUnit must read exactly this format, since trailing bytes are
     * rejected by callers.
     */
    public void writeSyncUnit(int unit, ByteBuf output) {
        if (unit != 0) throw new IllegalArgumentException();
        output.writeInt(this.chargetime);
    }

    public void readSyncUnit(int unit, ByteBuf input) {
        if (unit != 0) throw new IllegalArgumentException();
        hbm$syncSet$LightningVolcanoBlockEntity$chargetime(input.readInt());
    }

    /**
     * Marks only on a real change, so setting the same value twice sends nothing. Category 3 flags
     * both unit data and the cached update tag.
     */
    public final void hbm$syncSet$LightningVolcanoBlockEntity$chargetime(int value) {
        if (this.chargetime != value) {
            this.chargetime = value;
            syncUnitsChanged(3, 1L);
        }
    }
    public final boolean syncBound() { return hbm$syncBound; }
    /**
     * With bit 1 set, every unit in the schema mask is marked, not just one.
     */
    public final void syncChanged(int categories) { hbm$syncDirty |= categories; if ((categories & 1) != 0 && this instanceof SyncUnitSchema syncUnitSchema) hbm$syncUnits |= syncUnitSchema.syncUnitMask(); }
    /**
     * Unit bits outside syncUnitMask are dropped before being recorded.
     */
    public final void syncUnitsChanged(int categories, long units) { if ((categories & 1) != 0 && this instanceof SyncUnitSchema syncUnitSchema) hbm$syncUnits |= units & syncUnitSchema.syncUnitMask(); hbm$syncDirty |= categories; }
    /**
     * Bit 4 is passed to SyncUnitState.publish as a flag on the next snapshot.
     */
    public final void markSyncEvent() { hbm$syncDirty |= 7; }
    /**
     * Block entities are sync roots, so binding under another source is rejected.
     */
    public final void bindSync(SyncSource source, int prefix) { throw new IllegalStateException("A block entity cannot be another snapshot's child"); }
    public final void unbindSync(SyncSource source) { throw new IllegalStateException("A block entity cannot be another snapshot's child"); }
    /**
     * Bit 1 means unit data needs publishing, bit 2 means the cached update tag is stale, and bit
     * 4 is the publish flag.
     */
    private int hbm$syncDirty;
    /**
     * Incremented on each new snapshot; hbm$syncSentVersion lags it until the snapshot is sent.
     */
    private int hbm$syncVersion;
    private int hbm$syncSentVersion;
    private boolean hbm$syncBound;
    private boolean hbm$syncWatched;
    /**
     * Set once BeSyncTable has been refreshed, so eviction happens only for positions it holds.
     */
    private boolean hbm$syncedOnce;

    /**
     * Binds fields once; later calls return early until releaseSync clears the flag.
     */
    private void hbm$syncBind() { if (hbm$syncBound) return; com.hbm.packet.SyncBindings.bindFields(this); hbm$syncBound = true; }

    /**
     * Cached update tag, valid while hbm$syncInitialVersion equals hbm$syncVersion.
     */
    private CompoundTag hbm$syncInitial;

    private int hbm$syncInitialVersion;
    private long hbm$syncUnits;

    /**
     * Last applied revision on the receiving side. It is stored negative when the initial payload
     * did not match the units, so no delta base can equal it.
     */
    private long hbm$syncClientUnitRevision;
    private SyncUnitState hbm$syncUnitState;
    /**
     * Last snapshot handed out; non-null means a SyncWire retain is held.
     */
    private SyncUnitState.Snapshot hbm$syncPublishedUnits;

    /**
     * Cheap flag check first; hbm$syncGated then decides whether players track the position and
     * whether a new snapshot exists.
     */
    public void networkPackNT(int range) {
        if (hbm$syncWatched && ((hbm$syncDirty & 1) != 0 || hbm$syncSentVersion != hbm$syncVersion)) {
        Level level = this.getLevel();
        if (level == null || level.isClientSide()) return;
        ServerLevel serverLevel = (ServerLevel) level;
        SyncUnitState.Snapshot publication = hbm$syncGated(serverLevel);
        if (publication == null) return;
        hbm$syncedOnce = true;
        BeSyncTable.refresh(publication, this, serverLevel, this.getBlockPos(),
                BuiltInRegistries.BLOCK_ENTITY_TYPE.getId(this.getType()), range,
                this instanceof SyncAudience audience ? audience : null);
        }
    }

    /**
     * Like networkPackNT, but sends straight to tracking players without a BeSyncTable entry.
     */
    public void networkPackNTTracking() {
        if (hbm$syncWatched && ((hbm$syncDirty & 1) != 0 || hbm$syncSentVersion != hbm$syncVersion)) {
        Level level = this.getLevel();
        if (level == null || level.isClientSide()) return;
        ServerLevel serverLevel = (ServerLevel) level;
        SyncUnitState.Snapshot publication = hbm$syncGated(serverLevel);
        if (publication == null) return;
        PacketWire.sendSyncTracking(publication, serverLevel, this.getBlockPos(),
                BuiltInRegistries.BLOCK_ENTITY_TYPE.getId(this.getType()));
        }
    }
    /**
     * Passes always=true, so the current snapshot is sent even when its version was already sent.
     */
    public final void syncToTracking() { Level level = this.getLevel(); if (level == null || level.isClientSide()) return; ServerLevel serverLevel = (ServerLevel) level; SyncUnitState.Snapshot publication = hbm$syncGated(serverLevel, true); if (publication != null) PacketWire.sendSyncTracking(publication, serverLevel, this.getBlockPos(), BuiltInRegistries.BLOCK_ENTITY_TYPE.getId(this.getType())); }
    @Override public void markChanged() { ChunkUtil.markUnsaved(this); }

    /**
     * With no dirty data and an existing publication, the cached snapshot is returned. Otherwise
     * the dirty units are published. When relaying, the captured state is snapshotted as is. The
     * version advances only when the snapshot object changes, and the first publication takes a
     * SyncWire retain that releaseSync gives back.
     */
    private SyncUnitState.Snapshot hbm$syncUnitSnapshot(SyncUnitSchema sync) {
        hbm$syncBind();
        if (!hbm$syncRelays()) {
            boolean copied = (hbm$syncDirty & 1) != 0;
            if (!copied && hbm$syncPublishedUnits != null) return hbm$syncPublishedUnits;
            if (hbm$syncUnitState == null) hbm$syncUnitState = new SyncUnitState(sync);
            hbm$syncUnitState.publish(hbm$syncUnits, (hbm$syncDirty & 4) != 0);
        }
        hbm$syncUnits = 0L;
        // Clears bits 1 and 4 but keeps bit 2, since the update tag is rebuilt separately.
        hbm$syncDirty &= ~5;
        SyncUnitState.Snapshot current = hbm$syncUnitState.snapshot();
        if (hbm$syncPublishedUnits == current) return current;
        if (hbm$syncPublishedUnits == null) SyncWire.retain(this);
        hbm$syncPublishedUnits = current;
        hbm$syncVersion++;
        return current;
    }

    /**
     * Returns a capture state only under replay compatibility and only on a client or a replay
     * server; it is otherwise null and callers decode directly into fields.
     */
    private SyncUnitState hbm$syncCapture(SyncUnitSchema sync) {
        if (!SyncWire.replayCompat()) return null;
        Level level = this.getLevel();
        if (level == null || (!level.isClientSide()
                && !(level.getServer() instanceof WireReplayServer))) return null;
        if (hbm$syncUnitState == null) hbm$syncUnitState = new SyncUnitState(sync);
        return hbm$syncUnitState;
    }

    private boolean hbm$syncRelays() {
        return SyncWire.replayCompat()
                && hbm$syncUnitState != null && hbm$syncUnitState.captured()
                && !this.getLevel().isClientSide();
    }

    private SyncUnitState.Snapshot hbm$syncGated(ServerLevel level) {
        return hbm$syncGated(level, false);
    }

    /**
     * With no tracking players, watching is switched off so networkPackNT skips until
     * syncWatching(true), and any BeSyncTable entry is evicted. Otherwise a snapshot is taken but
     * returned only when it is newer than the last one sent, unless always is set.
     */
    private SyncUnitState.Snapshot hbm$syncGated(ServerLevel level, boolean always) {
        if (!(this instanceof SyncUnitSchema sync)) return null;
        if (!PacketWire.hasPlayersTracking(level, this.getBlockPos())) {
            syncWatching(false);
            if (hbm$syncedOnce) {
                hbm$syncedOnce = false;
                BeSyncTable.evict(level, this.getBlockPos(), this);
            }
            return null;
        }
        SyncUnitState.Snapshot publication = hbm$syncUnitSnapshot(sync);
        if (!always && hbm$syncSentVersion == hbm$syncVersion) return null;
        hbm$syncSentVersion = hbm$syncVersion;
        return publication;
    }

    private void hbm$syncRemove() {
        releaseSync();
        syncWatching(false);
    }

    /**
     * Drops blob, position, table and snapshot holdings, then resets to the constructor's state
     * (dirty 3, watched), so the next publication is built from scratch.
     */
    public final void releaseSync() {
        if (this instanceof BlobSynced blobSynced) blobSynced.syncBlob().release();
        hbm$syncClientUnitRevision = 0L;
        if (this.getLevel() instanceof ServerLevel serverLevel) {
            PacketWire.dropSyncPosition(serverLevel, this.getBlockPos(), this);
        }
        if (this.getLevel() instanceof ServerLevel serverLevel && this instanceof SyncUnitSchema) {
            hbm$syncedOnce = false;
            BeSyncTable.evict(serverLevel, this.getBlockPos(), this);
        }
        if (hbm$syncPublishedUnits != null) {
            hbm$syncPublishedUnits = null;
            SyncWire.release(this);
        }
        if (hbm$syncUnitState != null) hbm$syncUnitState.release();
        hbm$syncUnitState = null;
        hbm$syncUnits = 0L;
        hbm$syncInitial = null;
        hbm$syncDirty = 3;
        hbm$syncWatched = true;
        if (hbm$syncBound) {
            SyncBindings.unbindFields(this);
            hbm$syncBound = false;
        }
    }

    public final void syncWatching(boolean watching) {
        hbm$syncWatched = watching;
        if (this instanceof BlobSynced blobSynced) blobSynced.syncBlob().watching(watching);
    }

    /**
     * Payload layout: VarLong revision, then units, then extras, and leftover bytes are an error.
     * A client reports 3 received parts for blob carriers and 1 otherwise.
     */
    private void hbm$syncLoad(ValueInput input) {
        Optional<ByteBuffer> payload = input.read("hbmSync", Codec.BYTE_BUFFER);
        if (payload.isPresent()) {
            ByteBuf in = Unpooled.wrappedBuffer(payload.get());
            try {
                long loadedRevision = VarLong.read(in);
                SyncUnitSchema syncUnitSchema = (SyncUnitSchema) this;
                SyncUnitState capture = hbm$syncCapture(syncUnitSchema);
                if (capture == null) SyncUnitFrame.readUnits(syncUnitSchema, in, true);
                else SyncUnitFrame.readUnits(syncUnitSchema, in, true, capture,
                        level.isClientSide() ? loadedRevision : SyncWire.nextRevision());
                syncUnitSchema.readInitialExtras(in);
                if (capture == null || level.isClientSide()) syncUnitSchema.afterInitialSyncUnits();
                else syncUnitSchema.afterRelayedSyncUnits(syncUnitSchema.syncUnitMask(), true);
                if (in.isReadable()) throw new DecoderException("Trailing machine sync unit data");
                // Storing the negated revision makes any later delta fail its base check, so only
                // a full frame is accepted next.
                this.hbm$syncClientUnitRevision = syncUnitSchema.initialMatchesSyncUnits()
                        ? loadedRevision : -loadedRevision;
            } finally {
                in.release();
            }
            if (level != null && level.isClientSide()) {
                int loadedParts = this instanceof BlobSynced ? 3 : 1;
                ClientSyncRecovery.received(this.getBlockPos(), loadedParts);
            }
        }
    }

    /**
     * Applies only on a replay server. A frame holds an initial flag and units written over a base
     * snapshot, published with the full mask if none exists; a blob goes to the carrier. Returning
     * true makes loadWithComponents skip the normal load.
     */
    private boolean hbm$syncRecorded(ValueInput input) {
        if (!(this.getLevel() instanceof ServerLevel replayLevel)
                || !(replayLevel.getServer() instanceof WireReplayServer replay)) return false;
        Optional<ByteBuffer> frame = input.read("hbmSyncFrame", Codec.BYTE_BUFFER);
        Optional<ByteBuffer> blob = input.read("hbmSyncBlob", Codec.BYTE_BUFFER);
        if (frame.isEmpty() && blob.isEmpty()) return false;
        if (frame.isPresent()) {
            if (!(this instanceof SyncUnitSchema syncUnitSchema))
                throw new DecoderException("Recorded unit state without a schema");
            if (hbm$syncUnitState == null) hbm$syncUnitState = new SyncUnitState(syncUnitSchema);
            if (hbm$syncUnitState.snapshot() == null) hbm$syncUnitState.publish(syncUnitSchema.syncUnitMask());
            ByteBuf in = Unpooled.wrappedBuffer(frame.get());
            try {
                boolean initial = in.readBoolean();
                long changed = SyncUnitFrame.readUnits(syncUnitSchema, in, initial, hbm$syncUnitState,
                        SyncWire.nextRevision());
                if (in.isReadable()) throw new DecoderException("Trailing machine sync unit data");
                // When the relayed units ask for it and the replay skips viewer ticks, a resend is
                // queued for catch-up.
                if (syncUnitSchema.afterRelayedSyncUnits(changed, false) && replay.skipsViewerTicks())
                    replay.resendWhenCaughtUp(this);
            } finally {
                in.release();
            }
        }
        if (blob.isPresent()) {
            if (!(this instanceof BlobSynced blobSynced))
                throw new DecoderException("Recorded blob without a carrier");
            ByteBuf in = Unpooled.wrappedBuffer(blob.get());
            try {
                blobSynced.syncBlob().ingest(in);
            } finally {
                in.release();
            }
            blobSynced.flushSyncBlob();
        }
        return true;
    }

    @Override
    public void loadWithComponents(ValueInput input) {
        // Recorded replay state replaces the whole normal load, including the vanilla fields.
        if (SyncWire.replayCompat() && hbm$syncRecorded(input)) return;
        super.loadWithComponents(input);
        hbm$syncLoad(input);
    }

    @Override
    public void loadCustomOnly(ValueInput input) {
        super.loadCustomOnly(input);
        hbm$syncLoad(input);
    }

    /**
     * Example with current revision 5: revision 4 returns true and changes nothing; revision 7
     * with base 5 is applied; base 6 returns false; base 0 is a full frame applied regardless of
     * the current revision.
     */
    public final boolean applyUnitSync(long revision, long base, ByteBuf body) {
        if (!(this instanceof SyncUnitSchema syncUnitSchema)) return false;
        if (revision <= Math.abs(hbm$syncClientUnitRevision)) return true;
        if (base != 0L && base != hbm$syncClientUnitRevision) return false;
        SyncUnitState capture = hbm$syncCapture(syncUnitSchema);
        if (capture == null) {
            if (base == 0L) SyncUnitFrame.readInitial(syncUnitSchema, body);
            else SyncUnitFrame.read(syncUnitSchema, body);
        } else if (base == 0L) {
            SyncUnitFrame.readUnits(syncUnitSchema, body, true, capture, revision);
            syncUnitSchema.afterInitialSyncUnits();
        } else {
            syncUnitSchema.afterSyncUnits(SyncUnitFrame.readUnits(syncUnitSchema, body, false,
                    capture, revision));
        }
        if (body.isReadable()) throw new DecoderException("Trailing machine sync unit data");
        hbm$syncClientUnitRevision = revision;
        return true;
    }

    /**
     * When the initial layout has bit 2 and the tag matches the units, the vanilla data packet is
     * sent, bracketed so the tracker knows it is initial. Otherwise a frame is built from the
     * current snapshot and its revision is recorded for that player.
     */
    @Override public final void syncTo(ServerPlayer player) {
            if (!(this instanceof SyncUnitSchema sync)) return;
            if ((SyncWire.initialLayout(this.getClass()) & 2) != 0
                    && sync.initialMatchesSyncUnits()) {
                ChunkTrackerIndex.beginInitial(player);
                try {
                    player.connection.send(ClientboundBlockEntityDataPacket.create(this));
                } finally { ChunkTrackerIndex.endInitial(); }
                return;
            }
            SyncUnitState.Snapshot publication = hbm$syncUnitSnapshot(sync);
            int typeId = BuiltInRegistries.BLOCK_ENTITY_TYPE.getId(this.getType());
            long base = publication.base(0L);
            long units = publication.selectedUnits(base);
            PacketWire.sendTo(publication.retainFrame(
                    this.getBlockPos().asLong(), typeId, base, units), player);
            ChunkTrackerIndex.snapshotSent(player, this, publication.revision());
            if (this instanceof BlobSynced blobSynced)
                blobSynced.syncBlob().sendFull(player);
    }
    /**
     * On a replay-compatible client, the received state is re-encoded into the tag; elsewhere
     * unit-synced entities use the cached builder.
     */
    @Override public CompoundTag getUpdateTag(HolderLookup.Provider registries) { if (this instanceof SyncUnitSchema sync) { if (SyncWire.replayCompat() && this.getLevel() != null && this.getLevel().isClientSide()) { CompoundTag tag = super.getUpdateTag(registries); SyncUnitState received = hbm$syncUnitState; SyncUnitState.Snapshot publication = received == null ? null : received.snapshot(); if (publication == null) return tag; ByteBuf out = SyncWire.SCRATCH.get(); out.clear(); VarLong.write(out, publication.revision()); publication.writeBody(sync.syncUnitMask(), out); sync.writeInitialExtras(out); byte[] payload = new byte[out.readableBytes()]; out.getBytes(out.readerIndex(), payload); tag.putByteArray("hbmSync", payload); return tag; } return hbm$syncUnitUpdateTag(registries, sync); } return super.getUpdateTag(registries); }
    /**
     * The same tag object is returned until the version moves, or until bit 2 or relaying forces a
     * rewrite for layouts that encode from fields.
     */
    private CompoundTag hbm$syncUnitUpdateTag(HolderLookup.Provider registries, SyncUnitSchema sync) {
        hbm$syncBind();
        SyncUnitState.Snapshot publication = hbm$syncUnitSnapshot(sync);
        int layout = SyncWire.initialLayout(this.getClass());
        boolean disposable = (layout & 1) != 0;
        boolean relays = hbm$syncRelays();
        boolean published = disposable || relays;
        // the cached tag is reused unless it is stale or the published units must be rewritten
        if (hbm$syncInitial == null || hbm$syncInitialVersion != hbm$syncVersion
                || (!published || (layout & 2) != 0) && ((hbm$syncDirty & 2) != 0 || relays)) {
            ByteBuf out = SyncWire.SCRATCH.get();
            out.clear();
            VarLong.write(out, publication.revision());
            // Published layouts copy the snapshot body; others encode the live fields.
            if (published) publication.writeBody(sync.syncUnitMask(), out);
            else SyncUnitFrame.writeInitial(sync, out);
            sync.writeInitialExtras(out);
            // The bytes are copied out because SCRATCH is a shared buffer that the next encode
            // clears.
            byte[] payload = new byte[out.readableBytes()];
            out.getBytes(out.readerIndex(), payload);
            CompoundTag tag = super.getUpdateTag(registries);
            tag.putByteArray("hbmSync", payload);
            hbm$syncDirty &= ~2;
            hbm$syncInitialVersion = hbm$syncVersion;
            ChunkTrackerIndex.initialSnapshot(this, publication,
                    sync.initialMatchesSyncUnits());
            hbm$syncInitial = tag;
            return tag;
        }
        hbm$syncDirty &= ~2;
        ChunkTrackerIndex.initialSnapshot(this, publication,
                sync.initialMatchesSyncUnits());
        return hbm$syncInitial;
    }
    /**
     * Pushes the update itself and returns null, so vanilla sends no packet of its own.
     */
    @Override public @org.jetbrains.annotations.Nullable Packet<ClientGamePacketListener> getUpdatePacket() { if (this instanceof SyncUnitSchema) syncToTracking(); return null; }
    /**
     * Releases every sync holding as soon as the entity leaves the level.
     */
    @Override public void setRemoved() { super.setRemoved(); hbm$syncRemove(); }
    /**
     * Re-enables watching so a restored entity publishes again.
     */
    @Override public void clearRemoved() { super.clearRemoved(); syncWatching(true); }
}
