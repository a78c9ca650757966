// Stand-in for Minecraft's RenderPearl GPU API (FilterMode), written for this project; not that program's code.
package com.mojang.renderpearl.api.textures;
public enum FilterMode { NEAREST, LINEAR }
