// Stand-in for Minecraft (vanilla potions), written for this project; not that program's code.
package net.minecraft.world.item.alchemy;
import net.minecraft.core.Holder;
public final class Potions {
    /**
     * A direct holder, not a registered one as in the game.
     */
    public static final Holder<Potion> WATER = Holder.direct(new Potion("water"));
}
