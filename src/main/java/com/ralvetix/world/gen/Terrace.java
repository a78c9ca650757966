package com.ralvetix.world.gen;

import com.google.common.base.Suppliers;
import com.hbm.world.feature.FractalSimplexNoise;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.BiomeManager;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkAccess;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.NoiseGeneratorSettings;
import net.minecraft.world.level.levelgen.RandomState;

import org.jspecify.annotations.Nullable;

/**
 * Stepped ground raised on top of the generated surface within one biome.
 *
 * Each column of the biome is raised by a noise-driven amount, rounded down to
 * a multiple of {@code step}: stone first ({@link #raise}), then a
 * {@code topsoil} deep cover of surface blocks ({@link Cover#lay}).
 */
public record Terrace(
  ResourceKey<Biome> biome,
  Identifier domain,
  double scale,
  int maxAddition,
  int step,
  int topsoil,
  BlockState stone,
  BlockState surface,
  BlockState fill
) {
  private static final Map<Identifier, Supplier<Terrace>> TERRACES = new HashMap<>();

  /**
   * Registers the terrace for the given noise settings; the supplier is
   * memoised so it is built only once.
   */
  public static void register(Identifier settings, Supplier<Terrace> terrace)
  {
    // putIfAbsent keeps the first terrace, so a second registration throws instead of replacing
    // it. The memoised supplier runs on the first call to of, not here.
    if(TERRACES.putIfAbsent(settings, Suppliers.memoize(terrace::get)) != null)
      throw new IllegalStateException(settings + " already has a terrace");
  }

  /**
   * @param settings the noise settings the chunk generates with
   * @return the terrace registered for those settings, or null if there is none
   */
  public static @Nullable Terrace of(Holder<NoiseGeneratorSettings> settings)
  {
    // Settings without a registry key never match, so they get no terrace.
    var terrace = settings.unwrapKey().map(key -> TERRACES.get(key.identifier())).orElse(null);
    return terrace == null ? null : terrace.get();
  }

  private FractalSimplexNoise field(RandomState random)
  {
    // seeded from the world's random state, keyed by this terrace's domain
    return new FractalSimplexNoise(random.getOrCreateRandomFactory(domain).at(0, 0, 0).nextLong(), 4);
  }

  /**
   * The height of the terrace top over the given base: the noise mapped to
   * 0..maxAddition, rounded down to a multiple of step.
   */
  private int top(FractalSimplexNoise field, int x, int z, int base)
  {
    // Maps noise from -1..1 to 0..1. For example, noise 0.5 gives unit 0.75; with maxAddition 20
    // the addition is 15, and step 4 rounds it to 12. A step of 0 throws ArithmeticException.
    double unit = (field.get(x * scale, z * scale) + 1) / 2;
    int addition = (int)(unit * maxAddition);
    return base + addition / step * step;
  }

  /**
   * The first free height of a column with the terrace raised on it, capped at
   * one above maxY; columns outside the biome keep their own first free height.
   */
  public int firstFreeHeight(int x, int z, int firstFree, int maxY, BiomeManager biomes, RandomState random)
  {
    // The biome is tested at the column's top block, one below its first free height.
    int base = firstFree - 1;
    if(!biomes.getBiome(new BlockPos(x, base, z)).is(biome))
      return firstFree;
    // Never lower than the column's own first free height.
    return Math.max(firstFree, Math.min(top(field(random), x, z, base), maxY + 1));
  }

  /**
   * What {@link #raise} did to a chunk, so that the cover can be laid onto the
   * raised columns afterwards.
   */
  public final class Cover {
    private final ChunkAccess chunk;
    private final int[] bases;
    private final int[] tops;
    private final boolean[] raised;

    private Cover(ChunkAccess chunk, int[] bases, int[] tops, boolean[] raised)
    {
      this.chunk = chunk;
      this.bases = bases;
      this.tops = tops;
      this.raised = raised;
    }

    public void lay()
    {
      var at = chunk.getPos();
      var pos = new BlockPos.MutableBlockPos();
      for(int lx = 0; lx < 16; lx++) for(int lz = 0; lz < 16; lz++)
      {
        // Index is lx * 16 + lz, so ±16 is the x neighbour and ±1 is the z neighbour.
        int i = lx * 16 + lz;
        if(!raised[i]) continue;
        int top = tops[i];
        // a column level with all its neighbours in this chunk gets the fill block as its top layer
        boolean flat = (lx == 0 || tops[i - 16] == top) && (lx == 15 || tops[i + 16] == top)
          && (lz == 0 || tops[i - 1] == top) && (lz == 15 || tops[i + 1] == top);
        // The cover spans the topsoil layers just under top and never reaches the base. With base
        // 60, top 70 and topsoil 3, stone fills 61..66 and cover fills 67..69.
        for(int y = Math.max(top - topsoil, bases[i] + 1); y < top && y <= chunk.getMaxY(); y++)
        {
          // Only the uppermost layer can become fill.
          var state = y == top - 1 && flat ? fill : surface;
          chunk.setBlockState(pos.set(at.getBlockX(lx), y, at.getBlockZ(lz)), state);
        }
      }
    }
  }

  /**
   * Fills the columns of the biome with stone from their surface up to below
   * the topsoil, and returns what is needed to lay the cover later.
   */
  public Cover raise(ChunkAccess chunk, BiomeManager biomes, RandomState random)
  {
    var field = field(random);
    var at = chunk.getPos();
    int[] bases = new int[256];
    int[] tops = new int[256];
    boolean[] raised = new boolean[256];
    var pos = new BlockPos.MutableBlockPos();
    // bases from the world surface heightmap, tops from the noise
    for(int lx = 0; lx < 16; lx++) for(int lz = 0; lz < 16; lz++)
    {
      int i = lx * 16 + lz;
      // An empty column gets minY as its base.
      bases[i] = Math.max(chunk.getHeight(Heightmap.Types.WORLD_SURFACE_WG, lx, lz), chunk.getMinY());
      tops[i] = top(field, at.getBlockX(lx), at.getBlockZ(lz), bases[i]);
    }
    // only columns that rise and lie in the biome are filled
    for(int lx = 0; lx < 16; lx++) for(int lz = 0; lz < 16; lz++)
    {
      int i = lx * 16 + lz;
      int top = tops[i];
      int x = at.getBlockX(lx);
      int z = at.getBlockZ(lz);
      // A column whose rounded addition is 0 stays unraised, so lay leaves it untouched.
      if(top <= bases[i] || !biomes.getBiome(pos.set(x, bases[i], z)).is(biome)) continue;
      raised[i] = true;
      // The stone stops below the topsoil layers, which lay fills later.
      for(int y = bases[i] + 1; y < top - topsoil && y <= chunk.getMaxY(); y++)
        chunk.setBlockState(pos.set(x, y, z), stone);
    }
    return new Cover(chunk, bases, tops, raised);
  }
}
