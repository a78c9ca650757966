// Stand-in for Fabric API (mod loader API), written for this project; not that program's code.
package net.fabricmc.fabric.api.event.player;
import net.fabricmc.fabric.api.event.Event;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import org.jspecify.annotations.Nullable;
/**
 * Fabric's class also has CANCELED, fired when a BEFORE listener refuses the break.
 */
public final class PlayerBlockBreakEvents {
    public static final Event<Before> BEFORE = new Event<>(ls -> (level, player, pos, state, be) -> ls.stream().allMatch(l -> l.beforeBlockBreak(level, player, pos, state, be)));
    public static final Event<After> AFTER = new Event<>(ls -> (level, player, pos, state, be) -> ls.forEach(l -> l.afterBlockBreak(level, player, pos, state, be)));
    private PlayerBlockBreakEvents() {}
    public interface Before {
        boolean beforeBlockBreak(Level level, Player player, BlockPos pos, BlockState state, @Nullable BlockEntity blockEntity);
    }
    public interface After {
        void afterBlockBreak(Level level, Player player, BlockPos pos, BlockState state, @Nullable BlockEntity blockEntity);
    }
}
