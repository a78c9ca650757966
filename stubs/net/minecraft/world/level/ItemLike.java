// Stand-in for Minecraft (item-like), written for this project; not that program's code.
package net.minecraft.world.level;
import net.minecraft.world.item.Item;
public interface ItemLike {
    Item asItem();
}
