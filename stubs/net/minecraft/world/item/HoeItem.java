// Stand-in for Minecraft (hoes), written for this project; not that program's code.
package net.minecraft.world.item;
public class HoeItem extends Item {
    /**
     * Never tills here.
     */
    public HoeItem(Item.Properties properties) { super(properties); }
}
