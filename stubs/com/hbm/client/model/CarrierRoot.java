// Stand-in for the HBM Nuclear Tech base mod (client models), written for this project; not that program's code.
package com.hbm.client.model;
import java.util.List;
import net.minecraft.client.renderer.block.dispatch.BlockStateModel;
import net.minecraft.client.renderer.block.dispatch.BlockStateModelPart;
import net.minecraft.client.resources.model.sprite.Material;
import net.minecraft.util.RandomSource;
import net.minecraft.client.resources.model.ModelBaker;
import net.minecraft.client.resources.model.ResolvableModel;
import net.minecraft.client.resources.model.ResolvedModel;
import net.minecraft.client.resources.model.SimpleModelWrapper;
import net.minecraft.client.resources.model.geometry.QuadCollection;
import net.minecraft.client.resources.model.sprite.TextureSlots;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.block.state.BlockState;
public interface CarrierRoot extends BlockStateModel.UnbakedRoot {
    Identifier carrier();
    QuadCollection quads(BlockState state, ModelBaker baker, ResolvedModel carrier, TextureSlots slots);
    @Override default void resolveDependencies(ResolvableModel.Resolver resolver) { resolver.markDependency(carrier()); }
    @Override default BlockStateModel bake(BlockState state, ModelBaker baker) {
        ResolvedModel model = baker.getModel(carrier());
        TextureSlots slots = model.getTopTextureSlots();
        SimpleModelWrapper part = new SimpleModelWrapper(quads(state, baker, model, slots), model.getTopAmbientOcclusion(), model.resolveParticleMaterial(slots, baker));
        return new BlockStateModel() {
            public void collectParts(RandomSource random, List<BlockStateModelPart> output) { output.add(part); }
            public Material.Baked particleMaterial() { return part.particleMaterial(); }
            public int materialFlags() { return part.quads().materialFlags(); }
        };
    }
}
