// Stand-in for the HBM Nuclear Tech base mod (client), written for this project; not that program's code.
package com.hbm.client;
import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.player.Player;
public final class ClientPlayerAccess {
    public static Player player() { return Minecraft.getInstance().player; }
}
