// Stand-in for the HBM Nuclear Tech base mod (entities), written for this project; not that program's code.
package com.hbm.entity;
import com.hbm.entity.effect.NukeTorexEntity;
import com.hbm.entity.item.TntNtmEntity;
import com.hbm.registration.RegistryHandle;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.EntityType;
public final class ModEntities {
    public static final RegistryHandle<EntityType<NukeTorexEntity>> NUKE_TOREX = new RegistryHandle<>(Identifier.fromNamespaceAndPath("hbm", "nuke_torex"), null);
    public static final RegistryHandle<EntityType<TntNtmEntity>> TNT_NTM = new RegistryHandle<>(Identifier.fromNamespaceAndPath("hbm", "tnt_ntm"), null);
}
