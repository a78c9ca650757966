/*
 * Block for the combat drop pod, backed by CombatDropPodBlockEntity, which removes itself on a
 * scheduled server tick whenever the SpaceData combat-pod despawn setting is on.
 */
package com.ralvetix.blocks.bomb;

import com.hbm.blocks.TickingEntityBlock;
import com.ralvetix.blockentity.bomb.CombatDropPodBlockEntity;
import com.ralvetix.data.SpaceData;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

import org.jspecify.annotations.Nullable;

public class CombatDropPod extends Block implements TickingEntityBlock {

    public CombatDropPod(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    public @Nullable BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new CombatDropPodBlockEntity(pos, state);
    }

    @Override
    protected void tick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        // The setting is read on every tick rather than at placement, so switching it also affects
        // pods already in the world; with it off, the tick leaves the block untouched.
        if (SpaceData.COMBAT_POD_DESPAWN.get()) {
            level.removeBlock(pos, false);
        }
    }
}
