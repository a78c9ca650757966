// Stand-in for the HBM Nuclear Tech base mod (tool interactions), written for this project; not that program's code.
package com.hbm.interfaces;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import org.jspecify.annotations.Nullable;
public interface ToolInteractionHandler {
    boolean onToolUse(Level level, Player player, BlockPos pos, @Nullable Direction side, Vec3 hit, ToolType tool);
}
