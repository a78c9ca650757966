// Stand-in for Minecraft (noise settings), written for this project; not that program's code.
package net.minecraft.world.level.levelgen;
import net.minecraft.world.level.block.state.BlockState;
public record NoiseGeneratorSettings(BlockState defaultBlock, BlockState defaultFluid, NoiseRouter noiseRouter, int seaLevel) {
}
