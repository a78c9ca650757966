// Stand-in for Minecraft client (MouseButtonEvent), written for this project; not that program's code.
package net.minecraft.client.input;
/**
 * The game's event wraps the button and its modifiers in a MouseButtonInfo, but here the button is
 * a bare int.
 */
public record MouseButtonEvent(double x, double y, int button) {}
