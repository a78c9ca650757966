// Stand-in for the HBM Nuclear Tech base mod (tool interactions), written for this project; not that program's code.
package com.hbm.items.tool;
import com.hbm.interfaces.ToolInteractionHandler;
import com.hbm.interfaces.ToolType;
import net.minecraft.core.BlockPos;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
public final class ToolInteractions {
    /** A tool used on a block hands the use to the block when it handles tools. */
    public static boolean useOn(UseOnContext ctx, ToolType tool) {
        Level level = ctx.getLevel();
        BlockPos pos = ctx.getClickedPos();
        return level.getBlockState(pos).getBlock() instanceof ToolInteractionHandler handler
                && handler.onToolUse(level, ctx.getPlayer(), pos, ctx.getClickedFace(), ctx.getClickLocation(), tool);
    }
}
