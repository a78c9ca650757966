// Stand-in for Minecraft (item stack templates), written for this project; not that program's code.
package net.minecraft.world.item;
public record ItemStackTemplate(Item item, int count) {
    public ItemStackTemplate(Item item) { this(item, 1); }
}
