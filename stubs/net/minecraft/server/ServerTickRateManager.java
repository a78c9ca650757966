// Stand-in for Minecraft (server), written for this project; not that program's code.
package net.minecraft.server;
public class ServerTickRateManager {
    private boolean frozen;
    public void setFrozen(boolean frozen) { this.frozen = frozen; }
    public boolean runsNormally() { return !frozen; }
}
