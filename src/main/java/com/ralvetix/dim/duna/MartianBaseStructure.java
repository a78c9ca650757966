/*
 * Decides where, if anywhere, the Martian base is generated. findGenerationPoint rules out every
 * case except chunk (0, 0) of a noise generator using Duna's settings under the Martian world
 * type. It then loads the template, picks a surface height and returns a stub that adds a single
 * template piece. The piece type and the structure type both come from MartianBaseTypes.
 */
package com.ralvetix.dim.duna;

import com.hbm.world.structure.TemplateStructurePiece;
import com.ralvetix.dim.SpaceDimensions;
import com.ralvetix.dim.WorldTypeTeleport;
import com.ralvetix.world.gen.Terrace;
import com.mojang.serialization.MapCodec;

import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Vec3i;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.biome.BiomeManager;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.NoiseBasedChunkGenerator;
import net.minecraft.world.level.levelgen.NoiseGeneratorSettings;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructureType;
import net.minecraft.world.level.levelgen.structure.pieces.StructurePieceType;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate;

/**
 * Places the Martian base template at the Duna origin chunk when the Martian
 * world type is active. On terraced terrain the height is moved to the first
 * free level above the surface.
 */
public final class MartianBaseStructure extends Structure {

    public static final MapCodec<MartianBaseStructure> CODEC = simpleCodec(MartianBaseStructure::new);

    private static final Identifier TEMPLATE =
            Identifier.fromNamespaceAndPath("ralvetix", "duna_martian_base");

    private static final ResourceKey<NoiseGeneratorSettings> DUNA =
            ResourceKey.create(Registries.NOISE_SETTINGS, SpaceDimensions.DUNA.identifier());

    public MartianBaseStructure(StructureSettings settings) {
        super(settings);
    }

    @Override
    protected Optional<GenerationStub> findGenerationPoint(GenerationContext context) {
        // The pattern variable generator is only bound when the instanceof check passes, and later
        // code relies on it, so this check has to stay ahead of the stable call and the early
        // return.
        if (!WorldTypeTeleport.isMartian()
                || !(context.chunkGenerator() instanceof NoiseBasedChunkGenerator generator)
                || !generator.stable(DUNA)
                || !context.chunkPos().equals(new ChunkPos(0, 0)))
            return Optional.empty();

        Optional<StructureTemplate> template = context.structureTemplateManager().get(TEMPLATE);
        // A missing template yields no structure rather than an error.
        if (template.isEmpty())
            return Optional.empty();

        // The height is sampled at block column (0, 0), the same column the template is centred
        // on.
        int height = context.chunkGenerator().getBaseHeight(
                0,
                0,
                Heightmap.Types.WORLD_SURFACE_WG,
                context.heightAccessor(),
                context.randomState()
        );
        Terrace terrace = Terrace.of(generator.generatorSettings());
        if (terrace != null) {
            BiomeManager biomes = new BiomeManager(
                    context.biomeResolver(),
                    BiomeManager.obfuscateSeed(context.seed())
            );
            height = terrace.firstFreeHeight(
                    0,
                    0,
                    height,
                    context.heightAccessor().getMaxY(),
                    biomes,
                    context.randomState()
            );
        }
        Vec3i size = template.get().getSize();
        // Center the template horizontally on the origin.
        BlockPos center = new BlockPos(0, height - 1, 0);
        // Integer division rounds down, so a template 16 wide and 9 deep starts at x -8 and z -4,
        // spanning x -8 to 7 and z -4 to 4.
        BlockPos origin = center.offset(-(size.getX() / 2), 0, -(size.getZ() / 2));
        return Optional.of(new GenerationStub(
                center,
                builder -> builder.addPiece(new TemplateStructurePiece(
                        MartianBaseTypes.PIECE.get(),
                        TEMPLATE,
                        template.get(),
                        origin
                ))
        ));
    }

    @Override
    public StructureType<?> type() {
        return MartianBaseTypes.STRUCTURE.get();
    }
}
