// Stand-in for the HBM Nuclear Tech base mod (client renderers), written for this project; not that program's code.
package com.hbm.client.render;
import com.hbm.entity.mob.CreeperBaseEntity;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.state.LivingEntityRenderState;
import net.minecraft.resources.Identifier;
public class CreeperUniversalRenderer<T extends CreeperBaseEntity> extends EntityRenderer<T, LivingEntityRenderState> {
    public final Identifier texture;
    public final float scale;
    public CreeperUniversalRenderer(EntityRendererProvider.Context context, Identifier texture, float scale) { super(context); this.texture = texture; this.scale = scale; }
    @Override public LivingEntityRenderState createRenderState() { return new LivingEntityRenderState(); }
}
