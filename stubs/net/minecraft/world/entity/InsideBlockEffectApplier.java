// Stand-in for Minecraft (inside-block effects), written for this project; not that program's code.
package net.minecraft.world.entity;
public interface InsideBlockEffectApplier {
}
