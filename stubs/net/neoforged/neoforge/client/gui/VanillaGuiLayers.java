// Stand-in for NeoForge (mod loader), written for this project; not that program's code.
package net.neoforged.neoforge.client.gui;
import net.minecraft.resources.Identifier;
public final class VanillaGuiLayers {
    public static final Identifier PLAYER_HEALTH = Identifier.fromNamespaceAndPath("minecraft", "player_health");
    public static final Identifier AIR_LEVEL = Identifier.fromNamespaceAndPath("minecraft", "air_level");
    public static final Identifier CHAT = Identifier.fromNamespaceAndPath("minecraft", "chat");
    private VanillaGuiLayers() {}
}
