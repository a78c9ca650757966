// Stand-in for Minecraft client (SkyRenderer), written for this project; not that program's code.
package net.minecraft.client.renderer;
public class SkyRenderer {
}
