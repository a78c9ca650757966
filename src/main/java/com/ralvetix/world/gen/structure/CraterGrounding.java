/*
 * Estimates, for each legacy jigsaw piece of the mun_base and minmus_base structures on their
 * matching noise terrain, the average ground height under its footprint. groundAverages builds a
 * Surface over the boxes of the sampled pieces and samples one height per needed column, chunk by
 * chunk. Oil bubble holes and then crater bowls from nearby structure sets adjust those heights
 * before each footprint is averaged. ProtoChunks are created during sampling and filled with
 * terrain only on demand, so a slot's chunk must exist before fill runs. Unsampled pieces get 0.
 */
package com.ralvetix.world.gen.structure;

import com.hbm.world.gen.WorldgenHeight;
import com.hbm.world.gen.nbt.LegacyPlacement;
import com.hbm.world.structure.OilBubblePiece;
import com.hbm.world.structure.OilBubbleStructure;
import com.hbm.world.structure.SellafieldCraterPiece;
import com.hbm.world.structure.SellafieldCraterStructure;
import com.ralvetix.world.gen.carver.SurfaceCarving;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Optional;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkGeneratorStructureState;
import net.minecraft.world.level.chunk.PalettedContainerFactory;
import net.minecraft.world.level.chunk.ProtoChunk;
import net.minecraft.world.level.chunk.UpgradeData;
import net.minecraft.world.level.levelgen.NoiseBasedChunkGenerator;
import net.minecraft.world.level.levelgen.NoiseGeneratorSettings;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.level.levelgen.structure.PoolElementStructurePiece;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructurePiece;
import net.minecraft.world.level.levelgen.structure.StructureSet;

/**
 * Averages the ground height under legacy pieces, taking surface carving,
 * oil bubble holes and crater bowls into account.
 */
public final class CraterGrounding {

    private static final Identifier MUN_BASE = Identifier.fromNamespaceAndPath("ralvetix", "mun_base");
    private static final Identifier MINMUS_BASE = Identifier.fromNamespaceAndPath("ralvetix", "minmus_base");
    /**
     * A structure qualifies only when the generator's noise settings holder is the key paired with
     * that base.
     */
    private static final ResourceKey<NoiseGeneratorSettings> MUN_TERRAIN = ResourceKey.create(Registries.NOISE_SETTINGS, Identifier.fromNamespaceAndPath("ralvetix", "mun"));
    private static final ResourceKey<NoiseGeneratorSettings> MINMUS_TERRAIN = ResourceKey.create(Registries.NOISE_SETTINGS, Identifier.fromNamespaceAndPath("ralvetix", "minmus"));

    private CraterGrounding() {
    }

    // Only the Mun and Minmus bases on their own noise terrain are grounded this way.
    public static boolean applies(Structure structure, Structure.GenerationContext context) {
        Identifier name = context.registryAccess().lookupOrThrow(Registries.STRUCTURE).getKey(structure);
        // The exact class comparison rejects subclasses of NoiseBasedChunkGenerator before the
        // cast below.
        if (context.chunkGenerator().getClass() != NoiseBasedChunkGenerator.class) return false;
        Holder<NoiseGeneratorSettings> settings = ((NoiseBasedChunkGenerator) context.chunkGenerator()).generatorSettings();
        return MUN_BASE.equals(name) && settings.is(MUN_TERRAIN)
                || MINMUS_BASE.equals(name) && settings.is(MINMUS_TERRAIN);
    }

    /**
     * sample must run before averages, which reads the heights that sample writes; the returned
     * array is parallel to pieces.
     */
    public static int[] groundAverages(Structure.GenerationContext context, List<StructurePiece> pieces) {
        Surface surface = new Surface(context, pieces);
        surface.sample();
        return surface.averages(pieces);
    }
    /**
     * Marks every terrain-aligned piece plus the first piece that is not aligned; later
     * non-aligned pieces are left out. For alignments [false, true, false] the result is [true,
     * true, false], because anchor is set only after the first non-aligned piece's own flag is
     * computed. Each piece must be a PoolElementStructurePiece holding a LegacyPlacement, or the
     * casts throw.
     */
    private static boolean[] sampled(List<StructurePiece> pieces) {
        boolean[] out = new boolean[pieces.size()];
        boolean anchor = false;
        for (int i = 0; i < pieces.size(); i++) {
            LegacyPlacement placement = (LegacyPlacement) ((PoolElementStructurePiece) pieces.get(i)).getElement();
            out[i] = placement.alignToTerrain() || !anchor;
            if (!placement.alignToTerrain()) anchor = true;
        }
        return out;
    }

    /**
     * Column grid over the chunks touched by the sampled boxes. needed and heights hold 256
     * entries per chunk slot, addressed through index; chunks and filled hold one entry per slot,
     * with slots laid out row by row along X.
     */
    private static final class Surface {

        private final Structure.GenerationContext context;
        private final BoundingBox bounds;
        private final int minChunkX;
        private final int minChunkZ;
        private final int chunkSpanX;
        private final boolean[] needed;
        /**
         * Starts at Integer.MIN_VALUE; only needed columns receive real heights.
         */
        private final int[] heights;
        /**
         * Stays null for slots with no needed column, because sample creates a chunk only after
         * finding one.
         */
        private final ProtoChunk[] chunks;
        /**
         * Records which chunks already hold unstructured terrain, so the generator runs once per
         * slot.
         */
        private final boolean[] filled;

        private Surface(Structure.GenerationContext context, List<StructurePiece> pieces) {
            this.context = context;

            boolean[] samples = sampled(pieces);
            List<BoundingBox> boxes = new ArrayList<>();
            for (int i = 0; i < pieces.size(); i++) if (samples[i]) boxes.add(pieces.get(i).getBoundingBox());
            // The union of the sampled boxes. orElseThrow fails only on an empty piece list,
            // because the first piece is always sampled.
            this.bounds = BoundingBox.encapsulatingBoxes(boxes).orElseThrow();
            this.minChunkX = bounds.minX() >> 4;
            this.minChunkZ = bounds.minZ() >> 4;
            // The arithmetic shift rounds negative blocks down, so block -1 is in chunk -1. Bounds
            // from X 10 to 40 cover chunks 0 to 2, so chunkSpanX is 3.
            this.chunkSpanX = (bounds.maxX() >> 4) - minChunkX + 1;
            int count = chunkSpanX * ((bounds.maxZ() >> 4) - minChunkZ + 1);
            // Each slot reserves all 16 by 16 columns, even when the boxes cover only part of the
            // chunk.
            this.needed = new boolean[count * 16 * 16];
            this.heights = new int[needed.length];
            Arrays.fill(heights, Integer.MIN_VALUE);
            this.chunks = new ProtoChunk[count];
            this.filled = new boolean[count];
            // Flags every column under a sampled box; only these columns are sampled, adjusted and
            // averaged.
            for (BoundingBox box : boxes) {
                for (int z = box.minZ(); z <= box.maxZ(); z++) {
                    for (int x = box.minX(); x <= box.maxX(); x++) {
                        needed[index(x, z)] = true;
                    }
                }
            }
        }
        /**
         * Puts the chunk slot in the high bits and the local z and x in the low 8 bits, since +
         * and - bind tighter than <<, which binds tighter than |. With minChunkX 2, minChunkZ -1
         * and chunkSpanX 3, block (50, 20) is in chunk (3, 1), slot 2 * 3 + 1 = 7, giving 7 << 8 |
         * 4 << 4 | 2 = 1858. The result is only a valid array position for columns inside bounds.
         */
        private int index(int x, int z) {
            return ((z >> 4) - minChunkZ) * chunkSpanX + (x >> 4) - minChunkX << 8 | (z & 15) << 4 | x & 15;
        }

        /**
         * Generates unstructured terrain into the slot's chunk at most once. sample creates that
         * chunk for every slot holding a needed column.
         */
        private ProtoChunk fill(int slot) {
            if (!filled[slot]) {
                WorldgenHeight.fillUnstructuredTerrain(context, chunks[slot]);
                filled[slot] = true;
            }
            return chunks[slot];
        }

        private void sample() {
            NoiseBasedChunkGenerator generator = (NoiseBasedChunkGenerator) context.chunkGenerator();
            BlockState fluid = generator.generatorSettings().value().defaultFluid();
            // Only an air or motion-blocking default fluid is accepted; any other state stops
            // generation with an exception.
            if (!fluid.isAir() && !fluid.is(BlockTags.BLOCKS_MOTION)) {
                throw new IllegalStateException("Crater grounding requires an air or solid sea");
            }

            PalettedContainerFactory palettes = PalettedContainerFactory.create(context.registryAccess());
            int[] top = new int[16 * 16];
            int offsetX = 0;
            int offsetZ = 0;
            // Slots follow index order: with chunkSpanX 3, slot 7 is one chunk past minChunkX and
            // two past minChunkZ.
            for (int slot = 0; slot < chunks.length; slot++) {
                offsetX = minChunkX + slot % chunkSpanX;
                offsetZ = minChunkZ + slot / chunkSpanX;

                // Find the range of needed columns inside this chunk.
                int x0 = 16;
                int z0 = 16;
                int x1 = -1;
                int z1 = -1;
                for (int z = 0; z < 16; z++) {
                    for (int x = 0; x < 16; x++) {
                        if (!needed[slot << 8 | z << 4 | x]) continue;
                        x0 = Math.min(x0, x);
                        x1 = Math.max(x1, x);
                        z0 = Math.min(z0, z);
                        z1 = Math.max(z1, z);
                    }
                }
                // No needed column in this chunk: x1 is still -1, no chunk is created and the
                // slot's heights stay at Integer.MIN_VALUE.
                if (x1 < x0) continue;

                // A flat box at the bottom Y over just the needed rectangle; the height lookup
                // uses its X and Z extent.
                BoundingBox box = new BoundingBox(offsetX * 16 + x0, context.heightAccessor().getMinY(), offsetZ * 16 + z0,
                        offsetX * 16 + x1, context.heightAccessor().getMinY(), offsetZ * 16 + z1);
                int[] raw = WorldgenHeight.baseHeights(generator, context.heightAccessor(), context.randomState(), box);
                Arrays.fill(top, Integer.MIN_VALUE);
                // raw is row-major over the box, so a column's entry is (z - z0) * xSpan + (x -
                // x0). Columns inside the rectangle that are not needed stay at Integer.MIN_VALUE
                // in top.
                for (int z = z0; z <= z1; z++) {
                    for (int x = x0; x <= x1; x++) {
                        int at = z * 16 + x;
                        if (needed[slot << 8 | at]) top[at] = raw[(z - z0) * box.getXSpan() + x - x0];                    }
                }
                // An empty chunk at this position, handed to the carving check and filled with
                // terrain only through fill.
                chunks[slot] = new ProtoChunk(new ChunkPos(offsetX, offsetZ), UpgradeData.EMPTY, context.heightAccessor(), palettes, null);

                // If surface carving may change this chunk, read the ground from the filled terrain instead.
                if (SurfaceCarving.mayChange(context, chunks[slot], top)) {
                    // Heights read from the generated blocks replace the noise-based base heights
                    // for the needed columns.
                    ProtoChunk chunk = fill(slot);
                    for (int z = z0; z <= z1; z++) {
                        for (int x = x0; x <= x1; x++) {
                            int at = z * 16 + x;
                            if (needed[slot << 8 | at]) top[at] = WorldgenHeight.ground(chunk, offsetX * 16 + x, offsetZ * 16 + z);
                        }
                    }
                }
                // top uses the same z << 4 | x order as the slot's 256-entry block in heights.
                System.arraycopy(top, 0, heights, slot << 8, top.length);
            }

            // Find crater and oil bubble structures that may reach the bounds. Oil bubble
            // holes are projected right away; craters are applied once all are collected.
            ChunkGeneratorStructureState state = generator.createState(
                    context.registryAccess().lookupOrThrow(Registries.STRUCTURE_SET),
                    context.randomState(), context.seed());
            // Craters are collected here and applied after the loop, so each crater works on
            // heights that already include every oil bubble hole.
            List<SellafieldCraterPiece> craters = new ArrayList<>();
            for (Holder<StructureSet> holder : state.possibleStructureSets()) {
                StructureSet set = holder.value();
                boolean terrain = false;
                for (StructureSet.StructureSelectionEntry candidate : set.structures()) {
                    if (candidate.structure().value() instanceof SellafieldCraterStructure
                            || candidate.structure().value() instanceof OilBubbleStructure) terrain = true;
                }
                if (!terrain) continue;
                // A set counts as terrain if any entry is a crater or an oil bubble, and such a
                // set must hold exactly one structure, or generation stops.
                if (set.structures().size() != 1) {
                    throw new IllegalStateException("Mixed terrain set: " + holder.getRegisteredName());
                }
                StructureSet.StructureSelectionEntry entry = set.structures().getFirst();
                boolean crater = entry.structure().value() instanceof SellafieldCraterStructure;
                // Crater sets search further out, by the maximum radius plus 2 blocks. Oil bubbles
                // use no extra reach, because they only count when their scar lands on a needed
                // column.
                int reach = crater ? ((SellafieldCraterStructure) entry.structure().value()).maxRadius() + 2 : 0;
                // Candidate chunks cover the bounds widened by reach on both sides and shifted 8
                // blocks down. With bounds X 100 to 140 and reach 30, X runs from (100 - 30 - 8)
                // >> 4 = 3 to (140 + 30 - 8) >> 4 = 10.
                for (int z = (bounds.minZ() - reach - 8) >> 4; z <= (bounds.maxZ() + reach - 8) >> 4; z++) {
                    for (int x = (bounds.minX() - reach - 8) >> 4; x <= (bounds.maxX() + reach - 8) >> 4; x++) {
                        if (!set.placement().isStructureChunk(state, x, z)) continue;
                        // Reuses everything from the current context except the chunk, and limits
                        // the biome check to the candidate structure's own biomes.
                        Structure.GenerationContext candidate = new Structure.GenerationContext(context.registryAccess(), generator, context.biomeSource(),
                                context.climateSampler(), context.randomState(), context.structureTemplateManager(), context.seed(),
                                new ChunkPos(x, z), context.heightAccessor(), entry.structure().value().biomes()::contains);
                        Optional<Structure.GenerationStub> point = entry.structure().value().findValidGenerationPoint(candidate);
                        if (point.isEmpty()) continue;

                        // Only the first built piece is read. It is either a SellafieldCraterPiece
                        // or is cast to OilBubblePiece.
                        StructurePiece stamp = point.get().getPiecesBuilder().build().pieces().getFirst();
                        if (stamp instanceof SellafieldCraterPiece bowl) {
                            if (!bowl.hasSolidFill()) throw new IllegalStateException("Crater grounding requires solid refill");
                            craters.add(bowl);
                        } else {
                            OilBubblePiece pocket = (OilBubblePiece) stamp;
                            int bx = pocket.scarX();
                            int bz = pocket.scarZ();
                            int at = index(bx, bz);
                            // The bounds checks come before needed[at], so a scar outside the grid
                            // never reads the arrays at a packed value that belongs to no column.
                            if (bx < bounds.minX() || bx > bounds.maxX() || bz < bounds.minZ() || bz > bounds.maxZ() || !needed[at]) continue;
                            // at >> 8 recovers the slot, whose chunk exists because the column is
                            // needed. Several holes in one chunk build up in the same filled
                            // chunk, so later reads see earlier holes.
                            ProtoChunk chunk = fill(at >> 8);
                            pocket.projectHole(chunk);
                            // Only the scar column is re-read; every other column keeps its
                            // earlier height.
                            heights[at] = WorldgenHeight.ground(chunk, bx, bz);
                        }
                    }
                }
            }
            // Craters run in collection order, each taking the height left by the one before, over
            // every needed column of every created chunk.
            for (SellafieldCraterPiece crater : craters) {
                for (int slot = 0; slot < chunks.length; slot++) {
                    ProtoChunk chunk = chunks[slot];
                    // Slots without needed columns never got a chunk.
                    if (chunk == null) continue;
                    ChunkPos at = chunk.getPos();
                    for (int z = 0; z < 16; z++) {
                        for (int x = 0; x < 16; x++) {
                            int i = slot << 8 | z << 4 | x;
                            if (needed[i]) heights[i] = crater.groundHeight(heights[i], at.getBlockX(x), at.getBlockZ(z), context.heightAccessor().getMinY());
                        }
                    }
                }
            }
        }
        /**
         * Unsampled pieces keep 0. Every column of a sampled box is needed, so each summed height
         * is a real value, and the long total keeps large footprints from overflowing.
         */
        private int[] averages(List<StructurePiece> pieces) {
            int[] result = new int[pieces.size()];
            boolean[] samples = sampled(pieces);
            for (int i = 0; i < pieces.size(); i++) {
                if (!samples[i]) continue;
                BoundingBox box = pieces.get(i).getBoundingBox();
                long total = 0;
                for (int z = box.minZ(); z <= box.maxZ(); z++) {
                    for (int x = box.minX(); x <= box.maxX(); x++) {
                        total += heights[index(x, z)];
                    }
                }
                // Integer division truncates toward zero: heights 64, 65 and 65 give 194 / 3 = 64.
                result[i] = (int) (total / ((long) box.getXSpan() * box.getZSpan()));
            }
            return result;
        }
    }
}
