/*
 * Registers two blocks with items through the shared registrar. Each builds its properties inline
 * in a lambda, so a fresh Properties is made at registration.
 */
package com.ralvetix.blocks;

import com.hbm.registration.Reg;
import com.ralvetix.RalveTix;
import com.ralvetix.blocks.bomb.DetSaltBlock;
import com.ralvetix.blocks.generic.SaltedFalloutBlock;

import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.level.material.PushReaction;

/**
 * The salted charge and the fallout its blast leaves behind.
 */
public final class MaterialBlocksSpace {
    private MaterialBlocksSpace() {}

    /**
     * randomTicks is what lets the fallout irradiate its position; it breaks like snow and can
     * be built over.
     */
    public static final Reg.Handle<SaltedFalloutBlock> SALTED_FALLOUT = RalveTix.REG.blockItem(
            "salted_fallout", SaltedFalloutBlock::new,
            () -> BlockBehaviour.Properties.of().mapColor(MapColor.COLOR_GRAY)
                    .strength(0.1F).sound(SoundType.SNOW)
                    .noOcclusion().replaceable().randomTicks()
                    .pushReaction(PushReaction.DESTROY));

    /**
     * Unlike the fallout it is not given randomTicks, so it receives no random ticks; no tool
     * requirement is set, so it drops without the correct tool.
     */
    public static final Reg.Handle<DetSaltBlock> DET_SALT = RalveTix.REG.blockItem(
            "det_salt", DetSaltBlock::new,
            () -> BlockBehaviour.Properties.of().mapColor(MapColor.METAL)
                    .strength(0.5F).sound(SoundType.METAL));
}
