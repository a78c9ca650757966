// Stand-in for Minecraft (noise settings), written for this project; not that program's code.
package net.minecraft.world.level.levelgen;
import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.material.rule.MaterialRule;
/**
 * Only five fields; Minecraft's settings also hold noise sizes, aquifer and ore vein switches and
 * spawn targets.
 */
public record NoiseGeneratorSettings(BlockState defaultBlock, BlockState defaultFluid, NoiseRouter noiseRouter, int seaLevel, MaterialRule surfaceRule) {
    public static final Codec<NoiseGeneratorSettings> CODEC = RecordCodecBuilder.create(i -> i.group(
        BlockState.CODEC.fieldOf("default_block").forGetter(NoiseGeneratorSettings::defaultBlock), BlockState.CODEC.fieldOf("default_fluid").forGetter(NoiseGeneratorSettings::defaultFluid),
        NoiseRouter.CODEC.fieldOf("noise_router").forGetter(NoiseGeneratorSettings::noiseRouter), Codec.INT.fieldOf("sea_level").forGetter(NoiseGeneratorSettings::seaLevel),
        MaterialRule.CODEC.fieldOf("surface_rule").forGetter(NoiseGeneratorSettings::surfaceRule)).apply(i, NoiseGeneratorSettings::new));
}
