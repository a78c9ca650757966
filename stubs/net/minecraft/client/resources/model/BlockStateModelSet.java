// Stand-in for Minecraft client (BlockStateModelSet), written for this project; not that program's code.
package net.minecraft.client.resources.model;
import java.util.HashMap;
import java.util.Map;
import net.minecraft.client.renderer.block.dispatch.BlockStateModel;
import net.minecraft.client.resources.model.sprite.Material;
import net.minecraft.world.level.block.state.BlockState;
public class BlockStateModelSet {
    public final Map<BlockState, BlockStateModel> models = new HashMap<>();
    public Material.Baked missingParticle;
    public Material.Baked getParticleMaterial(BlockState state) {
        BlockStateModel model = models.get(state);
        return model != null ? model.particleMaterial() : missingParticle;
    }
}
