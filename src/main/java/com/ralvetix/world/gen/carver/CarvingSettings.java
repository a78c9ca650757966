/*
 * Holds the carver parameters shared by this package: the carving chance, the height source, the
 * vertical scale, the lava level and the set of replaceable blocks. The map codec reads and writes
 * them under the keys shown. Decoding builds an instance through the constructor, and encoding
 * reads the public final fields back.
 */
package com.ralvetix.world.gen.carver;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.minecraft.core.HolderSet;
import net.minecraft.core.registries.Registries;
import net.minecraft.core.registries.codec.RegistryCodecs;
import net.minecraft.util.valueproviders.FloatProvider;
import net.minecraft.util.valueproviders.FloatProviders;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.levelgen.VerticalAnchor;
import net.minecraft.world.level.levelgen.heightproviders.HeightProvider;

public class CarvingSettings {
    /**
     * Decoding fails when probability lies outside 0 to 1 inclusive, because floatRange rejects
     * it. All five keys are required, since each uses fieldOf with no default.
     */
    public static final MapCodec<CarvingSettings> CODEC = RecordCodecBuilder.mapCodec(
            (instance) -> instance.group(
                    Codec.floatRange(0.0F, 1.0F).fieldOf("probability").forGetter(
                            (carver) -> carver.probability),
                    HeightProvider.CODEC.fieldOf("y").forGetter(
                            (carver) -> carver.y),
                    FloatProviders.CODEC.fieldOf("y_scale").forGetter(
                            (carver) -> carver.yScale),
                    VerticalAnchor.CODEC.fieldOf("lava_level").forGetter(
                            (carver) -> carver.lavaLevel),
                    RegistryCodecs.holderSet(Registries.BLOCK).fieldOf("replaceable").forGetter(
                            (carver) -> carver.replaceable)
            ).apply(instance, CarvingSettings::new));

    /**
     * The fields are final and set only in the constructor, so an instance never changes after
     * decoding, and the codec getters read them directly.
     */
    public final float probability;
    public final HeightProvider y;
    public final FloatProvider yScale;
    public final VerticalAnchor lavaLevel;
    public final HolderSet<Block> replaceable;

    public CarvingSettings(float probability, HeightProvider y, FloatProvider yScale, VerticalAnchor lavaLevel, HolderSet<Block> replaceable) {
        this.probability = probability;
        this.y = y;
        this.yScale = yScale;
        this.lavaLevel = lavaLevel;
        this.replaceable = replaceable;
    }
}
