// Stand-in for the HBM Nuclear Tech base mod (player state), written for this project; not that program's code.
package com.hbm.extprop;
import java.util.Map;
import java.util.WeakHashMap;
import net.minecraft.world.entity.player.Player;
public class PlayerState {
    static final Map<Player, PlayerState> ALL = new WeakHashMap<>();
    public boolean enableBackpack = true, jetpackActive;
    public static PlayerState getOrCreate(Player player) { return ALL.computeIfAbsent(player, p -> new PlayerState()); }
    public boolean jetpackActive() { return jetpackActive; }
}
