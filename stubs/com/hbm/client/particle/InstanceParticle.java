// Stand-in for the HBM Nuclear Tech base mod (client particles), written for this project; not that program's code.
package com.hbm.client.particle;
import dev.engine_room.flywheel.api.instance.InstanceType;
import dev.engine_room.flywheel.lib.instance.AbstractInstance;
import dev.engine_room.flywheel.lib.instance.SimpleInstanceType;
import net.minecraft.resources.Identifier;
public class InstanceParticle extends AbstractInstance {
    public static final SimpleInstanceType<InstanceParticle> TYPE = SimpleInstanceType.builder(InstanceParticle::new)
            .layout("x:f32,y:f32,z:f32,size:f32,color:u32,light:u32").seed(0x5151_4E43L)
            .vertexShader(Identifier.fromNamespaceAndPath("hbm", "instance/particle.vert")).cullShader(Identifier.fromNamespaceAndPath("hbm", "instance/cull/particle.glsl")).build();
    public float x, y, z, size;
    public int color = -1, light;
    public InstanceParticle(InstanceType<InstanceParticle> type) { super(type); }
}
