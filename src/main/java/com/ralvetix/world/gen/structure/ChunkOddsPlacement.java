/*
 * Places a structure by an independent chance in each chunk. Spacing 1 and separation 0 make every
 * chunk a grid cell, and the extra chunk restriction accepts a chunk when one float, drawn from a
 * random seeded by level seed plus salt and the chunk position, is below the frequency. The codec
 * stores only frequency and salt; the constructor fixes every other setting.
 */
package com.ralvetix.world.gen.structure;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.Optional;

import net.minecraft.core.Vec3i;
import net.minecraft.world.level.levelgen.LegacyRandomSource;
import net.minecraft.world.level.levelgen.WorldgenRandom;
import net.minecraft.world.level.levelgen.structure.placement.AbstractSpreadingStructurePlacement;
import net.minecraft.world.level.levelgen.structure.placement.RandomSpreadStructurePlacement;
import net.minecraft.world.level.levelgen.structure.placement.RandomSpreadType;

/**
 * Random spread with spacing 1 and separation 0: every chunk gets its own chance,
 * seeded from the level seed, the salt and the chunk position, to pass the frequency.
 */
public class ChunkOddsPlacement extends RandomSpreadStructurePlacement {

    /**
     * Frequency is limited to 0 to 1 when decoded, and both fields are written back through the
     * base class accessors.
     */
    public static final MapCodec<ChunkOddsPlacement> CODEC = RecordCodecBuilder.<ChunkOddsPlacement>mapCodec(i -> i.group(
            Codec.floatRange(0.0F, 1.0F).fieldOf("frequency").forGetter(instance -> instance.frequency()),
            Codec.INT.fieldOf("salt").forGetter(instance -> instance.salt())
    ).apply(i, ChunkOddsPlacement::new));

    public ChunkOddsPlacement(float frequency, int salt) {
        super(
                Vec3i.ZERO, AbstractSpreadingStructurePlacement.FrequencyReductionMethod.DEFAULT,

                frequency, salt,
                Optional.empty(),
                1, 0, RandomSpreadType.LINEAR
                );
    }

    @Override
    public boolean applyAdditionalChunkRestrictions(int sourceX, int sourceZ, long levelSeed) {
        WorldgenRandom random = new WorldgenRandom(new LegacyRandomSource(0));
        // For a given level seed, salt and chunk, setLargeFeatureSeed gives the same draw every
        // time.
        random.setLargeFeatureSeed(levelSeed + this.salt(), sourceX, sourceZ);
        // nextFloat lies in [0, 1), so frequency 0 never passes and frequency 1 always does; with
        // 0.25, a draw of 0.2 passes and 0.3 does not.
        return random.nextFloat() < this.frequency();
    }

    @Override
    public MapCodec<RandomSpreadStructurePlacement> codec() {
        // The raw cast lets the subclass codec be returned as the base placement codec type.
        return (MapCodec)CODEC;
    }
}
