// Stand-in for Minecraft's RenderPearl GPU API (GpuFormat), written for this project; not that program's code.
package com.mojang.renderpearl.api;
public enum GpuFormat { RGBA8_UNORM }
