// Stand-in for Fabric API (mod loader API), written for this project; not that program's code.
package net.fabricmc.fabric.api.client.rendering.v1.hud;
import net.minecraft.resources.Identifier;
/**
 * Holds only three of the ids Fabric's class defines.
 */
public final class VanillaHudElements {
    public static final Identifier HEALTH_BAR = Identifier.fromNamespaceAndPath("minecraft", "health_bar");
    public static final Identifier AIR_BAR = Identifier.fromNamespaceAndPath("minecraft", "air_bar");
    public static final Identifier CHAT = Identifier.fromNamespaceAndPath("minecraft", "chat");
    private VanillaHudElements() {}
}
