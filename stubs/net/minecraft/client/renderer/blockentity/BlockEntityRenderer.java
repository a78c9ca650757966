// Stand-in for Minecraft client (BlockEntityRenderer), written for this project; not that program's code.
package net.minecraft.client.renderer.blockentity;
import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.blockentity.state.BlockEntityRenderState;
import net.minecraft.client.renderer.feature.ModelFeatureRenderer;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.phys.Vec3;
import org.jspecify.annotations.Nullable;
public interface BlockEntityRenderer<T extends BlockEntity, S extends BlockEntityRenderState> {
    S createRenderState();
    default void extractRenderState(T blockEntity, S state, float partialTick, Vec3 cameraPosition, ModelFeatureRenderer.@Nullable CrumblingOverlay breakProgress) {
        state.blockPos = blockEntity.getBlockPos();
        state.blockState = blockEntity.getBlockState();
        state.blockEntityType = blockEntity.getType();
        // The light is fixed at full brightness here, while the game reads the light level at the
        // block entity's position in its level.
        state.lightCoords = 0xF000F0;
        state.breakProgress = breakProgress;
    }
    void submit(S state, PoseStack poseStack, SubmitNodeCollector collector, CameraRenderState camera);
    default boolean shouldRenderOffScreen() { return false; }
    default int getViewDistance() { return 64; }
}
