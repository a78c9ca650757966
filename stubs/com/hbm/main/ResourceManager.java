// Stand-in for the HBM Nuclear Tech base mod (client resources), written for this project; not that program's code.
package com.hbm.main;
import com.hbm.render.loader.HFRWavefrontObject;
import net.minecraft.resources.Identifier;
public final class ResourceManager {
    static Identifier tex(String path) { return Identifier.fromNamespaceAndPath("hbm", "textures/" + path + ".png"); }
    public static final Identifier white_tex = tex("misc/white"), universal_tex = tex("models/universal"), foundry_stream_tex = tex("models/machines/foundry_stream"), glint_bf_tex = tex("misc/glint_bf"), fusion_plasma_sparkle_tex = tex("models/fusion/plasma_sparkle"), particle_base_tex = tex("particle/particle_base");
    public static final HFRWavefrontObject sphere_uv = new HFRWavefrontObject(Identifier.fromNamespaceAndPath("hbm", "models/sphere_uv.obj"), false);
}
