// Stand-in for Minecraft's RenderPearl GPU API (GpuSampler), written for this project; not that program's code.
package com.mojang.renderpearl.api.textures;
public record GpuSampler(FilterMode filter, boolean repeat) {}
