/*
 * Reworks the schrabidic fluid block. Contact with an entity is fully replaced by a fall slowdown,
 * acid damage and radiation contamination. Neighbour-change handling is cut off at its first
 * getBlockState call. A flowTick is supplied that runs SchrabidicReactions on each of the six
 * adjacent positions.
 */
package com.ralvetix.mixin;

import com.hbm.blocks.fluid.ClassicFluid;
import com.hbm.blocks.fluid.ClassicFluidBlock;
import com.hbm.blocks.fluid.SchrabidicBlock;
import com.hbm.lib.ModDamageTypes;
import com.hbm.util.ContaminationUtil;
import com.ralvetix.blocks.fluid.SchrabidicReactions;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.InsideBlockEffectApplier;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.redstone.Orientation;
import net.minecraft.world.phys.Vec3;

import org.jspecify.annotations.Nullable;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(SchrabidicBlock.class)
public abstract class MixinBlockSchrabidic extends ClassicFluidBlock {
    protected MixinBlockSchrabidic(ClassicFluid fluid, BlockBehaviour.Properties properties) {
        super(fluid, properties);
    }

    /**
     * The callback cancels on every call, so the original entityInside never runs for any entity,
     * living or not.
     */
    @Inject(method = "entityInside", at = @At("HEAD"), cancellable = true)
    private void ralvetix$acidInsteadOfWeb(
        BlockState state, Level level, BlockPos pos, Entity entity,
        InsideBlockEffectApplier effects, boolean precise, CallbackInfo ci
    ) {
        if (entity instanceof LivingEntity living) {
            Vec3 motion = entity.getDeltaMovement();
            // Only falling faster than 0.2 per tick is damped, and then halved: a y speed of -0.6
            // becomes -0.3, while -0.1 is left alone.
            if (motion.y < -0.2) entity.setDeltaMovement(new Vec3(motion.x, motion.y * 0.5, motion.z));
            // Damage and contamination happen only on the server; a client only sees the motion
            // change.
            if (level instanceof ServerLevel server) {
                // Each call deals 10 points of ACID damage and adds 1.0 of radiation
                // contamination, so damage builds up while the entity stays inside.
                entity.hurtServer(server, level.damageSources().source(ModDamageTypes.ACID), 10F);
                ContaminationUtil.contaminate(
                    living, ContaminationUtil.HazardType.RADIATION,
                    ContaminationUtil.ContaminationType.CREATIVE, 1.0
                );
            }
        }
        ci.cancel();
    }

    /**
     * Cancels at the first Level.getBlockState call in neighborChanged. Whatever the original does
     * before that call still runs, and everything after it is skipped.
     */
    @Inject(method = "neighborChanged", at = @At(
        value = "INVOKE",
        target = "Lnet/minecraft/world/level/Level;getBlockState(Lnet/minecraft/core/BlockPos;)Lnet/minecraft/world/level/block/state/BlockState;"
    ), cancellable = true)
    private void ralvetix$noNeighborReaction(
        BlockState state, Level level, BlockPos pos, Block block,
        @Nullable Orientation orientation, boolean movedByPiston, CallbackInfo ci
    ) {
        ci.cancel();
    }

    /**
     * Calls SchrabidicReactions.react once for each of the six neighbouring positions, passing on
     * the tick's random source.
     */
    protected void flowTick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        for (Direction direction : Direction.VALUES) {
            SchrabidicReactions.react(level, pos.relative(direction), random);
        }
    }
}
