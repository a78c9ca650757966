/*
 * Moves each incoming position straight down through empty blocks and passes on exactly one
 * position per input, stopping on the first non-empty block or at the floor height; CODEC reads
 * and writes only the floor value.
 */
package com.ralvetix.world.gen.placement;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;

import java.util.function.Consumer;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.levelgen.placement.PlacementContext;
import net.minecraft.world.level.levelgen.placement.PlacementModifier;

/**
 * Moves a column down until it leaves the air, or reaches {@code floor}.
 */
public class DescendThroughAirPlacement implements PlacementModifier {
    public static final MapCodec<DescendThroughAirPlacement> CODEC =
            Codec.INT.fieldOf("floor").xmap(DescendThroughAirPlacement::new,
                    placement -> placement.floor);

    private final int floor;

    public DescendThroughAirPlacement(int floor) {
        this.floor = floor;
    }

    @Override
    public void modify(PlacementContext context, RandomSource random, BlockPos origin,
            Consumer<BlockPos> output) {
        WorldGenLevel level = context.getLevel();
        BlockPos.MutableBlockPos pos = origin.mutable();
        // The loop ends at the first non-empty block or once y equals floor. With floor 60 and air
        // from origin 64 downward, the result is y 60 even though it is air. An origin that is
        // already solid, or at or below floor, is passed on unchanged.
        while (pos.getY() > floor && level.isEmptyBlock(pos)) {
            pos.move(Direction.DOWN);
        }
        // The mutable cursor is turned into an immutable position before it is handed to output.
        output.accept(pos.immutable());
    }

    @Override
    public MapCodec<DescendThroughAirPlacement> codec() {
        return CODEC;
    }
}
