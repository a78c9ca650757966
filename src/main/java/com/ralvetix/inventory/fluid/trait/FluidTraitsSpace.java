/*
 * Registers the four space traits with the shared trait registry and the codec table, all in one
 * static initializer. The class exposes no usable members, so these registrations happen only when
 * something initializes the class. For each trait, the same key string links its registry entry to
 * its codec.
 */
package com.ralvetix.inventory.fluid.trait;

import com.hbm.inventory.fluid.trait.FluidTraitCodecs;
import com.hbm.inventory.fluid.trait.FluidTraitRegistry;
import com.ralvetix.dim.SolarSystem;
import com.ralvetix.inventory.fluid.trait.FluidTraitSimpleSpace.FT_EXPLOSIVE;
import com.ralvetix.inventory.fluid.trait.FluidTraitSimpleSpace.FT_ULTRAKILL;
import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

public final class FluidTraitsSpace {

    private FluidTraitsSpace() {
    }

    static {
        // insertAfter places a key after one that already exists, so "rocket" must be inserted
        // before "terraformer" is placed after it. The same holds for "uk" before "explosive".
        FluidTraitRegistry.insertAfter("pheromone", "rocket", FT_Rocket.class);
        FluidTraitRegistry.insertAfter("rocket", "terraformer", FT_Terraformer.class);

        FluidTraitRegistry.insertAfter("unsiphonable", "uk", FT_ULTRAKILL.class);
        FluidTraitRegistry.insertAfter("uk", "explosive", FT_EXPLOSIVE.class);

        // The field names "isp" and "thrust" are the serialized keys. For example, isp 300 and
        // thrust 1000 decode to new FT_Rocket(300, 1000L), and encoding reads the values back
        // through the getters.
        FluidTraitCodecs.register("rocket",
                RecordCodecBuilder.mapCodec(i -> i.group(
                        Codec.INT.fieldOf("isp").forGetter(FT_Rocket::getISP),
                        Codec.LONG.fieldOf("thrust").forGetter(FT_Rocket::getThrust)
                ).apply(i, FT_Rocket::new))
        );
        FluidTraitCodecs.register("terraformer",
                RecordCodecBuilder.mapCodec(i -> i.group(
                        SolarSystem.Body.CODEC.fieldOf("target").forGetter(FT_Terraformer::getTarget)
                ).apply(i, FT_Terraformer::new))
        );
        // Flag traits carry no fields, so each key is bound to the shared singleton instance
        // instead of a record codec.
        FluidTraitCodecs.registerFlag("uk", FT_ULTRAKILL.INSTANCE);
        FluidTraitCodecs.registerFlag("explosive", FT_EXPLOSIVE.INSTANCE);
    }

}
