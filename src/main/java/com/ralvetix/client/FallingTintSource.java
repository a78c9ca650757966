/*
 * Supplies block tint colors by delegating to FallingTintBlock.tint. It declares SHADE as the only
 * property the color depends on.
 */
package com.ralvetix.client;

import com.ralvetix.blocks.generic.FallingTintBlock;

import java.util.Set;

import net.minecraft.client.color.block.BlockTintSource;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;

/** Block tint source reading {@link FallingTintBlock#tint}. */
public final class FallingTintSource implements BlockTintSource {

    /**
     * The private constructor leaves this as the single shared instance.
     */
    public static final FallingTintSource INSTANCE = new FallingTintSource();

    private FallingTintSource() {
    }

    @Override
    public int color(BlockState state) {
        return FallingTintBlock.tint(state);
    }

    @Override
    public Set<Property<?>> relevantProperties() {
        return Set.of(FallingTintBlock.SHADE);
    }
}
