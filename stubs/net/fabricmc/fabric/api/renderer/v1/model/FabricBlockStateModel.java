// Stand-in for Fabric API (renderer), written for this project; not that program's code.
package net.fabricmc.fabric.api.renderer.v1.model;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;
import net.fabricmc.fabric.api.renderer.v1.mesh.QuadEmitter;
import net.minecraft.client.renderer.block.BlockAndTintGetter;
import net.minecraft.client.renderer.block.dispatch.BlockStateModel;
import net.minecraft.client.renderer.block.dispatch.BlockStateModelPart;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.state.BlockState;
/** Fabric's world-aware model call; by default it emits the parts the model gives without a level. */
public interface FabricBlockStateModel extends BlockStateModel {
    default void emitQuads(QuadEmitter emitter, BlockAndTintGetter level, BlockPos pos, BlockState state, RandomSource random, Predicate<@org.jspecify.annotations.Nullable Direction> cullTest) {
        List<BlockStateModelPart> parts = new ArrayList<>();
        collectParts(random, parts);
        // Cull test, level and position go unused; Fabric's default hands the cull test to each
        // part.
        parts.forEach(emitter::emitPart);
    }
}
