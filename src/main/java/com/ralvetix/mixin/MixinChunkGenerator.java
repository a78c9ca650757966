/*
 * Gives ChunkGenerator the StructureGrounding methods by delegating to CraterGrounding, and takes
 * over tryGenerateStructure for structures that TerrainAvoidance applies to. For those structures,
 * unless CraterGrounding also applies, it builds the structure start itself and checks the pieces
 * with TerrainAvoidance.intersectsTerrain. The start is stored in the chunk only when there is no
 * intersection. The method returns false for an invalid start and true otherwise, and all other
 * structures go through the original method.
 */
package com.ralvetix.mixin;

import com.hbm.world.structure.StructureGrounding;
import com.ralvetix.world.gen.structure.CraterGrounding;
import com.ralvetix.world.gen.structure.TerrainAvoidance;

import java.util.List;
import java.util.function.Supplier;

import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.StructureManager;
import net.minecraft.world.level.biome.Climate;
import net.minecraft.world.level.biome.FeatureSorter;
import net.minecraft.world.level.chunk.ChunkAccess;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.chunk.ChunkGeneratorStructureState;
import net.minecraft.world.level.levelgen.RandomState;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructurePiece;
import net.minecraft.world.level.levelgen.structure.StructureSet;
import net.minecraft.world.level.levelgen.structure.StructureStart;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplateManager;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(ChunkGenerator.class)
public abstract class MixinChunkGenerator implements StructureGrounding {
    /**
     * Per-step feature data from the generator, passed to the terrain intersection test.
     */
    @Shadow
    @Final
    private Supplier<List<FeatureSorter.StepFeatureData>> featuresPerStep;

    public boolean modifiesGround(Structure structure, Structure.GenerationContext context) {
        return CraterGrounding.applies(structure, context);
    }

    public int[] groundAverages(Structure.GenerationContext context, List<StructurePiece> pieces) {
        return CraterGrounding.groundAverages(context, pieces);
    }

    /**
     * With require, expect and allow all set to 1, Mixin fails at load time when the descriptor
     * matches no method or more than one, so the check cannot be skipped without notice.
     */
    @Inject(
        method = "tryGenerateStructure(Lnet/minecraft/world/level/levelgen/structure/StructureSet$StructureSelectionEntry;Lnet/minecraft/world/level/StructureManager;Lnet/minecraft/core/RegistryAccess;Lnet/minecraft/world/level/levelgen/RandomState;Lnet/minecraft/world/level/levelgen/structure/templatesystem/StructureTemplateManager;JLnet/minecraft/world/level/chunk/ChunkAccess;Lnet/minecraft/world/level/ChunkPos;Lnet/minecraft/resources/ResourceKey;Lnet/minecraft/world/level/biome/Climate$Sampler;)Z",
        at = @At("HEAD"),
        cancellable = true,
        require = 1,
        expect = 1,
        allow = 1
    )
    private void ralvetix$avoidTerrain(
        StructureSet.StructureSelectionEntry selected,
        StructureManager manager,
        RegistryAccess registries,
        RandomState random,
        StructureTemplateManager templates,
        long seed,
        ChunkAccess chunk,
        ChunkPos pos,
        ResourceKey<Level> dimension,
        Climate.Sampler sampler,
        CallbackInfoReturnable<Boolean> cir
    ) {
        // Returning without touching cir lets the original tryGenerateStructure handle structures
        // that TerrainAvoidance ignores.
        if (!TerrainAvoidance.applies(selected.structure())) return;
        ChunkGenerator generator = (ChunkGenerator) (Object) this;
        Structure structure = selected.structure().value();
        // Builds a generation context from the same arguments the original receives. The
        // structure's biome set is used as the biome predicate.
        Structure.GenerationContext context = new Structure.GenerationContext(
            registries,
            generator,
            generator.getBiomeSource(),
            sampler,
            random,
            templates,
            seed,
            pos,
            chunk,
            structure.biomes()::contains
        );
        // Crater-grounded structures go back to the original generation path.
        if (CraterGrounding.applies(structure, context)) return;

        StructureStart previous = manager.getStartForStructure(structure, chunk);
        // Carries over the reference count of any start already stored for this structure in the
        // chunk, or 0 when there is none.
        int references = previous == null ? 0 : previous.getReferences();
        StructureStart start = structure.generate(
            selected.structure(),
            dimension,
            registries,
            generator,
            generator.getBiomeSource(),
            sampler,
            random,
            templates,
            seed,
            pos,
            references,
            chunk,
            structure.biomes()::contains
        );
        // An invalid start ends the call with false and stores nothing.
        if (!start.isValid()) {
            cir.setReturnValue(false);
            return;
        }

        // Builds a structure state from the structure-set registry, the random state and the seed,
        // for use by the intersection test.
        ChunkGeneratorStructureState state = generator.createState(
            registries.lookupOrThrow(Registries.STRUCTURE_SET),
            random,
            seed
        );
        // A start whose pieces intersect terrain is dropped, leaving this chunk without a start
        // for the structure.
        if (!TerrainAvoidance.intersectsTerrain(
            context,
            state,
            selected.structure(),
            start.getPieces(),
            featuresPerStep.get()
        )) {
            manager.setStartForStructure(structure, start, chunk);
        }
        // True is returned whether or not the start was stored, and in both cases the original
        // body is skipped.
        cir.setReturnValue(true);
    }
}
