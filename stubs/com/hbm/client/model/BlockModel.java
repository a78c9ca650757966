// Stand-in for the HBM Nuclear Tech base mod (client models), written for this project; not that program's code.
package com.hbm.client.model;
import net.minecraft.client.renderer.block.dispatch.BlockStateModel;
import net.minecraft.client.resources.model.ModelBaker;
import net.minecraft.client.resources.model.ResolvedModel;
import net.minecraft.client.resources.model.sprite.Material;
import net.minecraft.client.resources.model.sprite.TextureSlots;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
public interface BlockModel<P> {
    P prepare();
    BlockStateModel.UnbakedRoot root(P prepared, Block block, BlockState state);
    static Identifier base(Block block) { Identifier id = BuiltInRegistries.BLOCK.getKey(block); return Identifier.fromNamespaceAndPath(id.getNamespace(), "block/" + id.getPath()); }
    static Material.Baked slot(ModelBaker baker, ResolvedModel model, TextureSlots slots, String name) { return model.resolveTexture(slots, baker, name); }
}
