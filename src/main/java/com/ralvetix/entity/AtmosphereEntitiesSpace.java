/*
 * Registers the depress entity type under the ralvetix namespace; the type is built lazily inside
 * the supplier given to the registrar, not when the class loads.
 */
package com.ralvetix.entity;

import com.hbm.registration.Reg;
import com.ralvetix.RalveTix;
import com.ralvetix.entity.effect.DepressEntity;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;

public final class AtmosphereEntitiesSpace {

    /**
     * A tracking range of 16 chunks and an update interval of 1 send clients its position every
     * tick; the registration name and the key path must match.
     */
    public static final Reg.EntityHandle<DepressEntity> DEPRESS = RalveTix.REG.entity("entity_depress",
            () -> EntityType.Builder.<DepressEntity>of(DepressEntity::new, MobCategory.MISC)
            .noLootTable()
            .fireImmune()
            .clientTrackingRange(16)
            .updateInterval(1)
            .build(ResourceKey.create(Registries.ENTITY_TYPE, Identifier.fromNamespaceAndPath("ralvetix", "entity_depress"))));

    private AtmosphereEntitiesSpace() {}
}
