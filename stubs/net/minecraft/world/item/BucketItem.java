// Stand-in for Minecraft (bucket items), written for this project; not that program's code.
package net.minecraft.world.item;
import net.minecraft.world.level.material.Fluid;
/**
 * Never fills or empties here.
 */
public class BucketItem extends Item {
    private final Fluid content;
    public BucketItem(Fluid content, Item.Properties properties) { super(properties); this.content = content; }
}
