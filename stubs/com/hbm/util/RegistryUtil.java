// Stand-in for the HBM Nuclear Tech base mod (utilities), written for this project; not that program's code.
package com.hbm.util;
import net.minecraft.resources.Identifier;
public final class RegistryUtil {
    public static Identifier id(String path) { return Identifier.fromNamespaceAndPath("hbm", path); }
}
