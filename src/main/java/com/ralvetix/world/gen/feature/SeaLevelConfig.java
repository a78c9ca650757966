/*
 * Feature configuration that holds a single sea level value.
 */
package com.ralvetix.world.gen.feature;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.minecraft.world.level.levelgen.feature.configurations.FeatureConfiguration;

public record SeaLevelConfig(int seaLevel) implements FeatureConfiguration {
	/**
	 * The codec maps the sea_level key to the record's only component, so decoding fails if that
	 * key is missing.
	 */
	public static final Codec<SeaLevelConfig> CODEC = RecordCodecBuilder.create(i -> i.group(
			Codec.INT.fieldOf("sea_level").forGetter(SeaLevelConfig::seaLevel)
	).apply(i, SeaLevelConfig::new));
}
