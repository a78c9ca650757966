// Stand-in for Minecraft's Blaze3D rendering library (DefaultVertexFormat), written for this project; not that program's code.
package com.mojang.blaze3d.vertex;
import com.mojang.renderpearl.api.vertex.VertexFormat;
public final class DefaultVertexFormat {
    public static final VertexFormat POSITION = new VertexFormat("position", 12);
    public static final VertexFormat POSITION_TEX = new VertexFormat("position_tex", 20);
    public static final VertexFormat POSITION_COLOR = new VertexFormat("position_color", 16);
    public static final VertexFormat ENTITY = new VertexFormat("entity", 36);
}
