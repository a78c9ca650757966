/*
 * Spawns an airliner-type bomber aimed at the block under the player's crosshair and spends one
 * caller. The work happens only on the server, while both sides report the same result.
 */
package com.ralvetix.items.tool;

import com.hbm.entity.logic.BomberEntity;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

/**
 * Calls the airliner: the bomber of type 9, which SpaceClient draws as the 737 and which flies
 * with this module's jet loop. It is sent at the block the player looks at, and the caller is
 * used up.
 */
public class AirlinerCallerItem extends Item {
    private static final int AIRLINER = 9;
    /** How far away the target block may be. */
    private static final double RANGE = 500.0;

    public AirlinerCallerItem(Properties props) {
        super(props);
    }

    @Override
    public InteractionResult use(Level level, Player player, InteractionHand hand) {
        // Casts a 500-block ray at partial tick 1.0; the false flag means fluids don't stop it, so
        // a block under water can still be targeted.
        HitResult hit = player.pick(RANGE, 1.0F, false);
        if (hit.getType() != HitResult.Type.BLOCK) return InteractionResult.PASS;
        // The client returns SUCCESS without spawning anything; only the server adds the bomber
        // and takes one item, and a miss returns PASS and costs nothing.
        if (level instanceof ServerLevel server) {
            Vec3 target = hit.getLocation();
            server.addFreshEntity(BomberEntity.statFac(server, target.x, target.y, target.z, AIRLINER));
            player.getItemInHand(hand).consume(1, player);
        }
        return InteractionResult.SUCCESS;
    }
}
