// Stand-in for the HBM Nuclear Tech base mod (client renderers), written for this project; not that program's code.
package com.hbm.client.render;
import net.minecraft.client.renderer.blockentity.state.BlockEntityRenderState;
public class HybridBlockEntityRenderState extends BlockEntityRenderState {
    public boolean forceNative;
}
