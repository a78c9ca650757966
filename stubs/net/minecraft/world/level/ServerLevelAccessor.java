// Stand-in for Minecraft (server level access), written for this project; not that program's code.
package net.minecraft.world.level;
import net.minecraft.server.level.ServerLevel;
public interface ServerLevelAccessor extends LevelAccessor {
    ServerLevel getLevel();
}
