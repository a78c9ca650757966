// Stand-in for Minecraft (use remainder component), written for this project; not that program's code.
package net.minecraft.world.item.component;
import net.minecraft.world.item.ItemStackTemplate;
public record UseRemainder(ItemStackTemplate convertInto) {
}
