// Stand-in for the HBM Nuclear Tech base mod (client renderers), written for this project; not that program's code.
package com.hbm.client.render;
import com.hbm.blockentity.machine.thermal.LeviathanTurbineBlockEntity;
import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.state.BlockEntityRenderState;
import net.minecraft.client.renderer.state.level.CameraRenderState;
public class ChungusRenderer implements BlockEntityRenderer<LeviathanTurbineBlockEntity, ChungusRenderer.State> {
    public static class State extends BlockEntityRenderState {}
    @Override public State createRenderState() { return new State(); }
    @Override public void submit(State state, PoseStack pose, SubmitNodeCollector collector, CameraRenderState camera) {}
}
