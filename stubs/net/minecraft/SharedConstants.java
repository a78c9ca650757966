// Stand-in for Minecraft (game version), written for this project; not that program's code.
package net.minecraft;
public final class SharedConstants {
    public static final boolean DEBUG_DISABLE_CARVERS = false;
    public static WorldVersion getCurrentVersion() { return new WorldVersion("26.1"); }
}
