// Stand-in for Minecraft (item holders), written for this project; not that program's code.
package net.minecraft.world.entity;
public interface ItemOwner {}
