/*
 * Registers the antimatter blast entity type through RalveTix.REG. The builder runs inside a
 * supplier, so the type is built when the registry asks for it.
 */
package com.ralvetix.entity;

import com.hbm.registration.Reg;
import com.ralvetix.RalveTix;
import com.ralvetix.entity.logic.AntimatterBlastEntity;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;

/**
 * Exists only to hold the static entity handle.
 */
public final class BombEntitiesSpace {

    /**
     * The blast is pure logic: it draws nothing, drops nothing and does not burn. Clients only
     * need to know it is there, so its position is sent rarely.
     */
    public static final Reg.EntityHandle<AntimatterBlastEntity> ANTIMATTER_BLAST = RalveTix.REG.entity("entity_antimatter_blast",
            () -> EntityType.Builder.<AntimatterBlastEntity>of(AntimatterBlastEntity::new, MobCategory.MISC)
            .noLootTable()
            .fireImmune()
            .sized(1F, 1F)
            .clientTrackingRange(16)
            .updateInterval(20)
            .build(ResourceKey.create(Registries.ENTITY_TYPE, Identifier.fromNamespaceAndPath("ralvetix", "entity_antimatter_blast"))));

    /**
     * Private, so the holder class is never instantiated.
     */
    private BombEntitiesSpace() {}
}
