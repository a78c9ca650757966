// Stand-in for Minecraft (pathfinding mobs), written for this project; not that program's code.
package net.minecraft.world.entity;
import net.minecraft.world.level.Level;
/**
 * Adds nothing to Mob here, unlike Minecraft's, which adds walk-target scoring.
 */
public abstract class PathfinderMob extends Mob {
    protected PathfinderMob(EntityType<? extends PathfinderMob> type, Level level) { super(type, level); }
}
