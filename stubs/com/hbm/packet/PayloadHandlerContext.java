// Stand-in for the HBM Nuclear Tech base mod (packet sync and wire), written for this project; not that program's code.
package com.hbm.packet;
import net.minecraft.world.entity.player.Player;
public record PayloadHandlerContext(Player player) {
    public Player playerOrNull() { return player; }
}
