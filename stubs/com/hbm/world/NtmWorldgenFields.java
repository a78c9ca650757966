// Stand-in for the HBM Nuclear Tech base mod (world generation), written for this project; not that program's code.
package com.hbm.world;
import com.hbm.world.feature.FractalSimplexNoise;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.WorldGenLevel;
public record NtmWorldgenFields(long worldSeed, Identifier dimension) {
    public static NtmWorldgenFields get(WorldGenLevel level) { return new NtmWorldgenFields(level.getSeed(), level.getLevel().dimension().identifier()); }
    public long domainSeed(long domain) { return WorldgenHash.domainSeed(WorldgenHash.worldDimensionSeed(worldSeed, dimension), domain); }
    public FractalSimplexNoise fractal(Identifier domain, int octaves) { return new FractalSimplexNoise(WorldgenHash.domainSeed(worldSeed, dimension, domain), octaves); }
}
