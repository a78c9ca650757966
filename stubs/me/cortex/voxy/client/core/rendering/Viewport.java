// Stand-in for Voxy (LOD renderer mod), written for this project; not that program's code.
package me.cortex.voxy.client.core.rendering;
import net.caffeinemc.mods.sodium.client.util.FogParameters;
public class Viewport {
    public FogParameters fogParameters;
}
