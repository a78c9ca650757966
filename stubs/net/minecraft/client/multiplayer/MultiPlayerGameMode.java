// Stand-in for Minecraft client (MultiPlayerGameMode), written for this project; not that program's code.
package net.minecraft.client.multiplayer;
public class MultiPlayerGameMode {
    public boolean survival = true;
    public int lastButtonContainer = -1, lastButton = -1;
    public boolean canHurtPlayer() { return survival; }
    public void handleInventoryButtonClick(int containerId, int buttonId) { lastButtonContainer = containerId; lastButton = buttonId; }
}
