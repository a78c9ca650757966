// Stand-in for Minecraft (living entities), written for this project; not that program's code.
package net.minecraft.world.entity;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;
import net.minecraft.core.Holder;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import org.jspecify.annotations.Nullable;
public abstract class LivingEntity extends Entity {
    private final AttributeMap attributes = new AttributeMap(DefaultAttributes.getSupplier(getType()));
    private final Map<MobEffect, MobEffectInstance> effects = new HashMap<>();
    private final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);
    private final InterpolationHandler interpolation = createInterpolationHandler();
    private float health;
    private @Nullable LivingEntity lastHurtByMob;
    private ItemStack useItem = ItemStack.EMPTY;
    private InteractionHand usedHand = InteractionHand.MAIN_HAND;
    private int useItemRemaining;
    protected boolean jumping;
    public int deathTime, damageCooldownTime;
    public float yBodyRot, yBodyRotO, yHeadRot, yHeadRotO, zza;
    public final WalkAnimationState walkAnimation = new WalkAnimationState();
    protected @Nullable EntityReference<Player> lastHurtByPlayer;
    protected int lastHurtByPlayerMemoryTime;
    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) { super(type, level); health = getMaxHealth(); }
    public static AttributeSupplier.Builder createLivingAttributes() { return AttributeSupplier.builder().add(Attributes.MAX_HEALTH).add(Attributes.MOVEMENT_SPEED).add(Attributes.GRAVITY).add(Attributes.STEP_HEIGHT).add(Attributes.KNOCKBACK_RESISTANCE).add(Attributes.SAFE_FALL_DISTANCE).add(Attributes.FALL_DAMAGE_MULTIPLIER); }
    protected void defineSynchedData(SynchedEntityData.Builder builder) {}
    protected void addAdditionalSaveData(ValueOutput output) { output.putFloat("Health", health); }
    protected void readAdditionalSaveData(ValueInput input) { health = input.getFloatOr("Health", getMaxHealth()); }
    public AttributeMap getAttributes() { return attributes; }
    public @Nullable AttributeInstance getAttribute(Holder<Attribute> attribute) { return attributes.getInstance(attribute); }
    public float getHealth() { return health; }
    public void setHealth(float health) { this.health = Math.max(0, Math.min(health, getMaxHealth())); }
    public float getMaxHealth() { return (float) attributes.getValue(Attributes.MAX_HEALTH); }
    public void heal(float amount) { if (health > 0) setHealth(health + amount); }
    public boolean isAlive() { return super.isAlive() && health > 0; }
    /**
     * This takes the full amount off health at once, with no armor, Resistance effect or
     * invulnerability frames, and damageCooldownTime is not checked, unlike Minecraft.
     */
    public boolean hurtServer(ServerLevel level, DamageSource source, float amount) {
        if (health <= 0 || getType().fireImmune() && source.is(DamageTypeTags.IS_FIRE)) return false;
        // the loaders' damage hooks: Fabric's may refuse it, NeoForge's may cancel it
        if (!net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents.ALLOW_DAMAGE.invoker().allowDamage(this, source, amount)) return false;
        if (net.neoforged.neoforge.common.NeoForge.EVENT_BUS.post(new net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent(this, source, amount)).isCanceled()) return false;
        if (source.getEntity() instanceof LivingEntity by && by != this) lastHurtByMob = by;
        setHealth(health - amount);
        if (health <= 0) dropAllDeathLoot(level, source);
        return true;
    }
    /** A living thing killed dies as from any damage, keeping its body until its death ends. */
    @Override public void kill(ServerLevel level) { hurtServer(level, level.damageSources().source(net.minecraft.world.damagesource.DamageTypes.GENERIC_KILL), Float.MAX_VALUE); }
    public @Nullable LivingEntity getLastHurtByMob() { return lastHurtByMob; }
    public boolean canBreatheUnderwater() { return false; }
    public boolean hasEffect(Holder<MobEffect> effect) { return effects.containsKey(effect.value()); }
    /**
     * This replaces any existing instance of the effect outright; Minecraft merges the two,
     * keeping the stronger or longer one.
     */
    public boolean addEffect(MobEffectInstance effect) { effects.put(effect.getEffect().value(), effect); return true; }
    public boolean removeEffect(Holder<MobEffect> effect) { return effects.remove(effect.value()) != null; }
    public static EquipmentSlot getSlotForHand(InteractionHand hand) { return hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND; }
    public ItemStack getItemBySlot(EquipmentSlot slot) { return equipment.getOrDefault(slot, ItemStack.EMPTY); }
    public ItemStack getItemInHand(InteractionHand hand) { return getItemBySlot(getSlotForHand(hand)); }
    public void setItemSlot(EquipmentSlot slot, ItemStack stack) { equipment.put(slot, stack); }
    public void setItemInHand(InteractionHand hand, ItemStack stack) { setItemSlot(getSlotForHand(hand), stack); }
    public void startUsingItem(InteractionHand hand) { useItem = getItemInHand(hand); usedHand = hand; useItemRemaining = useItem.getItem().getUseDuration(useItem, this); }
    /** An item in use counts down while it stays in its hand; at the end the server finishes it and puts what comes back in that hand. */
    private void updateUsingItem() {
        if (useItem.isEmpty()) return;
        ItemStack used = useItem;
        if (getItemInHand(usedHand) != used) useItem = ItemStack.EMPTY;
        else if (--useItemRemaining <= 0) {
            useItem = ItemStack.EMPTY;
            if (level() instanceof ServerLevel server) { ItemStack result = used.getItem().finishUsingItem(used, server, this); if (result != used) setItemInHand(usedHand, result); }
        }
    }
    public ItemStack getMainHandItem() { return getItemInHand(InteractionHand.MAIN_HAND); }
    public ItemStack getOffhandItem() { return getItemInHand(InteractionHand.OFF_HAND); }
    public float getYHeadRot() { return yHeadRot; }
    public boolean isJumping() { return jumping; }
    public void setZza(float zza) { this.zza = zza; }
    public boolean showVehicleHealth() { return true; }
    protected InterpolationHandler createInterpolationHandler() { return new InterpolationHandler(this); }
    public InterpolationHandler getInterpolation() { return interpolation; }
    protected void dropAllDeathLoot(ServerLevel level, DamageSource source) {}
    protected void tickDeath() { if (++deathTime >= 20) remove(RemovalReason.KILLED); }
    public void tick() { super.tick(); com.hbm.api.entity.LivingHooks.fireTick(this); if (level() instanceof ServerLevel) com.hbm.api.environment.Environment.provider.tickLiving(this); yBodyRotO = yBodyRot; yHeadRotO = yHeadRot; if (damageCooldownTime > 0) damageCooldownTime--; updateUsingItem(); if (level() instanceof ServerLevel server) effects.values().removeIf(e -> !e.tick(server, this)); if (health <= 0) tickDeath(); }
    protected float getSoundVolume() { return 1.0F; }
    protected float getFlyingSpeed() { return 0.02F; }
    protected @Nullable SoundEvent getHurtSound(DamageSource source) { return null; }
    protected @Nullable SoundEvent getDeathSound() { return null; }
}
