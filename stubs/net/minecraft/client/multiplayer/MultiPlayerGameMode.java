// Stand-in for Minecraft client (MultiPlayerGameMode), written for this project; not that program's code.
package net.minecraft.client.multiplayer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.inventory.AbstractContainerMenu;
public class MultiPlayerGameMode {
    /** The host on the integrated server, whom this client's packets reach. */
    private final ServerPlayer host;
    public boolean survival = true;
    public MultiPlayerGameMode(ServerPlayer host) { this.host = host; }
    public boolean canHurtPlayer() { return survival; }
    /** The click reaches the host's open menu of that id, which takes the button if it still holds for the host. */
    public void handleInventoryButtonClick(int containerId, int buttonId) {
        AbstractContainerMenu menu = host.containerMenu;
        // The host's menu is called directly here, where the game would send a
        // ServerboundContainerButtonClickPacket to the server.
        if (menu != null && menu.containerId == containerId && menu.stillValid(host) && menu.clickMenuButton(host, buttonId)) menu.broadcastChanges();
    }
}
