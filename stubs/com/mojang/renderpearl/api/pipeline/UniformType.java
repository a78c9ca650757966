// Stand-in for Minecraft's RenderPearl GPU API (UniformType), written for this project; not that program's code.
package com.mojang.renderpearl.api.pipeline;
public enum UniformType { UNIFORM_BUFFER, COMBINED_IMAGE_SAMPLER }
