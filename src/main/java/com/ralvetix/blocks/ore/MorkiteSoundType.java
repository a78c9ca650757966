/*
 * One shared SoundType for morkite: every sound is the stone one except the step sound, which is
 * fetched through STEP_MORKITE.get() on each call.
 */
package com.ralvetix.blocks.ore;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.level.block.SoundType;

/**
 * Stone sounds, except that morkite's footsteps play its own step sound. The sound is looked up
 * on each step, so it need not be registered when this is built.
 */
public final class MorkiteSoundType extends SoundType {
    public static final MorkiteSoundType INSTANCE = new MorkiteSoundType();

    private MorkiteSoundType() {
        // Volume and pitch of 1.0 play the stone sounds at their normal level.
        super(1.0F, 1.0F, SoundEvents.STONE_BREAK, SoundEvents.STONE_STEP, SoundEvents.STONE_PLACE,
                SoundEvents.STONE_HIT, SoundEvents.STONE_FALL);
    }

    @Override
    public SoundEvent getStepSound() {
        return CelestialOresSpace.STEP_MORKITE.get();
    }
}
