// Stand-in for Minecraft (hostile marker), written for this project; not that program's code.
package net.minecraft.world.entity.monster;
public interface Enemy {
}
