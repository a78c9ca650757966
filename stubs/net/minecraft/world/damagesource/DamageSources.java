// Stand-in for Minecraft (damage source factory), written for this project; not that program's code.
package net.minecraft.world.damagesource;
import java.util.HashMap;
import java.util.Map;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import org.jspecify.annotations.Nullable;
public class DamageSources {
    private static final ResourceKey<DamageType> EXPLOSION = key("explosion"), DROWN = key("drown"), IN_FIRE = key("in_fire"), MOB_ATTACK = key("mob_attack"), MOB_PROJECTILE = key("mob_projectile"), PLAYER_ATTACK = key("player_attack");
    /**
     * Holders are made on first use and shared by every DamageSources; a type's only tags are the
     * ones the static block adds (fire, explosion, projectile), and every other type has none,
     * while Minecraft loads damage type tags from data packs.
     */
    private static final Map<ResourceKey<DamageType>, Holder.Reference<DamageType>> TYPES = new HashMap<>();
    static { type(IN_FIRE).tags().add(DamageTypeTags.IS_FIRE); type(EXPLOSION).tags().add(DamageTypeTags.IS_EXPLOSION); type(MOB_PROJECTILE).tags().add(DamageTypeTags.IS_PROJECTILE); }
    private static ResourceKey<DamageType> key(String name) { return ResourceKey.create(Registries.DAMAGE_TYPE, Identifier.withDefaultNamespace(name)); }
    private static Holder.Reference<DamageType> type(ResourceKey<DamageType> key) { return TYPES.computeIfAbsent(key, k -> new Holder.Reference<>(k, new DamageType(k.identifier().getPath()))); }
    public DamageSource source(ResourceKey<DamageType> key) { return new DamageSource(type(key)); }
    public DamageSource inFire() { return source(IN_FIRE); }
    public DamageSource mobAttack(LivingEntity mob) { return new DamageSource(type(MOB_ATTACK), mob, mob, null); }
    public DamageSource mobProjectile(Entity projectile, @Nullable LivingEntity shooter) { return new DamageSource(type(MOB_PROJECTILE), projectile, shooter, null); }
    public DamageSource playerAttack(net.minecraft.world.entity.player.Player player) { return new DamageSource(type(PLAYER_ATTACK), player, player, null); }
    public DamageSource drown() { return source(DROWN); }
    /**
     * This always uses the explosion type, even when both entities are given; Minecraft picks
     * player_explosion when both are non-null.
     */
    public DamageSource explosion(@Nullable Entity direct, @Nullable Entity causing) { return new DamageSource(type(EXPLOSION), direct, causing, null); }
}
