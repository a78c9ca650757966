// Stand-in for Minecraft (item rarity), written for this project; not that program's code.
package net.minecraft.world.item;
public enum Rarity { COMMON, UNCOMMON, RARE, EPIC }
