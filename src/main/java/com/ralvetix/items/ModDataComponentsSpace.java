/*
 * Declares the custom item data component types. Each type is registered under a "ralvetix:" id
 * and built with two codecs: a persistent codec that saves the value with the stack, and a stream
 * codec that syncs it to clients. The two codecs of a type must describe the same value, or a
 * stack could save correctly but reach the client wrong, or the reverse.
 */
package com.ralvetix.items;

import com.hbm.registration.Registrar;
import com.hbm.registration.RegistryHandle;
import com.ralvetix.handler.RocketStruct;
import com.ralvetix.saveddata.satellites.SatelliteOrbit;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.util.Unit;
import net.minecraft.world.level.material.Fluid;

public final class ModDataComponentsSpace {
    /**
     * Holds a VOTVdriveItem.Data, using that class's own codec for saving and its own stream codec
     * for syncing.
     */
    public static final RegistryHandle<DataComponentType<VOTVdriveItem.Data>> DRIVE =
            Registrar.registerDataComponent("ralvetix:drive",
                    DataComponentType.<VOTVdriveItem.Data>builder()
                            .persistent(VOTVdriveItem.Data.CODEC)
                            .networkSynchronized(VOTVdriveItem.Data.STREAM_CODEC).build());

    /**
     * Stores a whole RocketStruct on the stack, using the codecs that RocketStruct supplies.
     */
    public static final RegistryHandle<DataComponentType<RocketStruct>> ROCKET =
            Registrar.registerDataComponent("ralvetix:rocket",
                    DataComponentType.<RocketStruct>builder()
                            .persistent(RocketStruct.CODEC)
                            .networkSynchronized(RocketStruct.STREAM_CODEC).build());

    /**
     * Flag component marking a rocket as fueled.
     */
    public static final RegistryHandle<DataComponentType<Unit>> ROCKET_FUELED =
            Registrar.registerDataComponent("ralvetix:rocket_fueled",
                    DataComponentType.<Unit>builder()
                            .persistent(Unit.CODEC)
                            .networkSynchronized(StreamCodec.unit(Unit.INSTANCE)).build());

    public static final RegistryHandle<DataComponentType<SatelliteOrbit>> SATELLITE_ORBIT =
            Registrar.registerDataComponent("ralvetix:satellite_orbit",
                    DataComponentType.<SatelliteOrbit>builder()
                            .persistent(SatelliteOrbit.CODEC)
                            .networkSynchronized(SatelliteOrbit.STREAM_CODEC).build());

    /**
     * The fluid is saved by its registry name and sent over the network by its registry id. Any
     * fluid stored here must therefore be registered under Registries.FLUID.
     */
    public static final RegistryHandle<DataComponentType<Fluid>> INCOMPATIBLE_TABLE =
            Registrar.registerDataComponent("ralvetix:incompatible_table",
                    DataComponentType.<Fluid>builder()
                            .persistent(BuiltInRegistries.FLUID.byNameCodec())
                            .networkSynchronized(ByteBufCodecs.registry(Registries.FLUID)).build());

    private ModDataComponentsSpace() {}
}
