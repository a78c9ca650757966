// Stand-in for Minecraft (spawn placement type), written for this project; not that program's code.
package net.minecraft.world.entity;
/**
 * A bare named record, where Minecraft's is an interface that checks spawn positions.
 */
public record SpawnPlacementType(String name) {
}
