// Stand-in for the HBM Nuclear Tech base mod (client particles), written for this project; not that program's code.
package com.hbm.client.particle;
import com.hbm.particle.QuadParticle;
import dev.engine_room.flywheel.api.instance.InstanceType;
import dev.engine_room.flywheel.api.model.Model;
import dev.engine_room.flywheel.api.visual.EffectVisual;
import dev.engine_room.flywheel.api.visualization.VisualizationContext;
import dev.engine_room.flywheel.lib.material.Materials;
import dev.engine_room.flywheel.lib.material.SimpleMaterial;
import dev.engine_room.flywheel.lib.model.SingleMeshModel;
import com.hbm.client.render.flywheel.MeshPart;
import net.minecraft.core.Direction;
import net.minecraft.resources.Identifier;
public class QuadParticleVisual implements EffectVisual<QuadParticle> {
    public static final Identifier PARTICLE_BASE = Identifier.fromNamespaceAndPath("hbm", "textures/particle/particle_base.png");
    public final QuadParticle particle;
    public final InstanceParticle instance;
    public QuadParticleVisual(VisualizationContext context, QuadParticle particle, Model model, InstanceType<InstanceParticle> type, float partialTick) {
        this.particle = particle;
        instance = context.instancerProvider().instancer(type, model).createInstance();
        update(partialTick);
    }
    public static Model texturedLitModel(Identifier texture) { return MeshPart.face(Direction.UP, SimpleMaterial.builderOf(Materials.CUTOUT).texture(texture).build()).model(); }
    public static QuadParticleVisual particleBase(VisualizationContext context, QuadParticle particle, float partialTick) {
        return new QuadParticleVisual(context, particle, texturedLitModel(PARTICLE_BASE), InstanceParticle.TYPE, partialTick);
    }
    public void update(float pt) {
        instance.x = (float) particle.interpX(pt); instance.y = (float) particle.interpY(pt); instance.z = (float) particle.interpZ(pt);
        instance.size = particle.size(pt); instance.color = particle.argb(pt); instance.light = particle.light(pt);
        instance.setChanged();
    }
}
