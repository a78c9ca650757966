// Stand-in for the HBM Nuclear Tech base mod (Flywheel visuals), written for this project; not that program's code.
package com.hbm.client.render.flywheel;
import dev.engine_room.flywheel.api.material.FogShader;
import net.minecraft.resources.Identifier;
public final class EffectVisuals {
    public static final FogShader FADE = new FogShader(Identifier.fromNamespaceAndPath("hbm", "fog/fade.glsl"));
}
