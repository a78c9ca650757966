// Stand-in for the HBM Nuclear Tech base mod (client renderers), written for this project; not that program's code.
package com.hbm.client.render;
import java.util.LinkedHashSet;
import java.util.Set;
public final class BlockEntityShading {
    public static final Set<String> CLAIMED = new LinkedHashSet<>();
    public static void claim(String namespace) { CLAIMED.add(namespace); }
}
