/*
 * Runs a flying boss mob on the server. A target goal rescans for a target every 50 ticks.
 * customServerAiStep then picks dash waypoints beyond that target, runs a 300-tick weapon cycle of
 * charged beam shots and rockets, and arms volleys of three delayed strikes from above. On each
 * tick the step feeds the two nested controls a wanted position and a look point. A boss bar
 * follows health for players tracking the mob, and on death the loot is held back until a longer
 * death sequence ends in an explosion effect, a chat message and a world trait.
 */
package com.ralvetix.entity.mob;

import com.hbm.api.environment.SuffocationImmune;
import com.hbm.entity.projectile.BulletBaseMK4Entity;
import com.hbm.entity.projectile.BulletBeamBaseEntity;
import com.hbm.handler.threading.TargetPoint;
import com.hbm.packet.PacketWire;
import com.hbm.packet.layout.MukeTinyLayout;
import com.hbm.sound.ModSounds;
import com.hbm.sound.WorldSounds;
import com.ralvetix.dim.CelestialBody;
import com.ralvetix.dim.SolarSystemWorldSavedData;
import com.ralvetix.dim.trait.CBT_Invasion;
import com.ralvetix.packet.layout.SpaceRedDustBurst;
import com.ralvetix.sound.MobSoundsSpace;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerBossEvent;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.BossEvent;
import net.minecraft.world.Difficulty;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityReference;
import net.minecraft.world.entity.EntitySelector;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.control.LookControl;
import net.minecraft.world.entity.ai.control.MoveControl;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.minecraft.world.phys.Vec3;

import org.jspecify.annotations.Nullable;

public class BFAngelEntity extends Mob implements Enemy, SuffocationImmune {

    /**
     * The dash waypoint is kept as three synced ints, so it travels with the entity data rather
     * than living in a plain field.
     */
    private static final EntityDataAccessor<Integer> WAYPOINT_X = SynchedEntityData.defineId(BFAngelEntity.class, EntityDataSerializers.INT);
    private static final EntityDataAccessor<Integer> WAYPOINT_Y = SynchedEntityData.defineId(BFAngelEntity.class, EntityDataSerializers.INT);
    private static final EntityDataAccessor<Integer> WAYPOINT_Z = SynchedEntityData.defineId(BFAngelEntity.class, EntityDataSerializers.INT);
    /**
     * Boss bar whose progress tick() sets from the health fraction; players are added and removed
     * as they start and stop tracking the mob.
     */
    private final ServerBossEvent bossEvent = new ServerBossEvent(this.getUUID(), this.getDisplayName(), BossEvent.BossBarColor.PINK, BossEvent.BossBarOverlay.PROGRESS);
    /**
     * Living entities within 100 blocks and in line of sight at the last scan, excluding the
     * chosen target; the rocket phase fires at them, and dead ones are pruned one random pick per
     * weapon tick.
     */
    private final List<LivingEntity> secondaries = new ArrayList<>();
    /**
     * courseChangeCooldown gates waypoint changes and dash speed, scanCooldown counts down to the
     * next scan, hurtCooldown gives a short immunity after each hit, and gatlingCharge counts down
     * to the next beam shot.
     */
    public int courseChangeCooldown, scanCooldown, hurtCooldown, gatlingCharge;
    public boolean isChargingGatling;
    /**
     * Aim point for the charged beam, refreshed while the charge is above 10 so the final stretch
     * of the countdown fires at a frozen position.
     */
    private double lockedX, lockedY, lockedZ;
    /**
     * Strike volley state: aoeStage is 1 while any of the three strikes is still armed, and
     * aoeCooldown must also reach 0 before a new volley can start.
     */
    private int aoeCooldown = 0;
    private int aoeStage = 0;
    private final Vec3[] strikePositions = new Vec3[3];
    private final int[] strikeTimers = new int[3];
    private final boolean[] strikeArmed = new boolean[3];

    /**
     * Loot deferred from the moment of death: the damage source, the last-hurt player and that
     * player's memory time. The two entity references are filled only from a save, because saved
     * entities can't be resolved until the death tick runs.
     */
    private @Nullable DamageSource deathLoot;
    private @Nullable EntityReference<Entity> deathLootDirect, deathLootAttacker;
    private @Nullable EntityReference<Player> deathLootPlayer;
    private int deathLootPlayerMemoryTime;

    /**
     * No gravity and custom controls mean the mob moves only by the velocity DashControl sets each
     * tick.
     */
    public BFAngelEntity(EntityType<? extends BFAngelEntity> type, Level level) {
        super(type, level);
        this.setNoGravity(true);
        this.moveControl = new BFAngelEntity.DashControl(this);
        this.lookControl = new BFAngelEntity.EaseLookControl(this);
        this.xpReward = 500;
        // Vanilla tickDeath counts deathTime up and removes the entity once it reaches 20, so
        // starting at -30 stretches the death sequence to 50 ticks.
        this.deathTime = -30;
    }

    public static AttributeSupplier.Builder createAttributes() {
        return Mob.createMobAttributes().add(Attributes.MAX_HEALTH, 10_000);
    }

    @Override
    protected void registerGoals() {
        this.targetSelector.addGoal(1, new BFAngelEntity.ScanGoal(this));
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        super.defineSynchedData(builder);
        builder.define(WAYPOINT_X, 0);
        builder.define(WAYPOINT_Y, 0);
        builder.define(WAYPOINT_Z, 0);
    }

    @Override
    protected void checkFallDamage(double ya, boolean onGround, BlockState onState, BlockPos pos) {
    }

    @Override
    public boolean removeWhenFarAway(double distance) {
        return false;
    }

    @Override
    public boolean shouldRenderAtSqrDistance(double distance) {
        return distance < 500_000;
    }

    /**
     * After a hit lands, further damage is refused for the next 5 server AI ticks, because
     * customServerAiStep counts hurtCooldown down.
     */
    @Override
    public boolean hurtServer(ServerLevel level, DamageSource source, float amount) {
        if (hurtCooldown > 0) return false;
        boolean hit = super.hurtServer(level, source, amount);

        if (hit) hurtCooldown = 5;
        return hit;
    }

    @Override
    protected void customServerAiStep(ServerLevel level) {
        // The mob is removed outright on peaceful instead of being left idle.
        if (level.getDifficulty() == Difficulty.PEACEFUL) {
            this.discard();
            return;
        }

        if (this.hurtCooldown > 0) --this.hurtCooldown;
        if (this.courseChangeCooldown > 0) --this.courseChangeCooldown;

        LivingEntity target = this.getTarget();
        // A new waypoint is chosen only once the cooldown runs out. setCourse resets the cooldown
        // to 40 to 59, so the dash branch below is skipped on that tick.
        if (target != null && this.courseChangeCooldown <= 0) this.setCourse(target);

        this.tickWeapons(level, target);

        // Without a target the mob still prunes secondaries but neither strikes, dashes nor turns.
        // This return also skips the second decrement below, so the course cooldown falls by 1 per
        // tick instead of 2.
        if (target == null) return;
        this.tickStrikes(level, target);

        // The dash starts only once the cooldown is 10 or less, and the speed shrinks with it: at
        // 9 the speed is 2 * 9 / 15 = 1.2, at 3 it is 0.4. The motion fades out before setCourse
        // picks the next waypoint.
        if (this.courseChangeCooldown <= 10) this.moveControl.setWantedPosition(this.getWaypointX(), this.getWaypointY(), this.getWaypointZ(), 2.0 * (this.courseChangeCooldown / 15.0));

        --this.courseChangeCooldown;
        this.lookControl.setLookAt(target.getX(), target.getY() + target.getBbHeight() * 0.5D, target.getZ());
    }

    /**
     * Player targets win over other mobs: the nearest player who is alive, not creative and not
     * invisible becomes the target. Only when no such player exists is a random secondary picked,
     * and with none at all the target is cleared to null.
     */
    private void scan() {
        this.secondaries.clear();
        LivingEntity target = null;

        for (Entity entity : this.level().getEntities(this, this.getBoundingBox().inflate(100.0D, 50.0D, 100.0D))) {
            if (!entity.isAlive() || !this.canAttackClass(entity)) continue;

            if (entity instanceof Player player) {
                if (player.isCreative() || player.hasEffect(MobEffects.INVISIBILITY)) continue;
                if (target == null || this.distanceToSqr(player) < this.distanceToSqr(target)) target = player;
            }

            // Players are LivingEntity too, so players other than the current target can also land
            // in secondaries, as long as they are within 100 blocks (distance squared under
            // 10,000) and in line of sight.
            if (entity instanceof LivingEntity living && this.distanceToSqr(living) < 10_000.0D && this.getSensing().hasLineOfSight(living) && living != target) {

                this.secondaries.add(living);
            }
        }

        if (target == null && !this.secondaries.isEmpty()) target = this.secondaries.get(this.random.nextInt(this.secondaries.size()));

        this.setTarget(target);
        this.scanCooldown = 50;
    }

    private boolean canAttackClass(Entity entity) {
        // Only the exact class is excluded, so other angels are never targeted or added as
        // secondaries.
        return entity.getClass() != this.getClass();
    }

    /**
     * The waypoint lies 35 blocks beyond the target along the line from the mob through the
     * target, so the dash carries the mob past the target. In two of three cases that horizontal
     * line is first turned by a random angle up to a full turn.
     */
    private void setCourse(LivingEntity target) {
        Vec3 vec = new Vec3(this.getX() - target.getX(), 0.0D, this.getZ() - target.getZ());
        if (this.random.nextInt(3) > 0) vec = vec.yRot(6.2831855F * this.random.nextFloat());

        double length = vec.length();
        double overshoot = 35.0D;

        int wX = (int) Math.floor(target.getX() - (vec.x / length * overshoot));
        int wZ = (int) Math.floor(target.getZ() - (vec.z / length * overshoot));

        // The height is the surface height at the waypoint plus 0 to 14 blocks, but never more
        // than 5 blocks below the target's feet.
        int surface = this.level().getHeight(Heightmap.Types.WORLD_SURFACE, wX, wZ) + this.random.nextInt(15);

        this.setWaypoint(wX, Math.max(surface, (int) target.getY() - 5), wZ);
        this.courseChangeCooldown = 40 + this.random.nextInt(20);
    }

    private void tickWeapons(ServerLevel level, @Nullable LivingEntity target) {
        // Each 300-tick cycle spends ticks 0 to 199 on the charged beam and ticks 200 to 299 on
        // rockets. The charge state is not reset between phases, so an unfinished charge carries
        // into the next cycle.
        if (this.tickCount % 300 < 200) {
            if (!this.secondaries.isEmpty()) {
                LivingEntity e = this.secondaries.get(this.random.nextInt(this.secondaries.size()));
                if (!e.isAlive()) this.secondaries.remove(e);
            }
            if (target == null) return;

            // The first charging tick only arms the charge at 70. The shot comes 70 calls later,
            // with BFA_TALK played when 30 are left.
            if (!this.isChargingGatling) {
                this.isChargingGatling = true;
                this.gatlingCharge = 70;
                return;
            }
            if (this.gatlingCharge > 10) {
                this.lockedX = target.getX();
                this.lockedY = target.getY();
                this.lockedZ = target.getZ();
            }

            --this.gatlingCharge;
            if (this.gatlingCharge == 30) WorldSounds.play(level, null, this, MobSoundsSpace.BFA_TALK.get(), this.getSoundSource(), 10.0F, 1.0F);
            if (this.gatlingCharge <= 0) {
                this.fireBeamAt(level, this.lockedX, this.lockedY, this.lockedZ);
                this.isChargingGatling = false;
                this.gatlingCharge = 0;
            }
        } else if (this.tickCount % 20 == 0) {
            if (!this.secondaries.isEmpty()) {
                LivingEntity e = this.secondaries.get(this.random.nextInt(this.secondaries.size()));
                if (e.isAlive()) this.rocketAttack(e);
                else this.secondaries.remove(e);
            } else if (target != null) this.rocketAttack(target);

        } else if (this.tickCount % 4 == 2) if (target != null) this.rocketAttack(target);
    }

    private void tickStrikes(ServerLevel level, LivingEntity target) {
        // A volley starts only when the cooldown has run out and the previous volley is fully
        // spent. The three strikes land within 6 blocks of the target in X and Z, with timers
        // starting at 0, -4 and -8, so they go off 4 ticks apart.
        if (this.aoeCooldown <= 0 && this.aoeStage == 0) {
            this.aoeStage = 1;
            for (int i = 0; i < 3; i++) {
                double offsetX = (this.random.nextDouble() - 0.5D) * 12.0D;
                double offsetZ = (this.random.nextDouble() - 0.5D) * 12.0D;

                this.strikePositions[i] = new Vec3(target.getX() + offsetX, target.getY(), target.getZ() + offsetZ);
                this.strikeTimers[i] = -i * 4;
                this.strikeArmed[i] = true;
            }
            this.aoeCooldown = 200;
        }

        boolean allDone = true;
        for (int i = 0; i < 3; i++) {
            if (!this.strikeArmed[i]) continue;

            this.strikeTimers[i]++;

            // Strike positions are fixed when the volley is armed, so the target can move out from
            // under them. A strike warns every 5 ticks with a lock-on sound and a red dust burst
            // until its timer reaches 60, then fires.
            if (this.strikeTimers[i] < 0) allDone = false;
            else {
                Vec3 pos = this.strikePositions[i];
                if (this.strikeTimers[i] < 60 && this.strikeTimers[i] % 5 == 0) {
                    WorldSounds.play(level, null, pos.x, pos.y, pos.z, MobSoundsSpace.STINGER_LOCK_ON.get(), SoundSource.HOSTILE, 1.0F, 1.0F);
                    PacketWire.sendToAllAround(SpaceRedDustBurst.encode(pos.x, pos.y, pos.z, 35, 0.2D), new TargetPoint(level, pos.x, pos.y, pos.z, 100.0D));
                }
                if (this.strikeTimers[i] >= 60) {
                    this.fireDownwardBeamAt(level, pos.x, pos.y, pos.z);
                    this.strikeArmed[i] = false;
                } else allDone = false;
            }
        }

        if (allDone) this.aoeStage = 0;
        // The cooldown only counts down while a target exists, because this method runs only then.
        // That keeps volleys at least 200 targeted ticks apart.
        if (this.aoeCooldown > 0) --this.aoeCooldown;
    }

    private void fireBeamAt(ServerLevel level, double x, double y, double z) {
        // The beam starts 4 blocks above and 1 block along -X from the mob's position, aimed at
        // the locked point. The hitscan runs before the entity is added to the level.
        double spawnX = this.getX() - 1;
        double spawnY = this.getY() + 4;
        double spawnZ = this.getZ();

        var bullet = new BulletBeamBaseEntity(this, MobWeaponsSpace.TESLA_OVERCHARGE_STILL, 8.0F);
        bullet.setPos(spawnX, spawnY, spawnZ);
        bullet.setRotationsFromVector(new Vec3(x - spawnX, y - spawnY, z - spawnZ));
        bullet.performHitscanExternal(250.0D);

        level.addFreshEntity(bullet);
        WorldSounds.play(this, MobSoundsSpace.BFA_SHOOT.get(), 5.0F, 1.0F);
    }

    private void fireDownwardBeamAt(ServerLevel level, double x, double y, double z) {
        var bullet = new BulletBeamBaseEntity(this, MobWeaponsSpace.TESLA_OVERCHARGE_STILL, 6.0F);
        // The strike beam starts 40 blocks above the marked point and points straight down.
        bullet.setPos(x, y + 40.0D, z);
        bullet.setRotationsFromVector(new Vec3(0.0D, -1.0D, 0.0D));
        bullet.performHitscanExternal(250.0D);

        level.addFreshEntity(bullet);
        WorldSounds.play(this, MobSoundsSpace.BFA_SHOOT.get(), 5.0F, 1.0F);
    }

    private void rocketAttack(Entity e) {
        final double deltaX = (e.getX() - this.getX());
        // The aim goes from half a block above the mob's feet to the middle of the target's
        // bounding box, normalised to a unit heading.
        final double deltaY = ((e.getY() + e.getBbHeight() / 2.0D) - this.getY() - 0.5D);
        final double deltaZ = (e.getZ() - this.getZ());

        Vec3 heading = new Vec3(deltaX, deltaY, deltaZ).normalize();

        var bullet = new BulletBaseMK4Entity(this, MobWeaponsSpace.FLAME_BALEFIRE_STILL, 0.5F, 1.0F, 0.0D, 0.0D, 0.0D);
        bullet.setFlightDirection(heading);

        this.level().addFreshEntity(bullet);
        WorldSounds.play(this, ModSounds.RICHARD_FIRE.get(), 5.0F, 1.0F);
    }

    @Override
    public void tick() {
        super.tick();
        if (!this.level().isClientSide()) this.bossEvent.setProgress(this.getHealth() / this.getMaxHealth());
    }

    @Override
    public void startSeenByPlayer(ServerPlayer player) {
        super.startSeenByPlayer(player);
        this.bossEvent.addPlayer(player);
    }

    @Override
    public void stopSeenByPlayer(ServerPlayer player) {
        super.stopSeenByPlayer(player);
        this.bossEvent.removePlayer(player);
    }

    @Override
    protected void dropAllDeathLoot(ServerLevel level, DamageSource source) {
        // Nothing drops here. The source and player credit are saved so tickDeath can drop the
        // loot at the end of the lengthened death sequence.
        this.deathLoot = source;
        this.deathLootPlayer = this.lastHurtByPlayer;
        this.deathLootPlayerMemoryTime = this.lastHurtByPlayerMemoryTime;
    }

    @Override
    protected void tickDeath() {
        // The AI step does not run during the death sequence, so this downward push builds up and
        // the body sinks faster each tick.
        this.setDeltaMovement(this.getDeltaMovement().subtract(0.0D, 0.05D, 0.0D));

        if (this.deathTime == -10) WorldSounds.play(this.level(), null, this, ModSounds.CHOPPER_DAMAGE.get(), this.getSoundSource(), 10.0F, 1.0F);
        // At deathTime 19 the vanilla call below reaches 20 and removes the entity, so the
        // explosion, the deferred loot and the trait change all happen on the final death tick.
        if (this.deathTime == 19 && this.level() instanceof ServerLevel server) {
            PacketWire.sendToAllAround(MukeTinyLayout.encode(this.getX(), this.getY() + 0.5D, this.getZ()),
                    new TargetPoint(server, this.getX(), this.getY(), this.getZ(), 250.0D));

            WorldSounds.explosion(server, null, this.getX(), this.getY(), this.getZ(), ModSounds.GUN_MINI_NUKE_EXPLOSION.get(), SoundSource.HOSTILE, 15.0F, 1.0F);

            if (this.deathLoot != null) {
                DamageSource source = this.deathLoot;
                // Entity references exist only after a reload. In that case the source is rebuilt
                // with the entities resolved in this level; otherwise the source kept at death is
                // used as is.
                if (this.deathLootDirect != null || this.deathLootAttacker != null) {
                    source = new DamageSource(source.typeHolder(),
                            EntityReference.getEntity(this.deathLootDirect, server),
                            EntityReference.getEntity(this.deathLootAttacker, server),
                            source.sourcePositionRaw());
                }

                // The player credit is restored so the vanilla drop treats the kill as by that
                // player. Every deferred field is cleared before dropping, so the loot drops once
                // and later saves write nothing.
                this.lastHurtByPlayer = this.deathLootPlayer;
                this.lastHurtByPlayerMemoryTime = this.deathLootPlayerMemoryTime;
                this.deathLoot = null;
                this.deathLootDirect = null;
                this.deathLootAttacker = null;
                this.deathLootPlayer = null;
                this.deathLootPlayerMemoryTime = 0;
                super.dropAllDeathLoot(server, source);
            }

            Component flicker = Component.translatable("chat.ralvetix.angel.flicker").withStyle(ChatFormatting.RED);
            for (Player player : server.getEntitiesOfClass(Player.class, this.getBoundingBox().inflate(200.0D), EntitySelector.ENTITY_STILL_ALIVE))
                player.sendSystemMessage(flicker);

            SolarSystemWorldSavedData data = SolarSystemWorldSavedData.get(server);
            CelestialBody body = CelestialBody.getBody(server);

            // The invasion trait is added to the current celestial body only when none is present
            // yet, so repeated kills don't stack traits.
            if (body.getTrait(data, CBT_Invasion.class) == null) body.modifyTraits(data, new CBT_Invasion(0, 122.0D, false));
        }

        super.tickDeath();
    }

    @Override
    protected void addAdditionalSaveData(ValueOutput output) {
        super.addAdditionalSaveData(output);
        // Death-loot keys are written only while a drop is pending. Entity references already
        // loaded from a save are written back unchanged, because they may not be resolvable into
        // entities yet.
        if (this.deathLoot == null) return;

        output.store("DeathLootType", DamageType.CODEC, this.deathLoot.typeHolder());
        EntityReference.store(this.deathLootDirect == null ? EntityReference.of(this.deathLoot.getDirectEntity()) : this.deathLootDirect, output, "DeathLootDirect");
        EntityReference.store(this.deathLootAttacker == null ? EntityReference.of(this.deathLoot.getEntity()) : this.deathLootAttacker, output, "DeathLootAttacker");
        EntityReference.store(this.deathLootPlayer, output, "DeathLootPlayer");

        output.putInt("DeathLootPlayerMemoryTime", this.deathLootPlayerMemoryTime);
        Vec3 position = this.deathLoot.sourcePositionRaw();
        if (position != null) output.store("DeathLootPosition", Vec3.CODEC, position);
    }

    @Override
    protected void readAdditionalSaveData(ValueInput input) {
        super.readAdditionalSaveData(input);

        // The source is rebuilt from its damage type alone. A saved position replaces it with a
        // source carrying that position, and the entity links stay as references until tickDeath
        // resolves them.
        this.deathLoot = input.read("DeathLootType", DamageType.CODEC).map(DamageSource::new).orElse(null);
        input.read("DeathLootPosition", Vec3.CODEC).ifPresent(position -> this.deathLoot = new DamageSource(this.deathLoot.typeHolder(), position));

        this.deathLootDirect = EntityReference.read(input, "DeathLootDirect");
        this.deathLootAttacker = EntityReference.read(input, "DeathLootAttacker");
        this.deathLootPlayer = EntityReference.read(input, "DeathLootPlayer");
        this.deathLootPlayerMemoryTime = input.getIntOr("DeathLootPlayerMemoryTime", 0);
    }

    @Override
    protected float getSoundVolume() {
        return 10.0F;
    }

    @Override
    protected @Nullable SoundEvent getHurtSound(DamageSource source) {
        return SoundEvents.BLAZE_HURT;
    }

    @Override
    protected @Nullable SoundEvent getDeathSound() {
        // No vanilla death sound plays; tickDeath plays its own sounds at deathTime -10 and 19.
        return null;
    }

    /**
     * Called by setCourse on the server. The synced values are read back each tick a dash runs.
     */
    public void setWaypoint(int x, int y, int z) {
        this.entityData.set(WAYPOINT_X, x);
        this.entityData.set(WAYPOINT_Y, y);
        this.entityData.set(WAYPOINT_Z, z);
    }

    public int getWaypointX() {
        return this.entityData.get(WAYPOINT_X);
    }

    public int getWaypointY() {
        return this.entityData.get(WAYPOINT_Y);
    }

    public int getWaypointZ() {
        return this.entityData.get(WAYPOINT_Z);
    }

    /**
     * Always runs and ticks every tick, acting purely as a countdown. scan is called whenever
     * scanCooldown reaches 0, and scan resets it to 50.
     */
    private static final class ScanGoal extends Goal {

        private final BFAngelEntity angel;

        private ScanGoal(BFAngelEntity angel) {
            this.angel = angel;
            this.setFlags(EnumSet.of(Flag.TARGET));
        }

        @Override
        public boolean canUse() {
            return true;
        }

        @Override
        public boolean requiresUpdateEveryTick() {
            return true;
        }

        @Override
        public void tick() {
            if (this.angel.scanCooldown > 0) --this.angel.scanCooldown;
            if (this.angel.scanCooldown <= 0) this.angel.scan();
        }
    }

    private static final class DashControl extends MoveControl<BFAngelEntity> {

        private DashControl(BFAngelEntity angel) {
            super(angel);
        }

        /**
         * The velocity is set on every tick. It is non-zero only on the tick right after
         * setWantedPosition, because the operation drops back to WAIT at once, so the mob stops
         * dead whenever customServerAiStep doesn't ask for a dash.
         */
        @Override
        public void tick() {
            Vec3 motion = Vec3.ZERO;

            if (this.operation == Operation.MOVE_TO) {
                this.operation = Operation.WAIT;
                motion = new Vec3(this.wantedX - this.mob.getX(),
                        this.wantedY - this.mob.getY(),
                        this.wantedZ - this.mob.getZ()).normalize().scale(this.speedModifier);
            }

            this.mob.setDeltaMovement(motion);
        }
    }

    private static final class EaseLookControl extends LookControl {

        private EaseLookControl(BFAngelEntity angel) {
            super(angel);
        }

        @Override
        public void tick() {
            // lookAtCooldown is cleared, so turning only continues while setLookAt is called again
            // every tick, as customServerAiStep does whenever a target exists.
            if (!this.isLookingAtTarget()) return;
            this.lookAtCooldown = 0;

            final double dx = this.wantedX - this.mob.getX();
            final double dy = this.wantedY - (this.mob.getY() + 1.0D);
            final double dz = this.wantedZ - this.mob.getZ();

            float yaw = (float) (Math.atan2(dz, dx) * 180.0D / Math.PI) + 90.0F;
            // Yaw moves 15 percent of the wrapped gap per tick: a gap of 90 degrees turns 13.5
            // degrees this tick. Pitch closes 10 percent of its gap, measured from 1 block above
            // the mob's feet.
            this.mob.setYRot(this.mob.getYRot() + Mth.wrapDegrees(yaw - this.mob.getYRot()) * 0.15F);

            float pitch = (float) (Math.atan2(dy, Math.sqrt(dx * dx + dz * dz)) * 180.0D / Math.PI);
            this.mob.setXRot(this.mob.getXRot() + (pitch - this.mob.getXRot()) * 0.1F);
        }
    }
}
