/*
 * Builds the block model for laythe kelp from two JSON models, a stem and a top. Both are resolved
 * and baked in the constructor into a parts array that matches the STEM and TOP indices. At render
 * time KelpBlock.isStem picks the stem or the top part for each position; without world context
 * the top is used. Root has no components, so every block using this family shares one Root value
 * and therefore one shared bake.
 */
package com.ralvetix.client.model;

import com.hbm.client.model.Boxes;
import com.hbm.client.model.SimpleBlockModel;
import com.ralvetix.blocks.KelpBlock;

import java.util.List;

import net.minecraft.client.renderer.block.BlockAndTintGetter;
import net.minecraft.client.renderer.block.dispatch.BlockStateModel;
import net.minecraft.client.renderer.block.dispatch.BlockStateModelPart;
import net.minecraft.client.resources.model.ModelBaker;
import net.minecraft.client.resources.model.ResolvableModel;
import net.minecraft.client.resources.model.ResolvedModel;
import net.minecraft.client.resources.model.SimpleModelWrapper;
import net.minecraft.client.resources.model.sprite.Material;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.Identifier;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Laythe kelp, drawn with two models: a stem for blocks that {@link KelpBlock}
 * reports as stem, and a top cap otherwise.
 */
public class KelpModel implements BlockStateModel {

    /**
     * The order must match STEM and TOP, because parts is filled in this order and indexed by
     * those constants.
     */
    private static final Identifier[] MODELS = {model("laythe_kelp"), model("laythe_kelp_top")};
    private static final int STEM = 0;
    private static final int TOP = 1;

    public static Factory FACTORY = KelpModel::new;

    private final BlockStateModelPart[] parts = new BlockStateModelPart[MODELS.length];
    private final Material.Baked particle;

    public KelpModel(ModelBaker baker) {
        for (int i = 0; i < MODELS.length; i++) {
            ResolvedModel resolved = baker.getModel(MODELS[i]);
            // Each part keeps the particle material of its own model.
            Material.Baked material = resolved.resolveParticleMaterial(resolved.getTopTextureSlots(), baker);
            parts[i] = new SimpleModelWrapper(
                    resolved.bakeTopGeometry(resolved.getTopTextureSlots(), baker, Boxes.IDENTITY),
                    resolved.getTopAmbientOcclusion(), material);
        }
        // The model-wide particle comes from the top model, the one also drawn when there is no
        // world context.
        particle = parts[TOP].particleMaterial();
    }

    private static KelpModel create(ModelBaker baker) {
        return FACTORY.create(baker);
    }

    private static Identifier model(String name) {
        // For example, "laythe_kelp" becomes ralvetix:block/laythe_kelp.
        return Identifier.fromNamespaceAndPath("ralvetix", "block/" + name);
    }

    @Override
    public void collectParts(RandomSource random, List<BlockStateModelPart> output) {
        output.add(parts[TOP]);
    }

    @Override
    public void collectParts(BlockAndTintGetter level, BlockPos pos, BlockState state, RandomSource random, List<BlockStateModelPart> output) {
        output.add(parts[geometryKey(level, pos, state)]);
    }

    @Override
    public int geometryKey(BlockAndTintGetter level, BlockPos pos, BlockState state) {
        // The returned index selects a slot of parts directly, so it is only ever 0 or 1.
        return KelpBlock.isStem(level, pos, state) ? STEM : TOP;
    }

    @Override
    public Material.Baked particleMaterial() {
        return particle;
    }

    @Override
    public int materialFlags() {
        int flags = 0;
        // Both parts may be drawn, so the flags of the two are combined with OR.
        for (BlockStateModelPart part : parts) flags |= part.materialFlags();
        return flags;
    }

    public interface Factory { KelpModel create(ModelBaker baker); }

    public record Family() implements SimpleBlockModel {
        @Override
        public BlockStateModel.UnbakedRoot root(Block block, BlockState state) {
            // Block and state are ignored, so every state maps to the same component-less Root.
            return new Root();
        }
    }

    public record Root() implements BlockStateModel.UnbakedRoot {
        @Override
        public void resolveDependencies(ResolvableModel.Resolver resolver) {
            // Both models must be marked here, or the constructor's getModel calls would find them
            // unresolved.
            for (Identifier model : MODELS) resolver.markDependency(model);
        }

        @Override
        public BlockStateModel bake(BlockState state, ModelBaker baker) {
            return baker.compute(new SharedKey(this));
        }

        @Override
        public Object visualEqualityGroup(BlockState state) {
            // Every Root() equals every other, so all kelp states form one visual group.
            return this;
        }
    }

    private record SharedKey(Root root) implements ModelBaker.SharedOperationKey<BlockStateModel> {
        @Override
        public BlockStateModel compute(ModelBaker baker) {
            return KelpModel.create(baker);
        }
    }
}
