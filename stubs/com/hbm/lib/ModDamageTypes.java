// Stand-in for the HBM Nuclear Tech base mod (damage types), written for this project; not that program's code.
package com.hbm.lib;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.damagesource.DamageType;
public final class ModDamageTypes {
    public static final ResourceKey<DamageType> ACID = key("acid"), ELECTRICITY = key("electricity");
    static ResourceKey<DamageType> key(String name) { return ResourceKey.create(Registries.DAMAGE_TYPE, Identifier.fromNamespaceAndPath("hbm", name)); }
}
