// Stand-in for Minecraft (entity dimensions), written for this project; not that program's code.
package net.minecraft.world.entity;
public record EntityDimensions(float width, float height) {
    public EntityDimensions scale(float factor) { return new EntityDimensions(width * factor, height * factor); }
}
