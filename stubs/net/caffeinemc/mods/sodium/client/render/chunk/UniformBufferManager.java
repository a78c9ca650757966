// Stand-in for Sodium (chunk renderer mod), written for this project; not that program's code.
package net.caffeinemc.mods.sodium.client.render.chunk;
public class UniformBufferManager {
}
