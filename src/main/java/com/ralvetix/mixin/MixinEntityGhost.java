/*
 * Gives the ghost mob a look-at-player goal in addition to the goals it already registers.
 */
package com.ralvetix.mixin;

import com.hbm.entity.mob.GhostEntity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(GhostEntity.class)
public abstract class MixinEntityGhost extends PathfinderMob {
    /**
     * Exists only so the mixin can extend PathfinderMob; Mixin does not merge it into the target.
     */
    private MixinEntityGhost(EntityType<? extends PathfinderMob> type, Level level) {
        super(type, level);
    }

    @Inject(method = "registerGoals", at = @At("TAIL"))
    private void ralvetix$watchPlayers(CallbackInfo ci) {
        // Added at TAIL so the goals the original registers are already in place; priority 3, for
        // players within 15 blocks.
        goalSelector.addGoal(3, new LookAtPlayerGoal(this, Player.class, 15F));
    }
}
