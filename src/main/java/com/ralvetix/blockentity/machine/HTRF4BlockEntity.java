/*
 * Reuses the HTR3 engine with its own block entity type, a 128,000 mB tank and a burn rate of 40
 * mB a tick. Because getThrust scales with consumption, the same fuel gives four times the HTR3
 * thrust, and a full tank still lasts 3,200 ticks.
 */
package com.ralvetix.blockentity.machine;

import com.ralvetix.blocks.StationBlockEntitiesSpace;
import com.ralvetix.sound.ModSoundsSpace;

import java.util.function.Consumer;

import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.level.block.state.BlockState;

/**
 * The larger HTR: the same engine with a bigger tank and four times the burn rate, so four times
 * the thrust on the same fuel.
 */
public class HTRF4BlockEntity extends HTR3BlockEntity {
    /** Client-side effects hook; does nothing by default. */
    public static Consumer<HTRF4BlockEntity> CLIENT_EFFECTS = be -> {};

    public HTRF4BlockEntity(BlockPos pos, BlockState state) {
        super(StationBlockEntitiesSpace.HTRF4.get(), pos, state, 128_000, 40);
    }

    /**
     * Overridden so client effects reach this class's own hook rather than the HTR3's.
     */
    @Override
    protected void clientEffects() {
        CLIENT_EFFECTS.accept(this);
    }

    @Override
    protected SoundEvent startSound() { return ModSoundsSpace.MISC_HTRF_START.get(); }
}
