/*
 * Registers the world generation types of the space bodies under "ralvetix:" ids and keeps each
 * returned RegistryHandle in a public constant. Each field runs its Registrar call once, when the
 * class is first initialised, in the order the fields are declared. The ids are the names that
 * level and worldgen data use to pick these types.
 */
package com.ralvetix.world.gen;

import com.hbm.registration.Registrar;
import com.hbm.registration.RegistryHandle;
import com.ralvetix.world.gen.carver.CelestialCaveCarver;
import com.ralvetix.world.gen.carver.ExperimentalCaveCarver;
import com.ralvetix.world.gen.carver.RavineCarver;
import com.ralvetix.world.gen.carver.RootCarver;
import com.ralvetix.world.gen.density.BedrockFloor;
import com.ralvetix.world.gen.density.CelestialBiomes;
import com.ralvetix.world.gen.density.CelestialRelief;
import com.ralvetix.world.gen.density.LimitNoise;
import com.ralvetix.world.gen.density.NoiseCaves;
import com.ralvetix.world.gen.feature.BasaltSpikesFeature;
import com.ralvetix.world.gen.feature.EveSpikeFeature;
import com.ralvetix.world.gen.feature.MohoVentFeature;
import com.ralvetix.world.gen.feature.PlateauFeature;
import com.ralvetix.world.gen.feature.RubberPlantFeature;
import com.ralvetix.world.gen.feature.SeismicCrackFeature;
import com.ralvetix.world.gen.feature.VoronoiPlatesFeature;
import com.ralvetix.world.gen.feature.WaterCoralFeature;
import com.ralvetix.world.gen.feature.WaterPlantFeature;
import com.ralvetix.world.gen.placement.DescendThroughAirPlacement;
import com.ralvetix.world.gen.structure.ChunkOddsPlacement;
import com.ralvetix.world.gen.structure.TiltedSpirePiece;
import com.ralvetix.world.gen.structure.TiltedSpireStructure;
import com.ralvetix.world.gen.structure.VolcanoPiece;
import com.ralvetix.world.gen.structure.VolcanoStructure;
import com.ralvetix.world.gen.surface.ChanceCondition;
import com.ralvetix.world.gen.surface.FloorAboveCondition;
import com.ralvetix.world.gen.surface.SubstituteRule;
import com.ralvetix.world.gen.surface.SurfaceDepthCondition;
import com.mojang.serialization.MapCodec;

import net.minecraft.world.level.levelgen.structure.StructureType;
import net.minecraft.world.level.levelgen.structure.pieces.StructurePieceType;

/**
 * The world generation types specific to space bodies: density functions,
 * surface rules, cave carvers, structures, placements, features and the biome
 * source.
 */
public final class SpaceWorldgen {
  /**
   * The class only holds constants, so it has no instances.
   */
  private SpaceWorldgen() {}

  /**
   * CelestialBiomeSource.CODEC reads a single "biomes" list. Every biome the resolver can return
   * has to be in that list, or resolving throws IllegalStateException.
   */
  public static final RegistryHandle<MapCodec<CelestialBiomeSource>> CELESTIAL =
    Registrar.registerBiomeSource("ralvetix:celestial", CelestialBiomeSource.CODEC);

  /**
   * CelestialBiomeSource truncates the temperature function's value to an int and reads it as a
   * biome id. For example, a sample of 3.9 picks id 3 and -0.5 picks id 0. Whatever function the
   * noise settings put in that slot must therefore yield ids of listed biomes.
   */
  public static final RegistryHandle<MapCodec<CelestialBiomes>> CELESTIAL_BIOMES =
    Registrar.registerDensityFunctionType("ralvetix:celestial_biomes", CelestialBiomes.MAP_CODEC);

  public static final RegistryHandle<MapCodec<CelestialRelief>> CELESTIAL_RELIEF =
    Registrar.registerDensityFunctionType("ralvetix:celestial_relief", CelestialRelief.MAP_CODEC);

  public static final RegistryHandle<MapCodec<LimitNoise>> LIMIT_NOISE =
    Registrar.registerDensityFunctionType("ralvetix:limit_noise", LimitNoise.MAP_CODEC);

  public static final RegistryHandle<MapCodec<BedrockFloor>> BEDROCK_FLOOR =
    Registrar.registerDensityFunctionType("ralvetix:bedrock_floor", BedrockFloor.MAP_CODEC);

  public static final RegistryHandle<MapCodec<NoiseCaves>> NOISE_CAVES =
    Registrar.registerDensityFunctionType("ralvetix:noise_caves", NoiseCaves.MAP_CODEC);

  /**
   * Surface depth, floor above and chance are conditions: they test a column while surface rules
   * run. Substitute, below, is a rule that chooses block states, which is why it uses a different
   * Registrar method.
   */
  public static final RegistryHandle<MapCodec<SurfaceDepthCondition>> SURFACE_DEPTH =
    Registrar.registerMaterialCondition("ralvetix:surface_depth", SurfaceDepthCondition.CODEC);

  public static final RegistryHandle<MapCodec<FloorAboveCondition>> FLOOR_ABOVE =
    Registrar.registerMaterialCondition("ralvetix:floor_above", FloorAboveCondition.CODEC);

  public static final RegistryHandle<MapCodec<ChanceCondition>> CHANCE =
    Registrar.registerMaterialCondition("ralvetix:chance", ChanceCondition.CODEC);

  public static final RegistryHandle<MapCodec<SubstituteRule>> SUBSTITUTE =
    Registrar.registerMaterialRule("ralvetix:substitute", SubstituteRule.CODEC);

  /**
   * Each of the four carvers is registered by its codec, so a configured carver in data names one
   * of these ids as its type.
   */
  public static final RegistryHandle<MapCodec<CelestialCaveCarver>> CAVE =
    Registrar.registerCarver("ralvetix:cave", CelestialCaveCarver.CODEC);

  public static final RegistryHandle<MapCodec<ExperimentalCaveCarver>> EXPERIMENTAL_CAVE =
    Registrar.registerCarver("ralvetix:experimental_cave", ExperimentalCaveCarver.CODEC);

  public static final RegistryHandle<MapCodec<RavineCarver>> RAVINE =
    Registrar.registerCarver("ralvetix:ravine", RavineCarver.CODEC);

  public static final RegistryHandle<MapCodec<RootCarver>> ROOTS =
    Registrar.registerCarver("ralvetix:roots", RootCarver.CODEC);

  /**
   * The structure type and the piece type share "ralvetix:volcano", which is allowed because they
   * live in different registries.
   */
  public static final RegistryHandle<StructureType<VolcanoStructure>> VOLCANO =
    Registrar.registerStructureType("ralvetix:volcano", VolcanoStructure.CODEC);

  /**
   * The piece constructor is how pieces saved with a chunk are rebuilt when that chunk loads. Each
   * structure type below is paired with the piece type of the same name.
   */
  public static final RegistryHandle<StructurePieceType> VOLCANO_PIECE =
    Registrar.registerStructurePieceType("ralvetix:volcano", VolcanoPiece::new);

  /**
   * The tilted spire follows the same pattern as the volcano. Its structure type and its piece
   * type share one id in two different registries.
   */
  public static final RegistryHandle<StructureType<TiltedSpireStructure>> TILTED_SPIRE =
    Registrar.registerStructureType("ralvetix:tilted_spire", TiltedSpireStructure.CODEC);

  public static final RegistryHandle<StructurePieceType> TILTED_SPIRE_PIECE =
    Registrar.registerStructurePieceType("ralvetix:tilted_spire", TiltedSpirePiece::new);

  /**
   * This is a structure placement type, used by structure sets to decide which chunks may start a
   * structure.
   */
  public static final RegistryHandle<MapCodec<ChunkOddsPlacement>> CHUNK_ODDS =
    Registrar.registerStructurePlacementType("ralvetix:chunk_odds", ChunkOddsPlacement.CODEC);

  /**
   * This is a placement modifier for placed features. It lives in a different registry from the
   * structure placement above.
   */
  public static final RegistryHandle<MapCodec<DescendThroughAirPlacement>> DESCEND_THROUGH_AIR =
    Registrar.registerPlacementModifierType("ralvetix:descend_through_air", DescendThroughAirPlacement.CODEC);

  /**
   * From here to the end, every entry is a feature type registered by its codec. A configured
   * feature in data names one of these ids to be generated.
   */
  public static final RegistryHandle<MapCodec<WaterPlantFeature>> WATER_PLANT =
    Registrar.registerFeature("ralvetix:water_plant", WaterPlantFeature.CODEC);

  public static final RegistryHandle<MapCodec<WaterCoralFeature>> WATER_CORAL =
    Registrar.registerFeature("ralvetix:water_coral", WaterCoralFeature.CODEC);

  public static final RegistryHandle<MapCodec<RubberPlantFeature>> RUBBER_PLANT =
    Registrar.registerFeature("ralvetix:rubber_plant", RubberPlantFeature.CODEC);

  public static final RegistryHandle<MapCodec<EveSpikeFeature>> EVE_SPIKE =
    Registrar.registerFeature("ralvetix:eve_spike", EveSpikeFeature.CODEC);

  public static final RegistryHandle<MapCodec<MohoVentFeature>> MOHO_VENT =
    Registrar.registerFeature("ralvetix:moho_vent", MohoVentFeature.CODEC);

  public static final RegistryHandle<MapCodec<VoronoiPlatesFeature>> VORONOI_PLATES =
    Registrar.registerFeature("ralvetix:voronoi_plates", VoronoiPlatesFeature.CODEC);

  public static final RegistryHandle<MapCodec<SeismicCrackFeature>> SEISMIC_CRACK =
    Registrar.registerFeature("ralvetix:seismic_crack", SeismicCrackFeature.CODEC);

  public static final RegistryHandle<MapCodec<PlateauFeature>> PLATEAU =
    Registrar.registerFeature("ralvetix:plateau", PlateauFeature.CODEC);

  /**
   * Basalt spikes is the last of the nine feature types in this list.
   */
  public static final RegistryHandle<MapCodec<BasaltSpikesFeature>> BASALT_SPIKES =
    Registrar.registerFeature("ralvetix:basalt_spikes", BasaltSpikesFeature.CODEC);
}
