package com.ralvetix.world.gen;

import com.ralvetix.dim.BiomeGenBaseCelestial;
import com.mojang.serialization.MapCodec;

import java.util.HashMap;
import java.util.Map;
import java.util.stream.Stream;

import net.minecraft.core.Holder;
import net.minecraft.core.HolderSet;
import net.minecraft.core.QuartPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.BiomeResolver;
import net.minecraft.world.level.biome.BiomeSource;
import net.minecraft.world.level.biome.Climate;

/**
 * Picks biomes by the id that the temperature density function
 * ({@link CelestialBiomes}) yields, out of the biomes listed for the level.
 */
public final class CelestialBiomeSource extends BiomeSource {
  /**
   * Serialises only the holder set under "biomes"; the key lookup map is rebuilt by the
   * constructor on decode.
   */
  public static final MapCodec<CelestialBiomeSource> CODEC = Biome.LIST_CODEC.fieldOf("biomes")
      .xmap(CelestialBiomeSource::new, source -> source.biomes);

  private final HolderSet<Biome> biomes;
  private final Map<ResourceKey<Biome>, Holder<Biome>> byKey = new HashMap<>();

  public CelestialBiomeSource(HolderSet<Biome> biomes)
  {
    this.biomes = biomes;
    for(Holder<Biome> biome : biomes)
      this.byKey.put(biome.unwrapKey().orElseThrow(), biome);
  }

  @Override
  protected MapCodec<? extends BiomeSource> codec()
  {
    return CODEC;
  }

  @Override
  protected Stream<Holder<Biome>> collectPossibleBiomes()
  {
    return biomes.stream();
  }

  /**
   * Samples the temperature function at the block position of each quart and
   * reads the result as a biome id.
   */
  @Override
  public BiomeResolver createResolver(Climate.Sampler sampler)
  {
    return (quartX, quartY, quartZ) ->
    {
      // QuartPos.toBlock scales by four, so quart 3 samples block 12.
      int x = QuartPos.toBlock(quartX);
      int y = QuartPos.toBlock(quartY);
      int z = QuartPos.toBlock(quartZ);
      // The cast truncates toward zero: 2.9 selects id 2, and -0.5 selects id 0.
      return biome((int) sampler.temperature().sampleValue(x, y, z));
    };
  }

  private Holder<Biome> biome(int id)
  {
    var biome = BiomeGenBaseCelestial.getBiome(id);
    Holder<Biome> holder = byKey.get(biome.key);
    // The id resolved to a biome that the level's list does not contain.
    if(holder == null)
      throw new IllegalStateException(biome.key.identifier() + " is absent from its level's biome list");
    return holder;
  }
}
