// Stand-in for Minecraft (player abilities), written for this project; not that program's code.
package net.minecraft.world.entity.player;
public class Abilities {
    public boolean invulnerable, flying, mayfly, instabuild, mayBuild = true;
}
