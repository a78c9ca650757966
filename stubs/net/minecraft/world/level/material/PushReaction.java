// Stand-in for Minecraft (push reactions), written for this project; not that program's code.
package net.minecraft.world.level.material;
public enum PushReaction { NORMAL, DESTROY, BLOCK, IGNORE, PUSH_ONLY }
