// Stand-in for Minecraft (noise keys), written for this project; not that program's code.
package net.minecraft.world.level.levelgen;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.levelgen.synth.NormalNoise;
public final class Noises {
    public static final ResourceKey<NormalNoise> SURFACE = ResourceKey.create(Registries.NOISE, Identifier.withDefaultNamespace("surface"));
}
