// Stand-in for the HBM Nuclear Tech base mod (armor damage), written for this project; not that program's code.
package com.hbm.items.armor;
import net.minecraft.world.entity.player.Player;
public final class ArmorDamageHandler {
    public static void plink(Player player) {}
}
