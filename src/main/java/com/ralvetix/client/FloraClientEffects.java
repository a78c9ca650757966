/*
 * Fills GeysirDCMBlockEntity's static CLIENT_EFFECTS field with dcmContrail, so install must run
 * before that field is used. Each call spawns a rocket-flame contrail at the block's X/Z center
 * and base height, but only for a nearby player.
 */
package com.ralvetix.client;

import com.hbm.api.environment.Environment;
import com.hbm.client.ClientEffects;
import com.ralvetix.blockentity.deco.GeysirDCMBlockEntity;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

/**
 * Client effect registration for {@link GeysirDCMBlockEntity}: its rising contrail.
 */
public final class FloraClientEffects {

    private FloraClientEffects() {
    }

    public static void install() {
        GeysirDCMBlockEntity.CLIENT_EFFECTS = FloraClientEffects::dcmContrail;
    }

    private static void dcmContrail(GeysirDCMBlockEntity be) {
        Level level = be.getLevel();
        BlockPos pos = be.getBlockPos();
        double x = pos.getX() + 0.5;
        double y = pos.getY();
        double z = pos.getZ() + 0.5;

        // Skip when there is no player or it is more than 350 blocks away.
        Player player = Minecraft.getInstance().player;
        // Comparing squared distances avoids a square root: 350 * 350 = 122500.
        if (player == null || player.distanceToSqr(x, y, z) > 350.0 * 350.0) return;

        // The integer argument varies from 100 to 119 through nextInt(20). The last three
        // arguments are the color 164, 215, 221 divided by 255 into the 0 to 1 range.
        ClientEffects.spawnRocketFlameInAir(
                level, x, y, z, 1.5F, 0.0, 4.0, 0.0,
                100 + level.getRandom().nextInt(20), Environment.particlePressure(level),
                164F / 255F, 215F / 255F, 221F / 255F);
    }
}
