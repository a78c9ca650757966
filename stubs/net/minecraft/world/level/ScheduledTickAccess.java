// Stand-in for Minecraft (scheduled ticks), written for this project; not that program's code.
package net.minecraft.world.level;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Block;
public interface ScheduledTickAccess {
    void scheduleTick(BlockPos pos, Block block, int delay);
}
