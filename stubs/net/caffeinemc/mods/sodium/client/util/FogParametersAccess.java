// Stand-in for Sodium (chunk renderer mod; the accessor its mixin adds to FogRenderer), written for this project; not that program's code.
package net.caffeinemc.mods.sodium.client.util;
public interface FogParametersAccess {
    FogParameters sodium$getFogParameters();
}
