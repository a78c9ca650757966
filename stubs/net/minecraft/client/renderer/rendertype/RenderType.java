// Stand-in for Minecraft client (RenderType), written for this project; not that program's code.
package net.minecraft.client.renderer.rendertype;
public record RenderType(String name, RenderSetup setup) {
    public static RenderType create(String name, RenderSetup setup) { return new RenderType(name, setup); }
}
