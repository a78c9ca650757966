// Stand-in for Minecraft (entities), written for this project; not that program's code.
package net.minecraft.world.entity;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import net.fabricmc.fabric.api.attachment.v1.AttachmentType;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.FluidTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.portal.TeleportTransition;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import org.jspecify.annotations.Nullable;
public abstract class Entity {
    public enum RemovalReason { KILLED, DISCARDED, UNLOADED_TO_CHUNK, UNLOADED_WITH_PLAYER, CHANGED_DIMENSION }
    private static int nextId;
    private final EntityType<?> type;
    private Level level;
    private final int id = ++nextId;
    private UUID uuid = UUID.randomUUID();
    protected final RandomSource random = RandomSource.create();
    protected final SynchedEntityData entityData;
    private double x, y, z;
    private float xRot, yRot;
    private Vec3 deltaMovement = Vec3.ZERO;
    private boolean noGravity, onGround, shiftKeyDown, sprinting, invisible, inWater;
    private @Nullable RemovalReason removed;
    private @Nullable Entity vehicle;
    private final List<Entity> passengers = new ArrayList<>();
    private final Map<AttachmentType<?>, Object> attachments = new HashMap<>();
    public int tickCount;
    public boolean noPhysics;
    public double fallDistance;
    private int remainingFireTicks;
    public Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
        SynchedEntityData.Builder builder = new SynchedEntityData.Builder();
        defineSynchedData(builder);
        this.entityData = builder.build();
    }
    protected abstract void defineSynchedData(SynchedEntityData.Builder builder);
    protected abstract void readAdditionalSaveData(ValueInput input);
    protected abstract void addAdditionalSaveData(ValueOutput output);
    public abstract boolean hurtServer(ServerLevel level, DamageSource source, float amount);
    public double xo, yo, zo;
    /**
     * This only counts the tick, saves the old position and rotation, and rechecks water;
     * remainingFireTicks never counts down and deltaMovement never moves the entity, unlike
     * Minecraft's base tick.
     */
    public void tick() { tickCount++; xo = x; yo = y; zo = z; xRotO = xRot; yRotO = yRot; inWater = level.getFluidState(blockPosition()).is(FluidTags.WATER); }
    public EntityType<?> getType() { return type; }
    public Level level() { return level; }
    public int getId() { return id; }
    public UUID getUUID() { return uuid; }
    public void setUUID(UUID uuid) { this.uuid = uuid; }
    public DamageSources damageSources() { return level.damageSources(); }
    public RandomSource getRandom() { return random; }
    /**
     * This is always the type's name here, as no custom name is kept, while Minecraft returns a
     * custom name first.
     */
    public Component getName() { return type.getDescription(); }
    public Component getDisplayName() { return getName(); }
    public double getX() { return x; }
    public double getY() { return y; }
    public double getZ() { return z; }
    public int getBlockX() { return (int) Math.floor(x); }
    public int getBlockZ() { return (int) Math.floor(z); }
    public BlockPos blockPosition() { return BlockPos.containing(x, y, z); }
    public BlockPos getBlockPosBelowThatAffectsMyMovement() { return BlockPos.containing(x, y - 0.5000001, z); }
    public @Nullable ItemEntity spawnAtLocation(ServerLevel level, ItemStack stack) {
        if (stack.isEmpty()) return null;
        ItemEntity item = new ItemEntity(level, x, y, z, stack);
        level.addFreshEntity(item);
        return item;
    }
    public Vec3 position() { return new Vec3(x, y, z); }
    public void setPos(double x, double y, double z) { this.x = x; this.y = y; this.z = z; }
    public EntityDimensions getDefaultDimensions(Pose pose) { return type.getDimensions(); }
    public float getBbWidth() { return getDefaultDimensions(Pose.STANDING).width(); }
    public float getBbHeight() { return getDefaultDimensions(Pose.STANDING).height(); }
    public double getEyeY() { return y + getBbHeight() * 0.85F; }
    public Vec3 getEyePosition() { return new Vec3(x, getEyeY(), z); }
    public AABB getBoundingBox() { double w = getBbWidth() / 2.0; return new AABB(x - w, y, z - w, x + w, y + getBbHeight(), z + w); }
    public float xRotO, yRotO;
    public float getXRot() { return xRot; }
    public float getXRot(float partialTick) { return xRotO + (xRot - xRotO) * partialTick; }
    public float getYRot() { return yRot; }
    public void setXRot(float xRot) { this.xRot = xRot; }
    public void setYRot(float yRot) { this.yRot = yRot; }
    public Vec3 getLookAngle() { return Vec3.directionFromRotation(xRot, yRot); }
    /**
     * It steps from the eye in 0.1-block steps and stops at the first non-air block, ignoring
     * block shapes and the fluids flag; Minecraft clips a ray against shapes and reports the face
     * actually crossed.
     */
    public HitResult pick(double range, float partialTick, boolean fluids) {
        Vec3 eye = getEyePosition(), dir = getLookAngle();
        for (double d = 0; d <= range; d += 0.1) {
            Vec3 p = eye.add(dir.scale(d));
            BlockPos pos = BlockPos.containing(p.x, p.y, p.z);
            if (!level.getBlockState(pos).isAir()) return new BlockHitResult(p, Direction.getApproximateNearest(-dir.x, -dir.y, -dir.z), pos, false);
        }
        Vec3 end = eye.add(dir.scale(range));
        return BlockHitResult.miss(end, Direction.getApproximateNearest(dir.x, dir.y, dir.z), BlockPos.containing(end.x, end.y, end.z));
    }
    public Vec3 getDeltaMovement() { return deltaMovement; }
    public void setDeltaMovement(Vec3 motion) { this.deltaMovement = motion; }
    public void setDeltaMovement(double x, double y, double z) { this.deltaMovement = new Vec3(x, y, z); }
    public void setNoGravity(boolean noGravity) { this.noGravity = noGravity; }
    public double getGravity() { return noGravity ? 0.0 : 0.04; }
    public boolean onGround() { return onGround; }
    public boolean isShiftKeyDown() { return shiftKeyDown; }
    public void setShiftKeyDown(boolean shiftKeyDown) { this.shiftKeyDown = shiftKeyDown; }
    public boolean isSecondaryUseActive() { return shiftKeyDown; }
    public boolean isSprinting() { return sprinting; }
    public boolean isInvisible() { return invisible; }
    public boolean isInWater() { return inWater; }
    public boolean isSpectator() { return false; }
    public net.minecraft.world.InteractionResult interact(net.minecraft.world.entity.player.Player player, net.minecraft.world.InteractionHand hand) { return net.minecraft.world.InteractionResult.PASS; }
    public boolean isAlive() { return removed == null; }
    public boolean isRemoved() { return removed != null; }
    public void remove(RemovalReason reason) { removed = reason; }
    public void discard() { remove(RemovalReason.DISCARDED); }
    public void kill(ServerLevel level) { remove(RemovalReason.KILLED); }
    public @Nullable Entity getVehicle() { return vehicle; }
    public @Nullable Entity getFirstPassenger() { return passengers.isEmpty() ? null : passengers.get(0); }
    public List<Entity> getPassengers() { return passengers; }
    /** A passenger rides where its vehicle is. */
    public void positionRider(Entity passenger) { passenger.setPos(x, y, z); }
    /**
     * This always succeeds here, with no check against riding itself or forming a loop, whereas
     * Minecraft can refuse and return false.
     */
    public boolean startRiding(Entity vehicle) { if (this.vehicle != null) this.vehicle.passengers.remove(this); this.vehicle = vehicle; vehicle.passengers.add(this); return true; }
    public Entity getRootVehicle() { return vehicle == null ? this : vehicle.getRootVehicle(); }
    public double distanceToSqr(double x, double y, double z) { double dx = this.x - x, dy = this.y - y, dz = this.z - z; return dx * dx + dy * dy + dz * dz; }
    public double distanceToSqr(Entity other) { return distanceToSqr(other.x, other.y, other.z); }
    /**
     * The same object moves between levels here and is returned; Minecraft makes a new copy in the
     * target level and returns that copy.
     */
    public @Nullable Entity teleport(TeleportTransition t) {
        // placed before it joins the new level, so that level's load hooks see where it arrives
        setPos(t.position().x, t.position().y, t.position().z); deltaMovement = t.deltaMovement(); yRot = t.yRot(); xRot = t.xRot();
        if (level != t.newLevel()) { level.removeEntity(this); level = t.newLevel(); level.addFreshEntity(this); }
        for (Entity p : passengers) p.teleport(new TeleportTransition(t.newLevel(), t.position(), p.deltaMovement, p.yRot, p.xRot, TeleportTransition.DO_NOTHING));
        t.postTeleportTransition().onTransition(this);
        return this;
    }
    @SuppressWarnings("unchecked")
    public <A> @Nullable A getAttached(AttachmentType<A> type) { return (A) attachments.get(type); }
    @SuppressWarnings("unchecked")
    public <A> A getAttachedOrCreate(AttachmentType<A> type) { return (A) attachments.computeIfAbsent(type, t -> type.initializer().get()); }
    public <A> void setAttached(AttachmentType<A> type, A value) { attachments.put(type, value); }
    public void setRemainingFireTicks(int ticks) { remainingFireTicks = ticks; }
    public void igniteForSeconds(float seconds) { remainingFireTicks = Math.max(remainingFireTicks, (int) (seconds * 20)); }
    public Direction getDirection() { return Direction.fromYRot(yRot); }
    public SoundSource getSoundSource() { return SoundSource.NEUTRAL; }
    public void sendSystemMessage(Component message) {}
    public boolean shouldRenderAtSqrDistance(double distance) { return true; }
    public void startSeenByPlayer(ServerPlayer player) {}
    public void stopSeenByPlayer(ServerPlayer player) {}
    protected void checkFallDamage(double ya, boolean onGround, BlockState state, BlockPos pos) {}
}
