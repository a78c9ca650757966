// Stand-in for the HBM Nuclear Tech base mod (entities), written for this project; not that program's code.
package com.hbm.entity;
import com.hbm.entity.effect.NukeTorexEntity;
import com.hbm.entity.item.FallingBlockNTEntity;
import com.hbm.entity.item.TntNtmEntity;
import com.hbm.entity.projectile.BulletBaseMK4Entity;
import com.hbm.entity.projectile.BulletBeamBaseEntity;
import com.hbm.registration.Reg;
import com.hbm.registration.RegistryHandle;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
public final class ModEntities {
    static final Reg.Namespace HBM = Reg.in("hbm", ModEntities.class);
    public static final RegistryHandle<EntityType<NukeTorexEntity>> NUKE_TOREX = new RegistryHandle<>(Identifier.fromNamespaceAndPath("hbm", "nuke_torex"), null);
    public static final RegistryHandle<EntityType<TntNtmEntity>> TNT_NTM = new RegistryHandle<>(Identifier.fromNamespaceAndPath("hbm", "tnt_ntm"), null);
    public static final Reg.EntityHandle<BulletBaseMK4Entity> BULLET_MK4 = entity("entity_bullet_mk4", (t, l) -> null, 0.5F);
    public static final Reg.EntityHandle<BulletBeamBaseEntity> BULLET_BEAM = entity("entity_bullet_beam", (t, l) -> null, 0.5F);
    public static final Reg.EntityHandle<FallingBlockNTEntity> FALLING_BLOCK = entity("entity_falling_block_nt", FallingBlockNTEntity::new, 0.98F);
    static <T extends Entity> Reg.EntityHandle<T> entity(String name, EntityType.EntityFactory<T> factory, float size) {
        return HBM.entity(name, () -> EntityType.Builder.of(factory, MobCategory.MISC).sized(size, size).build(ResourceKey.create(Registries.ENTITY_TYPE, HBM.id(name))));
    }
}
