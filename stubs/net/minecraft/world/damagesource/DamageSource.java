// Stand-in for Minecraft (damage sources), written for this project; not that program's code.
package net.minecraft.world.damagesource;
import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;
import org.jspecify.annotations.Nullable;
public class DamageSource {
    private final Holder<DamageType> type;
    private final @Nullable Entity directEntity, causingEntity;
    private final @Nullable Vec3 position;
    public DamageSource(Holder<DamageType> type, @Nullable Entity directEntity, @Nullable Entity causingEntity, @Nullable Vec3 position) { this.type = type; this.directEntity = directEntity; this.causingEntity = causingEntity; this.position = position; }
    public DamageSource(Holder<DamageType> type, Vec3 position) { this(type, null, null, position); }
    public DamageSource(Holder<DamageType> type) { this(type, null, null, null); }
    public Holder<DamageType> typeHolder() { return type; }
    public @Nullable Entity getDirectEntity() { return directEntity; }
    public @Nullable Entity getEntity() { return causingEntity; }
    public @Nullable Vec3 sourcePositionRaw() { return position; }
    public boolean is(ResourceKey<DamageType> key) { return type.is(key); }
    public boolean is(TagKey<DamageType> tag) { return type.is(tag); }
}
