/*
 * Extends the shared carver settings with radius multipliers, a floor level, a lava block state,
 * and top and filler block sets, all decoded from one flat map. The parent codec is embedded as a
 * map codec, so its keys sit beside this class's keys, and its getter hands back the whole
 * configuration as the parent part. The constructor copies the parent values through super and, at
 * the same time, builds a cave carver from them.
 */
package com.ralvetix.world.gen.carver;

import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.minecraft.core.HolderSet;
import net.minecraft.core.registries.Registries;
import net.minecraft.core.registries.codec.RegistryCodecs;
import net.minecraft.util.valueproviders.ConstantFloat;
import net.minecraft.util.valueproviders.FloatProvider;
import net.minecraft.util.valueproviders.FloatProviders;
import net.minecraft.util.valueproviders.TrapezoidFloat;
import net.minecraft.util.valueproviders.VeryBiasedToBottomInt;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.carver.CaveWorldCarver;

public class CelestialCaveConfiguration extends CarvingSettings {

    public static final MapCodec<CelestialCaveConfiguration> CODEC = RecordCodecBuilder.mapCodec(
            (instance) -> instance.group(
                    CarvingSettings.CODEC.forGetter((config) -> config),
                    FloatProviders.CODEC.fieldOf("horizontal_radius_multiplier").forGetter(
                            (config) -> config.horizontalRadiusMultiplier),
                    FloatProviders.CODEC.fieldOf("vertical_radius_multiplier").forGetter(
                            (config) -> config.verticalRadiusMultiplier),
                    FloatProviders.codec(-1.0F, 1.0F).fieldOf("floor_level").forGetter(
                            (config) -> config.floorLevel),
                    BlockState.CODEC.fieldOf("lava").forGetter(
                            (config) -> config.lava),
                    RegistryCodecs.holderSet(Registries.BLOCK).fieldOf("top").forGetter(
                            (config) -> config.top),
                    RegistryCodecs.holderSet(Registries.BLOCK).fieldOf("filler").forGetter(
                            (config) -> config.filler)
            ).apply(instance, CelestialCaveConfiguration::new));

    /**
     * Package-private, so classes in this package can reach it. It is built once per configuration
     * from the same providers that the codec exposes.
     */
    final CaveWorldCarver geometry;

    public final FloatProvider horizontalRadiusMultiplier;
    public final FloatProvider verticalRadiusMultiplier;
    public final FloatProvider floorLevel;
    public final BlockState lava;
    public final HolderSet<Block> top;
    public final HolderSet<Block> filler;

    public CelestialCaveConfiguration(CarvingSettings carver, FloatProvider horizontalRadiusMultiplier, FloatProvider verticalRadiusMultiplier, FloatProvider floorLevel, BlockState lava, HolderSet<Block> top, HolderSet<Block> filler) {
        super(carver.probability, carver.y, carver.yScale, carver.lavaLevel, carver.replaceable);
        this.horizontalRadiusMultiplier = horizontalRadiusMultiplier;
        this.verticalRadiusMultiplier = verticalRadiusMultiplier;
        this.floorLevel = floorLevel;
        // Reads probability, y and yScale from the fields the super call has just set, and takes
        // the multiplier and floor values from the constructor arguments, so it does not depend on
        // the field assignments around it. The remaining arguments are fixed values that the codec
        // never supplies.
        geometry = new CaveWorldCarver(probability, y, VeryBiasedToBottomInt.of(0, 14), TrapezoidFloat.of(0, 3, 1), true, yScale, horizontalRadiusMultiplier, verticalRadiusMultiplier, ConstantFloat.of(1f), floorLevel);

        this.lava = lava;
        this.top = top;
        this.filler = filler;
    }
}
