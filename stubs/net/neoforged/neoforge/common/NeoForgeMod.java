// Stand-in for NeoForge (mod loader), written for this project; not that program's code.
package net.neoforged.neoforge.common;
public final class NeoForgeMod {
    public static boolean milkFluidEnabled;
    private NeoForgeMod() {}
    public static void enableMilkFluid() {
        milkFluidEnabled = true;
    }
}
