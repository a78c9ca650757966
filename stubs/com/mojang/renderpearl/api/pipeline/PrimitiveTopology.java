// Stand-in for Minecraft's RenderPearl GPU API (PrimitiveTopology), written for this project; not that program's code.
package com.mojang.renderpearl.api.pipeline;
public enum PrimitiveTopology { POINTS, LINES, DEBUG_LINE_STRIP, TRIANGLES, TRIANGLE_FAN, QUADS }
