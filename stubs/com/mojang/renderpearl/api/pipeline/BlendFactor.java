// Stand-in for Minecraft's RenderPearl GPU API (BlendFactor), written for this project; not that program's code.
package com.mojang.renderpearl.api.pipeline;
public enum BlendFactor { ZERO, ONE, SRC_ALPHA, ONE_MINUS_SRC_ALPHA, SRC_COLOR, ONE_MINUS_SRC_COLOR, DST_COLOR }
