// Stand-in for Minecraft client (ParticleRenderType), written for this project; not that program's code.
package net.minecraft.client.particle;
public record ParticleRenderType(String name, String id) {}
