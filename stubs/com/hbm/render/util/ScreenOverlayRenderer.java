// Stand-in for the HBM Nuclear Tech base mod (render utilities), written for this project; not that program's code.
package com.hbm.render.util;
import net.minecraft.resources.Identifier;
public final class ScreenOverlayRenderer {
    public static final Identifier misc = Identifier.fromNamespaceAndPath("hbm", "textures/misc/overlay_misc.png");
}
