// Stand-in for Minecraft (equipment assets), written for this project; not that program's code.
package net.minecraft.world.item.equipment;
public interface EquipmentAsset {
}
