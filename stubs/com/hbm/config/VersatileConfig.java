// Stand-in for the HBM Nuclear Tech base mod (potion sickness), written for this project; not that program's code.
package com.hbm.config;
import java.util.Map;
import java.util.WeakHashMap;
import net.minecraft.world.entity.player.Player;
public final class VersatileConfig {
    static final Map<Player, Long> SICK_UNTIL = new WeakHashMap<>();
    public static boolean hasPotionSickness(Player player) { return SICK_UNTIL.getOrDefault(player, 0L) > player.level().getGameTime(); }
    public static void applyPotionSickness(Player player, int seconds) { SICK_UNTIL.put(player, player.level().getGameTime() + seconds * 20L); }
}
