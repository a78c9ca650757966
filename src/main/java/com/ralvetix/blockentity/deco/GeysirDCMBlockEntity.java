/*
 * Each server tick, hurts every living entity in a tall column above this block with acid damage
 * and plays an extinguish sound on each one that actually took the hit. Client ticks do nothing
 * except pass this block entity to a replaceable static hook.
 */
package com.ralvetix.blockentity.deco;

import com.hbm.blockentity.BlockEntityTicks;
import com.hbm.lib.ModDamageTypes;
import com.hbm.sound.EntitySounds;
import com.ralvetix.blocks.TerrainBlockEntitiesSpace;

import java.util.function.Consumer;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;

public class GeysirDCMBlockEntity extends BlockEntity implements BlockEntityTicks {

    /**
     * Shared by every instance and does nothing by default; assigning a new consumer changes the
     * client effects of all these block entities at once.
     */
    public static Consumer<GeysirDCMBlockEntity> CLIENT_EFFECTS = blockEntity -> {};

    public GeysirDCMBlockEntity(BlockPos pos, BlockState state) {
        super(TerrainBlockEntitiesSpace.GEYSIR_DCM.get(), pos, state);
    }

    @Override
    public void tickClient() {
        CLIENT_EFFECTS.accept(this);
    }

    @Override
    public void tickServer() {
        BlockPos bs = worldPosition;
        // The box is 2 blocks wide on x and z, centred on the block, and runs from half a block
        // above its base to 60 blocks up.
        AABB aabb = new AABB(bs.getX() - 0.5, bs.getY() + 0.5, bs.getZ() - 0.5, bs.getX() + 1.5, bs.getY() + 60, bs.getZ() + 1.5);
        ServerLevel world = (ServerLevel) this.level;
        for(LivingEntity entity : level.getEntitiesOfClass(LivingEntity.class, aabb)) {
            // Ten percent of max health, kept within 3 to 20: max health 20 gives 2, raised to 3;
            // 100 gives 10; 300 gives 30, capped at 20.
            float damage = Mth.clamp(entity.getMaxHealth() * 0.1F, 3.0F, 20.0F);
            // The sound plays only when the hit was applied, so an entity that resisted it makes
            // no sound.
            if (entity.hurtServer(
                    world,
                    this.level.damageSources().source(ModDamageTypes.ACID),
                    damage
            )) {
                EntitySounds.play(
                        entity,
                        entity.getX(),
                        entity.getY(),
                        entity.getZ(),
                        SoundEvents.FIRE_EXTINGUISH,
                        entity.getSoundSource(),
                        1,
                        1
                );
            }
        }
    }
}
