/*
 * On the server, shifts the level's day-time counter by 6000 ticks per use, in the direction
 * chosen by sneaking, and never lets it fall below zero.
 */
package com.ralvetix.items.tool;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.Level;

/**
 * Turns the time of the level it is used in by a quarter day: forward, or back while sneaking.
 */
public class WandTimeSpaceItem extends Item {
    private static final long QUARTER_DAY = 6000L;

    public WandTimeSpaceItem(Properties props) {
        super(props);
    }

    @Override
    public InteractionResult use(Level level, Player player, InteractionHand hand) {
        if (level instanceof ServerLevel server) {
            long step = player.isShiftKeyDown() ? -QUARTER_DAY : QUARTER_DAY;
            // Clamped at zero: at day time 3000, a sneaking use gives max(0, -3000) = 0 rather
            // than a full quarter day back.
            server.setDayTime(Math.max(0L, server.getDayTime() + step));
        }
        return InteractionResult.SUCCESS;
    }
}
