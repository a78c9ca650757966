/*
 * Runs a receiver tower that fires a horizontal beam from its facing side. It fires only while its
 * swarm frequency has members and consumers, the sky light is bright enough or a relay satellite
 * is on that frequency, and nothing above the tower shades it. Blocks the beam reaches are either
 * powered or blown up, and living entities inside the beam are hit with explosions. The frequency
 * comes from the item in slot 0 and is re-read on graph load and on every server-side setChanged.
 * The shade check is cached: occluded scans a 7x7 patch of columns, and blockChanged, fed by the
 * column watchers from watchColumns, clears the cache. Server ticks push isReceiving, the swarm
 * figures and beamLength through sync unit 0, which the client reads to drive the sound loop and
 * flare particles.
 */
package com.ralvetix.blockentity.machine;

import com.hbm.blockentity.AudioLoop;
import com.hbm.blockentity.MachineBlockEntity;
import com.hbm.blockentity.SoundEmitter;
import com.hbm.blockentity.machine.storage.CrateTungstenBlockEntity;
import com.hbm.blocks.multiblock.MultiblockCoreBlock;
import com.hbm.blocks.multiblock.MultiblockSurface;
import com.hbm.capability.Binding;
import com.hbm.capability.ForeignBridges;
import com.hbm.explosion.vanillant.BlastEffect;
import com.hbm.explosion.vanillant.ComposableExplosion;
import com.hbm.explosion.vanillant.standard.AttenuatedRayBlockSelector;
import com.hbm.explosion.vanillant.standard.BlockMutatorFire;
import com.hbm.explosion.vanillant.standard.CellDestruction;
import com.hbm.explosion.vanillant.standard.ExplosionEffectStandard;
import com.hbm.explosion.vanillant.standard.SinglePointExplosionEntityProcessor;
import com.hbm.items.SatelliteFrequencyProvider;
import com.hbm.packet.SyncUnitSchema;
import com.hbm.saveddata.SatelliteSavedData;
import com.hbm.saveddata.satellites.Satellite;
import com.hbm.sound.AudioSystem;
import com.hbm.sound.SoundHandle;
import com.hbm.util.PositionWatchers;
import com.ralvetix.blockentity.DysonEnergyHandler;
import com.ralvetix.blocks.SkyBlockEntitiesSpace;
import com.ralvetix.dim.trait.CBT_Dyson;
import com.ralvetix.explosion.vanillant.standard.CustomDamageHandlerDyson;
import com.ralvetix.particle.FlareParticleOptions;
import com.ralvetix.saveddata.satellites.SatelliteDysonRelay;
import com.ralvetix.sound.SkySoundsSpace;

import io.netty.buffer.ByteBuf;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.LightLayer;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;

public class DysonReceiverBlockEntity extends MachineBlockEntity implements SoundEmitter, SyncUnitSchema, AudioLoop {

    /**
     * The beam scan covers offsets 9 to 23. If nothing stops it, beamLength stays at this full
     * value of 24.
     */
    private static final int MAX_LENGTH = 24;
    /**
     * Sky light is sampled this many blocks above the core.
     */
    private static final int TOWER_TOP = 18;
    /**
     * Gives a 7x7 patch of columns (offsets -3 to 3), used by both the watchers and the occlusion
     * scan.
     */
    private static final int SHADE_REACH = 3;
    /**
     * Shade only counts at or above core y plus 10. In fire, blocks are only checked for energy
     * handlers from offset 11 onward.
     */
    private static final int SHADE_FLOOR = 10;

    /**
     * Per-level registry of receivers, keyed by packed column, so a block change can find the
     * towers that watch its x/z.
     */
    private static final PositionWatchers.Kind<DysonReceiverBlockEntity> COLUMNS = PositionWatchers.kind();

    public boolean isReceiving;
    public int swarmId;
    public int swarmCount;
    public int swarmConsumers;
    public int beamLength;
    /**
     * Cached result of occluded. It is only meaningful while shadeKnown is true.
     */
    private boolean shaded;
    private boolean shadeKnown;
    /**
     * sever unregisters every watched column. rearm registers them again and clears shadeKnown, so
     * the next tick rescans the terrain.
     */
    private final Binding columnWatch = new Binding() {
        @Override public void sever() {
            watchColumns((ServerLevel) level, false);
        }
        @Override public void rearm(BlockEntity be) {
            watchColumns((ServerLevel) level, true);
            shadeKnown = false;
        }
    };

    public DysonReceiverBlockEntity(BlockPos pos, BlockState state) {
        super(SkyBlockEntitiesSpace.DYSON_RECEIVER.get(), pos, state, 1);
    }

    /**
     * Example: count 0 gives density 0 and factor exp(-32) ≈ 1.27e-14, so about 11,680 before the
     * final divide and 584 after. Count 2048 gives exp(-32*exp(-2.6)) ≈ 0.093, so about 4.3e15.
     * Very large counts approach (Long.MAX_VALUE/10)/20 ≈ 4.6e16. The result is cast to long
     * before the division by 20.
     */
    public static long getEnergyOutput(int swarmCount) {
        // Gompertz curve over the swarm density
        double adjustedDensity = swarmCount / 1024.0;
        long maxOutput = Long.MAX_VALUE / 10;
        double b = 32;
        double c = 1.3;
        double gompertz = Math.exp(-b * Math.exp(-c * adjustedDensity));

        return (long) (maxOutput * gompertz) / 20;
    }

    /**
     * Sets the frequency, watches the columns, and hands columnWatch to the bridge so later
     * sever/rearm calls can toggle the registration.
     */
    public void onGraphLoad(ServerLevel server) {
        hbm$syncSet$DysonReceiverBlockEntity$swarmId(SatelliteFrequencyProvider.frequency(getItem(0)));
        watchColumns(server, true);
        ForeignBridges.of(this).bind(columnWatch);
    }

    @Override
    public void setChanged() {
        super.setChanged();
        // The setter marks unit 0 dirty only when the frequency actually differs, so repeated
        // inventory changes cost nothing.
        if(level instanceof ServerLevel) hbm$syncSet$DysonReceiverBlockEntity$swarmId(SatelliteFrequencyProvider.frequency(getItem(0)));
    }

    /**
     * Adds or removes this receiver on each of the 49 column keys. Callers must pass the same flag
     * order (watch, then unwatch) to keep the registry balanced.
     */
    private void watchColumns(ServerLevel server, boolean watch) {
        for (int dx = -SHADE_REACH; dx <= SHADE_REACH; dx++) {
            for (int dz = -SHADE_REACH; dz <= SHADE_REACH; dz++) {
                long column = column(worldPosition.getX() + dx, worldPosition.getZ() + dz);
                if(watch) COLUMNS.add(server, column, this);
                else COLUMNS.remove(server, column, this);
            }
        }
    }

    public static void blockChanged(ServerLevel level, BlockPos pos, BlockState oldState, BlockState newState) {
        List<DysonReceiverBlockEntity> receivers = COLUMNS.at(level, column(pos.getX(), pos.getZ()));
        // Returns early when no tower watches the column or when the block's shading status is
        // unchanged. For example, stone replaced by dirt shades both before and after, so no
        // rescan is needed.
        if(receivers.isEmpty() || shades(oldState) == shades(newState)) return;

        for (DysonReceiverBlockEntity receiver : receivers) {
            // A change below a tower's floor cannot shade it, so only towers whose floor is at or
            // under the changed y are invalidated.
            if(pos.getY() >= receiver.getBlockPos().getY() + SHADE_FLOOR) receiver.shadeKnown = false;
        }
    }

    private static long column(int x, int z) {
        // Uses y 0 so every height in a column maps to the same key.
        return BlockPos.asLong(x, 0, z);
    }

    public void tickServer() {
        ServerLevel level = (ServerLevel) this.level;

        Direction dir = MultiblockCoreBlock.coreFacing(this.getBlockState()).getOpposite();

        Satellite sat = SatelliteSavedData.at(level, worldPosition.getX(), worldPosition.getZ()).getSatFromFreq(swarmId);

        // Positive only when sky light beats sky darkening by more than 11. For example, light 15
        // with darken 3 gives 1, but darken 4 gives 0 and blocks reception unless a relay is
        // present.
        int sun = level.getBrightness(LightLayer.SKY, worldPosition.above(TOWER_TOP)) - level.getSkyDarken() - 11;

        // Both swarm figures are stored before the receiving test because that test reads the
        // fields.
        hbm$syncSet$DysonReceiverBlockEntity$swarmCount(CBT_Dyson.count(level, swarmId));
        hbm$syncSet$DysonReceiverBlockEntity$swarmConsumers(CBT_Dyson.consumers(level, swarmId));
        // a relay satellite makes the receiver independent of sunlight
        boolean receiving = (sat instanceof SatelliteDysonRelay || sun > 0) && swarmId > 0
                && !shaded(level) && swarmCount > 0 && swarmConsumers > 0;
        hbm$syncSet$DysonReceiverBlockEntity$isReceiving(receiving);
        if(isReceiving) {
            // Output is split evenly among consumers. The receiving condition guarantees
            // swarmConsumers is at least 1 here.
            long energyOutput = getEnergyOutput(swarmCount) / swarmConsumers;
            fire(level, dir, energyOutput);
        }

        networkPackNT(250);
    }

    public void tickClient() {
        // Audio runs whenever the tower is receiving. Flares appear on about 1 in 10 ticks, at a
        // random point in a 10x10 square centered on the core and 11 blocks up, rising at 0.1–0.2
        // with scale 4–6.
        audioLoop(isReceiving, 0.75F, 0.85F);

        if(!isReceiving) return;
        RandomSource random = level.getRandom();
        if(random.nextInt(10) != 0) return;

        double x = (this.worldPosition.getX() - 5) + (random.nextDouble() * 10);
        double z = (this.worldPosition.getZ() - 5) + (random.nextDouble() * 10);
        double yd = 0.1 + (random.nextFloat() * 0.1);
        float scale = 4 + (random.nextFloat() * 2);

        level.addParticle(new FlareParticleOptions(scale), true, false, x, this.worldPosition.getY() + 11, z, 0, yd, 0);
    }

    public SoundHandle createAudioLoop() {
        Direction dir = MultiblockCoreBlock.coreFacing(this.getBlockState()).getOpposite();
        // The loop is anchored 8 blocks out along the beam direction at core height.
        return AudioSystem.getLoopedSound(SkySoundsSpace.DYSON_BEAM.get(), SoundSource.BLOCKS, worldPosition.getX() + dir.getStepX() * 8, worldPosition.getY(), worldPosition.getZ() + dir.getStepZ() * 8, 0.75F, 20, 1.0F, 20);
    }

    private void fire(ServerLevel level, Direction dir, long energyOutput) {
        this.hbm$syncSet$DysonReceiverBlockEntity$beamLength(MAX_LENGTH);
        // Each step looks one block above core height along the facing. Offsets 9 and 10 never
        // resolve a block entity, so only solid-render blocks stop the beam there, and they always
        // detonate.
        for (int i = 9; i < MAX_LENGTH; i++) {
            BlockPos pos = worldPosition.relative(dir, i).above();
            BlockState state = level.getBlockState(pos);

            boolean detonate = true;
            BlockEntity be = null;
            if(i > SHADE_FLOOR) {
                BlockPos core = MultiblockSurface.coreOfAny(level, pos, state);
                // A multiblock surface redirects the lookup to its core, so a converter is found
                // even when the beam hits an outer part.
                be = level.getBlockEntity(core != null ? core : pos);
                // A converter absorbs the beam only if provideEnergy reports success. Otherwise
                // the hit spot is destroyed like any other block.
                if (be instanceof DysonEnergyHandler converter) {
                    detonate = !converter.provideEnergy(pos, energyOutput);
                } else if (be instanceof CrateTungstenBlockEntity crate) {
                    // in-world consumer path for crate-based buffers; never detonates
                    crate.receiveLaserEnergy(level, pos, energyOutput / 5000L, Direction.NORTH);
                    detonate = false;
                }
            }
                // Only solid blocks and block entities stop the beam; anything else lets it pass
                if(state.isSolidRender() || be != null) {
                    if(detonate) {
                        // Only the hit position is set to air, not the resolved core, before a
                        // radius-3 explosion that decays cells and sets fires.
                        level.setBlockAndUpdate(pos, Blocks.AIR.defaultBlockState());

                        ComposableExplosion vnt = new ComposableExplosion(level, pos.getX(), pos.getY(), pos.getZ(), 3);
                        vnt.blockSelector(new AttenuatedRayBlockSelector());
                        vnt.blockProcessor(CellDestruction.decay().transform(new BlockMutatorFire()));
                        vnt.entityProcessor(new SinglePointExplosionEntityProcessor().selfDamage());
                        vnt.effects(new BlastEffect[] { new ExplosionEffectStandard() });
                        vnt.explode();
                    }
                    this.hbm$syncSet$DysonReceiverBlockEntity$beamLength(i);
                    break;
                }
        }

        int x = worldPosition.getX();
        int y = worldPosition.getY();
        int z = worldPosition.getZ();
        // The box runs from the core to beamLength along the facing, inset by 0.2 on the sides and
        // spanning y+0.2 to y+1.8. For example, facing east with length 24, x covers core x+0.2 to
        // x+24.8.
        AABB beam = new AABB(Math.min(x, x + dir.getStepX() * beamLength) + 0.2, y + 0.2, Math.min(z, z + dir.getStepZ() * beamLength) + 0.2, Math.max(x, x + dir.getStepX() * beamLength) + 0.8, y + 1.8, Math.max(z, z + dir.getStepZ() * beamLength) + 0.8);

        for (LivingEntity entity : level.getEntitiesOfClass(LivingEntity.class, beam)) {
            // The explosion is centered one block back toward the tower at head height, and its
            // damage hook scales with energyOutput.
            ComposableExplosion vnt = new ComposableExplosion(level, entity.getX() - dir.getStepX(), entity.getY() + 1.5, entity.getZ() - dir.getStepZ(), 3);
            vnt.blockSelector(new AttenuatedRayBlockSelector());
            vnt.blockProcessor(CellDestruction.decay().transform(new BlockMutatorFire()));
            vnt.entityProcessor(new SinglePointExplosionEntityProcessor().hook(new CustomDamageHandlerDyson(energyOutput)));
            vnt.effects(new BlastEffect[] { new ExplosionEffectStandard() });
            vnt.explode();
        }
    }

    // checked against the real terrain the first tick after a placement or a shade-caster change;
    // watched tower columns invalidate the cached answer through blockChanged
    private boolean shaded(ServerLevel level) {
        if(!shadeKnown) {
            shaded = occluded(level);
            shadeKnown = true;
        }
        return shaded;
    }

    // scans every column around the tower from the surface down to SHADE_FLOOR above the tower
    private boolean occluded(ServerLevel level) {
        int floor = worldPosition.getY() + SHADE_FLOOR;
        BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos();
        for (int dx = -SHADE_REACH; dx <= SHADE_REACH; dx++) {
            for (int dz = -SHADE_REACH; dz <= SHADE_REACH; dz++) {
                int x = worldPosition.getX() + dx;
                int z = worldPosition.getZ() + dz;
                // Scans from the topmost surface block down to the floor and stops at the first
                // shading block. Columns whose surface lies below the floor contribute nothing.
                for (int y = level.getHeight(Heightmap.Types.WORLD_SURFACE, x, z) - 1; y >= floor; y--) {
                    if(shades(level.getBlockState(pos.set(x, y, z)))) return true;
                }
            }
        }
        return false;
    }

    // anything that dampens light shades, except multiblock parts
    private static boolean shades(BlockState state) {
        return state.getLightDampening() != 0
                && !(state.getBlock() instanceof MultiblockCoreBlock)
                && !MultiblockCoreBlock.isCell(state);
    }

    @Override
    public long syncUnitMask() {
        // Only unit 0 exists. The write and read methods throw for any other index.
        return 0x1;
    }

    @Override
    public void writeSyncUnit(int unit, ByteBuf output) {
        if(unit == 0) {
            // The field order must match readSyncUnit exactly, since the buffer carries no tags.
            output.writeBoolean(isReceiving);
            output.writeInt(swarmId);
            output.writeInt(swarmCount);
            output.writeInt(swarmConsumers);
            output.writeInt(beamLength);
        } else throw new IllegalArgumentException();
    }

    @Override
    public void readSyncUnit(int unit, ByteBuf input) {
        if(unit == 0) {
            hbm$syncSet$DysonReceiverBlockEntity$isReceiving(input.readBoolean());
            hbm$syncSet$DysonReceiverBlockEntity$swarmId(input.readInt());
            hbm$syncSet$DysonReceiverBlockEntity$swarmCount(input.readInt());
            hbm$syncSet$DysonReceiverBlockEntity$swarmConsumers(input.readInt());
            hbm$syncSet$DysonReceiverBlockEntity$beamLength(input.readInt());
        } else throw new IllegalArgumentException();
    }

    private boolean soundActive;
    private SoundHandle audio;

    public boolean tickSound() {
        return isReceiving;
    }

    /**
     * Each setter marks unit 0 dirty only when the value changes, so unchanged ticks send nothing
     * new.
     */
    public final void hbm$syncSet$DysonReceiverBlockEntity$isReceiving(boolean next) {
        if (this.isReceiving != next) {
            this.isReceiving = next;
            syncUnitsChanged(3, 0x1);
        }
    }

    public final void hbm$syncSet$DysonReceiverBlockEntity$swarmId(int next) {
        if (this.swarmId != next) {
            this.swarmId = next;
            syncUnitsChanged(3, 0x1);
        }
    }

    public final void hbm$syncSet$DysonReceiverBlockEntity$swarmCount(int next) {
        if (this.swarmCount != next) {
            this.swarmCount = next;
            syncUnitsChanged(3, 0x1);
        }
    }

    public final void hbm$syncSet$DysonReceiverBlockEntity$swarmConsumers(int next) {
        if (this.swarmConsumers != next) {
            this.swarmConsumers = next;
            syncUnitsChanged(3, 0x1);
        }
    }

    public final void hbm$syncSet$DysonReceiverBlockEntity$beamLength(int next) {
        if (this.beamLength != next) {
            this.beamLength = next;
            syncUnitsChanged(3, 0x1);
        }
    }

    public boolean soundStarted(boolean active) {
        // Reports true only on an inactive-to-active transition, then remembers the new state.
        boolean started = active && !soundActive;
        soundActive = active;
        return started;
    }

    /**
     * The two-argument form passes pitch 0 and a false flag, while the three-argument form below
     * forwards the pitch with a true flag.
     */
    public void audioLoop(boolean running, float volume) {
        audio = AudioLoop.loop(this, audio, running, volume, 0.0F, false);
    }

    public void audioLoop(boolean running, float volume, float pitch) {
        audio = AudioLoop.loop(this, audio, running, volume, pitch, true);
    }

    private void audioRemove() {
        audioLoop(false, 0.0F);
    }

    @Override
    public void setRemoved() {
        super.setRemoved();
        // Stops the audio loop so a removed tower leaves no sound playing.
        audioRemove();
    }
}
