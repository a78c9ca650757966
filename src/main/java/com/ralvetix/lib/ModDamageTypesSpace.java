package com.ralvetix.lib;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.damagesource.DamageType;

/**
 * Damage type keys in the {@code ralvetix} namespace.
 */
public final class ModDamageTypesSpace {
    /**
     * Each key resolves to ralvetix:<id>, for example ralvetix:eve, so ids must match the damage
     * type names exactly.
     */
    public static final ResourceKey<DamageType> EVE = key("eve");
    public static final ResourceKey<DamageType> OXYPRIME = key("oxyprime");
    public static final ResourceKey<DamageType> OILEDUP = key("oiledup");
    public static final ResourceKey<DamageType> RUN = key("run");
    public static final ResourceKey<DamageType> NITAN = key("nitan");

    /**
     * Holds constants only and is never instantiated.
     */
    private ModDamageTypesSpace() {}

    private static ResourceKey<DamageType> key(String id) {
        return ResourceKey.create(Registries.DAMAGE_TYPE, Identifier.fromNamespaceAndPath("ralvetix", id));
    }
}
