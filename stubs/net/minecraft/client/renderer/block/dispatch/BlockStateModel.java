// Stand-in for Minecraft client (BlockStateModel), written for this project; not that program's code.
package net.minecraft.client.renderer.block.dispatch;
import java.util.List;
import net.minecraft.client.renderer.block.BlockAndTintGetter;
import net.minecraft.client.resources.model.ModelBaker;
import net.minecraft.client.resources.model.ResolvableModel;
import net.minecraft.client.resources.model.sprite.Material;
import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.state.BlockState;
public interface BlockStateModel {
    void collectParts(RandomSource random, List<BlockStateModelPart> output);
    default void collectParts(BlockAndTintGetter level, BlockPos pos, BlockState state, RandomSource random, List<BlockStateModelPart> output) { collectParts(random, output); }
    default int geometryKey(BlockAndTintGetter level, BlockPos pos, BlockState state) { return 0; }
    Material.Baked particleMaterial();
    int materialFlags();
    interface UnbakedRoot extends ResolvableModel {
        BlockStateModel bake(BlockState state, ModelBaker baker);
        Object visualEqualityGroup(BlockState state);
    }
}
