// Stand-in for Minecraft (consume effects), written for this project; not that program's code.
package net.minecraft.world.item.consume_effects;
public interface ConsumeEffect {
}
