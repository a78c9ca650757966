// Stand-in for Minecraft (equipment slots), written for this project; not that program's code.
package net.minecraft.world.entity;
public enum EquipmentSlot { MAINHAND, OFFHAND, FEET, LEGS, CHEST, HEAD, BODY, SADDLE }
