// Stand-in for the HBM Nuclear Tech base mod (client renderers), written for this project; not that program's code.
package com.hbm.client.render;
import com.hbm.items.weapon.sedna.BulletConfig;
import java.util.HashMap;
import java.util.Map;
public final class BulletMK4Renderer {
    public static final Map<BulletConfig, Object> RENDERERS = new HashMap<>();
    public static <R> void setRenderer(BulletConfig config, R renderer) { RENDERERS.put(config, renderer); }
}
