// Stand-in for Minecraft (a player's block breaking on the server, where both loaders fire their break events), written for this project; not that program's code.
package net.minecraft.server.level;
import net.fabricmc.fabric.api.event.player.PlayerBlockBreakEvents;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.level.block.BreakBlockEvent;
public class ServerPlayerGameMode {
    protected final ServerPlayer player;
    public ServerPlayerGameMode(ServerPlayer player) { this.player = player; }
    /** Breaks the block as the player's mining does: a break event may refuse it; else the block goes and the after-break event fires. */
    public boolean destroyBlock(BlockPos pos) {
        ServerLevel level = (ServerLevel) player.level();
        BlockState state = level.getBlockState(pos);
        BlockEntity be = level.getBlockEntity(pos);
        if (!PlayerBlockBreakEvents.BEFORE.invoker().beforeBlockBreak(level, player, pos, state, be)) return false;
        if (NeoForge.EVENT_BUS.post(new BreakBlockEvent(level, pos, state)).isCanceled()) return false;
        state.getBlock().playerWillDestroy(level, pos, state, player);
        // Nothing drops and the held tool takes no wear, unlike Minecraft, whose survival-mode
        // break goes on to the block's playerDestroy and the item's mining.
        level.removeBlock(pos, false);
        PlayerBlockBreakEvents.AFTER.invoker().afterBlockBreak(level, player, pos, state, be);
        return true;
    }
}
