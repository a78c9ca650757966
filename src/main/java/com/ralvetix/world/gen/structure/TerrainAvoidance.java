package com.ralvetix.world.gen.structure;

import com.hbm.world.gen.WorldgenHeight;
import com.hbm.world.structure.LegacyJigsawStructure;
import com.hbm.world.structure.SellafieldCraterPiece;
import com.hbm.world.structure.SellafieldCraterStructure;

import java.util.List;
import java.util.Optional;
import java.util.Set;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.biome.FeatureSorter;
import net.minecraft.world.level.chunk.ChunkGeneratorStructureState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.NoiseBasedChunkGenerator;
import net.minecraft.world.level.levelgen.NoiseGeneratorSettings;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.level.levelgen.structure.PoolElementStructurePiece;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructurePiece;
import net.minecraft.world.level.levelgen.structure.StructureSet;

/** Keeps jigsaw assemblies clear of the non-jigsaw terrain structures (craters, tilted spires, volcanoes). */
public final class TerrainAvoidance {

	private TerrainAvoidance() {
		// Utility
	}

	private static ResourceKey<Structure> key(String name) {
		return ResourceKey.create(Registries.STRUCTURE, Identifier.fromNamespaceAndPath("ralvetix", name));
	}

	/**
	 * Registry keys in the ralvetix namespace; only these structures are checked by applies.
	 */
	private static final Set<ResourceKey<Structure>> STRUCTURES = Set.of(
		key("mun_base"), key("minmus_base"), key("ike_artifact"),
		key("ike_ancient_tomb"), key("laythe_vertibird"), key("laythe_nuke_sub"),
		key("moho_base"));
	private static final ResourceKey<Structure> MOHO_BASE = key("moho_base");

	/** Whether the structure is one of those kept clear of terrain structures. */
	public static boolean applies(Holder<Structure> structure) {
		// A holder with no registry key never matches.
		return structure.unwrapKey().map(STRUCTURES::contains).orElse(false);
	}

	/** Whether a nearby terrain structure collides with the pieces, or changes the Moho base's ground. */
	public static boolean intersectsTerrain(Structure.GenerationContext context, ChunkGeneratorStructureState state,
			Holder<Structure> structure, List<StructurePiece> pieces, List<FeatureSorter.StepFeatureData> features) {
		// Structures grounded in a crater are left alone.
		if (CraterGrounding.applies(structure.value(), context)) return false;

		// Pieces must not be empty, or there is no box to enclose and orElseThrow throws.
		BoundingBox bounds = BoundingBox.encapsulatingBoxes(pieces.stream().map(StructurePiece::getBoundingBox).toList()).orElseThrow();
		boolean moho = structure.is(MOHO_BASE);
		// The Moho base's first piece must be a pool element piece, else the cast throws; its box
		// defines the columns whose ground is tracked.
		PoolElementStructurePiece anchor = moho ? (PoolElementStructurePiece) pieces.getFirst() : null;
		// Computed once per assembly, not once per neighbouring crater.
		int[] mohoHeights = moho ? MohoGrounding.upperHeights(context, anchor, features) : null;
		// How much neighbouring volcanoes raise that ground.
		int[] mohoRaises = moho ? new int[mohoHeights.length] : null;
		// Fails early if the base's ground already differs before any neighbour is considered.
		if (moho && MohoGrounding.changesHeight(context, (LegacyJigsawStructure) structure.value(), anchor, mohoHeights)) {
			return true;
		}
		// Where the default fluid is air or solid, only a crater's carving counts;
		// over a liquid, any horizontal overlap does.
		boolean solidSurface = context.chunkGenerator() instanceof NoiseBasedChunkGenerator noiseGenerator
			&& (noiseGenerator.generatorSettings().value().defaultFluid().isAir()
				|| noiseGenerator.generatorSettings().value().defaultFluid().is(BlockTags.BLOCKS_MOTION));

		// Base heights are needed only by spires; computed once per piece
		int[][] heights = new int[pieces.size()][];

		for (Holder<StructureSet> set : state.possibleStructureSets()) {
			StructureSet value = set.value();
			if (value.structures().stream().noneMatch(entry -> isTerrain(entry.structure().value()))) continue;
			// A set holding a terrain structure must hold nothing else, since only its first entry
			// is sampled.
			if (value.structures().size() != 1) {
				throw new IllegalStateException("Terrain avoidance requires a single terrain structure: " + set.getRegisteredName());
			}
			Structure terrain = value.structures().getFirst().structure().value();
			// Maximum footprints reaching the pieces bounds, in blocks.
			int reach = switch (terrain) {
				case SellafieldCraterStructure crater -> crater.maxRadius() + 2;
				case VolcanoStructure volcano -> volcano.maxRadius() + 15;
				// The piece's horizontal reach plus a margin.
				case TiltedSpireStructure spire -> TiltedSpirePiece.REACH + 15;
				default -> throw new IllegalStateException(terrain.toString());
			};
			// Spires are centred on their chunk's minimum corner, not its middle.
			int centreOffset = terrain instanceof TiltedSpireStructure ? 0 : 8;

			// Chunk range whose terrain origins could reach the bounds; >> 4 floors, so negatives
			// round down. Example: minX 100, reach 42 and offset 8 give (100 - 42 - 8) >> 4 = 3.
			int minX = (bounds.minX() - reach - centreOffset) >> 4;
			int maxX = (bounds.maxX() + reach - centreOffset) >> 4;
			int minZ = (bounds.minZ() - reach - centreOffset) >> 4;
			int maxZ = (bounds.maxZ() + reach - centreOffset) >> 4;
			for (int z = minZ; z <= maxZ; z++) {
				for (int x = minX; x <= maxX; x++) {
					// Only chunks the set's placement would pick can hold an origin.
					if (!value.placement().isStructureChunk(state, x, z)) continue;

					// The same context, moved to the candidate chunk and checked against the
					// terrain's own biomes.
					Structure.GenerationContext terrainContext = new Structure.GenerationContext(
						context.registryAccess(), context.chunkGenerator(), context.biomeSource(), context.climateSampler(),
						context.randomState(), context.structureTemplateManager(), context.seed(), new ChunkPos(x, z),
						context.heightAccessor(), terrain.biomes()::contains);

					Optional<Structure.GenerationStub> point = terrain.findValidGenerationPoint(terrainContext);
					if (point.isEmpty()) continue;

					// Only the first piece of a terrain stub is examined.
					StructurePiece stamp = point.get().getPiecesBuilder().build().pieces().getFirst();
					if (moho && stamp instanceof VolcanoPiece volcano) {
						// The volcano raises its ring over the surrounding terrain.
						BoundingBox core = anchor.getBoundingBox();
						// Z outer, X inner over the anchor's box; both arrays must share this
						// column order.
						int index = 0;
						for (int columnZ = core.minZ(); columnZ <= core.maxZ(); columnZ++) {
							for (int columnX = core.minX(); columnX <= core.maxX(); columnX++) {
								// Raises from several volcanoes add up.
								mohoRaises[index++] += volcano.maxAddedHeight(columnX, columnZ);
							}
						}
						// For the Moho base a volcano never clashes outright; it only raises the
						// ground.
						continue;
					}
					if (moho && stamp instanceof SellafieldCraterPiece crater) {
						// A crater carving into any piece is a clash.
						for (StructurePiece piece : pieces) {
							if (crater.intersectsCarving(piece.getBoundingBox())) return true;
						}
						// Columns the crater affects take at least the generated surface height.
						BoundingBox core = anchor.getBoundingBox();
						int index = 0;
						for (int columnZ = core.minZ(); columnZ <= core.maxZ(); columnZ++) {
							for (int columnX = core.minX(); columnX <= core.maxX(); columnX++) {
								if (crater.affectsColumn(columnX, columnZ)) {
									// Taking the maximum means a crater never lowers the tracked
									// height.
									mohoHeights[index] = Math.max(mohoHeights[index],
										context.chunkGenerator().getBaseHeight(columnX, columnZ,
											Heightmap.Types.WORLD_SURFACE_WG,
											context.heightAccessor(), context.randomState()));
								}
								// Advances for every column, affected or not, to keep the index
								// aligned.
								index++;
							}
						}
						continue;
					}
					for (int i = 0; i < pieces.size(); i++) {
						BoundingBox pieceBB = pieces.get(i).getBoundingBox();
						// massive terrains also attempt to place from far away
						if (!stamp.getBoundingBox().intersects(pieceBB.minX(), pieceBB.minZ(), pieceBB.maxX(), pieceBB.maxZ())) continue;
						boolean intersects = switch (stamp) {
							case SellafieldCraterPiece crater -> solidSurface
								? crater.intersectsCarving(pieceBB)
								: crater.intersectsHorizontal(pieceBB);
							case VolcanoPiece volcano -> volcano.intersectsHorizontal(pieceBB);
							case TiltedSpirePiece spire -> {
								// Filled on first use and reused for every later spire touching
								// this piece.
								if (heights[i] == null) {
									heights[i] = WorldgenHeight.baseHeights(context.chunkGenerator(), context.heightAccessor(), context.randomState(), pieceBB);
								}
								yield spire.intersectsSurface(pieceBB, heights[i]);
							}
							default -> throw new IllegalStateException(stamp.toString());
						};
						if (intersects) return true;
					}
				}
			}
		}
		// Raise the heights by the neighbouring volcanoes and re-evaluate the ground.
		if (moho) {
			// Raises are applied only after every set has been scanned, so they add on top of the
			// crater-adjusted heights.
			for (int i = 0; i < mohoHeights.length; i++) {
				mohoHeights[i] += mohoRaises[i];
			}
			return MohoGrounding.changesHeight(context, (LegacyJigsawStructure) structure.value(), anchor, mohoHeights);
		}
		return false;
	}

	private static boolean isTerrain(Structure structure) {
		return structure instanceof SellafieldCraterStructure
			|| structure instanceof TiltedSpireStructure
			|| structure instanceof VolcanoStructure;
	}
}
