/*
 * Keeps Duna's dust storm as saved level data: get loads or creates it, tick steps a timer that
 * alternates calm and storm phases, and sync or broadcast send the intensity to clients, where
 * acceptSync stores it in the static clientIntensity.
 */
package com.ralvetix.dim.duna;

import com.hbm.packet.PacketWire;
import com.ralvetix.dim.SpaceDimensions;
import com.ralvetix.packet.layout.SpaceDunaStorm;
import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.saveddata.SavedData;
import net.minecraft.world.level.saveddata.SavedDataType;

/**
 * Dust storm state for Duna. The server persists the timer; clients only
 * receive the current intensity through a packet.
 */
public final class DunaDustStorm extends SavedData {

    /**
     * The field names are the keys in the saved data, so existing saves depend on them.
     */
    public static final Codec<DunaDustStorm> CODEC = RecordCodecBuilder.create(i -> i.group(
            Codec.INT.fieldOf("dustStormTimer").forGetter(d -> d.timer),
            Codec.FLOAT.fieldOf("dustStormIntensity").forGetter(d -> d.intensity)
    ).apply(i, DunaDustStorm::new));

    public static final SavedDataType<DunaDustStorm> TYPE = new SavedDataType<>(
            Identifier.fromNamespaceAndPath("ralvetix", "duna_dust_storm"),
            DunaDustStorm::new, CODEC, null
    );

    /** Storm intensity last received from the server. */
    public static float clientIntensity;

    public int timer;
    public float intensity = 1F;

    /**
     * A fresh instance has timer 0 and intensity 1, so its first tick starts a calm phase.
     */
    public DunaDustStorm() {
    }

    private DunaDustStorm(int timer, float intensity) {
        this.timer = timer;
        this.intensity = intensity;
    }

    public static DunaDustStorm get(ServerLevel level) {
        return level.getDataStorage().computeIfAbsent(TYPE);
    }

    public static void acceptSync(float intensity) {
        clientIntensity = intensity;
    }

    public static void sync(ServerPlayer player, ServerLevel level) {
        // Players outside Duna get nothing, which leaves their client value as it was.
        if (level.dimension() == SpaceDimensions.DUNA)
            PacketWire.sendTo(SpaceDunaStorm.encode(get(level).intensity), player);
    }

    static void broadcast(ServerLevel duna) {
        PacketWire.sendToDimension(SpaceDunaStorm.encode(get(duna).intensity), duna);
    }

    public boolean darkensDay() {
        // Storms started by tick have an intensity of at least 0.25 and always pass this check,
        // while calm phases at 0 never do.
        return intensity >= 0.2F;
    }

    void tick(RandomSource rand) {
        // When the timer runs out the phase flips: an intensity of 0.05 or more starts a calm of
        // 12000 to 179999 calls, otherwise a storm starts with intensity 0.25 to below 1.0 and
        // lasts 12000 to 23999 calls.
        if (timer <= 0) {
            if (intensity >= 0.05F) {
                intensity = 0F;
                timer = rand.nextInt(168000) + 12000;
            } else {
                intensity = rand.nextFloat() * 0.75F + 0.25F;
                timer = rand.nextInt(12000) + 12000;
            }
        }

        timer--;
        setDirty();
    }

    void clear(RandomSource rand) {
        intensity = 0F;
        timer = rand.nextInt(168000) + 12000;
        setDirty();
    }
}
