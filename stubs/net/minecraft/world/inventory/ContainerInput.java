// Stand-in for Minecraft (click kinds), written for this project; not that program's code.
package net.minecraft.world.inventory;
public enum ContainerInput { PICKUP, QUICK_MOVE, SWAP, CLONE, THROW, QUICK_CRAFT, PICKUP_ALL }
