package com.ralvetix.extprop;

import com.hbm.platform.EntityData;
import com.ralvetix.potion.HbmPotionSpace;
import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.fabricmc.fabric.api.attachment.v1.AttachmentType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;

/**
 * Typed access to space's player attachments.
 *
 * <p>Two values are remembered on the player. {@code nitan} is the dose count
 * and the absorption pool: every nitan dose tops the pool up, the pool drains
 * as the player takes damage and is emptied once the
 * {@code HbmPotionSpace#NITAN} effect runs out. {@code hasWarped} records
 * whether the player has warped.
 */
public final class SpacePlayerProps {

    /**
     * Dose count and remaining absorption pool.
     */
    private static final class Nitan {
        int count;
        float health;

        Nitan(int count, float health) {
            this.count = count;
            this.health = health;
        }
    }

    /**
     * The keys nitan and nitan_health are what saved players hold, so renaming either loses stored
     * values. Absent keys read as 0, and a negative pool fails the range check.
     */
    private static final MapCodec<Nitan> NITAN_CODEC = RecordCodecBuilder.mapCodec(instance -> instance.group(
            Codec.INT.optionalFieldOf("nitan", 0).forGetter(held -> held.count),
            Codec.floatRange(0.0f, Float.MAX_VALUE).optionalFieldOf("nitan_health", 0.0f).forGetter(held -> held.health)
    ).apply(instance, Nitan::new));
    /**
     * Null until register() runs, and every accessor below needs it set first.
     */
    private static AttachmentType<Nitan> nitan;

    private static final class Warped {
        boolean done;

        Warped(boolean done) {
            this.done = done;
        }
    }

    /**
     * Saved under hasWarped, and an absent key reads as false.
     */
    private static final MapCodec<Warped> WARPED_CODEC = Codec.BOOL
            .optionalFieldOf("hasWarped", false)
            .xmap(Warped::new, held -> held.done);
    private static AttachmentType<Warped> warped;

    private SpacePlayerProps() {
    }

    public static void register() {
        nitan = EntityData.register(
                Identifier.fromNamespaceAndPath("ralvetix", "nitan"),
                () -> new Nitan(0, 0.0f), NITAN_CODEC, true);
        warped = EntityData.register(
                Identifier.fromNamespaceAndPath("ralvetix", "has_warped"),
                () -> new Warped(false), WARPED_CODEC, true);
    }

    public static int getNitanCount(Player player) {
        // getAttached does not create the attachment, so reading a player who has none yields 0
        // and stores nothing.
        Nitan held = ((Entity) player).getAttached(nitan);
        return held == null ? 0 : held.count;
    }

    public static void setNitanCount(Player player, int count) {
        ((Nitan) ((Entity) player).getAttachedOrCreate(nitan)).count = count;
    }

    /**
     * Each dose adds ten to the pool and one to the count.
     */
    public static void addNitanDose(Player player) {
        Nitan held = (Nitan) ((Entity) player).getAttachedOrCreate(nitan);
        held.count++;
        // The pool has no cap: three doses without damage give 30.
        held.health += 10.0f;
    }

    public static float getNitanHealth(Player player) {
        Nitan held = ((Entity) player).getAttached(nitan);
        return held == null ? 0.0f : held.health;
    }

    /**
     * Empties the pool, if the player has one.
     */
    public static void clearNitanHealth(Player player) {
        Nitan held = ((Entity) player).getAttached(nitan);
        if (held != null) {
            held.health = 0.0f;
        }
    }

    /**
     * Spends the pool on an incoming hit and returns what is left of the hit.
     * Only possible while {@code HbmPotionSpace#NITAN} is still on the player;
     * losing the effect clears the pool outright.
     */
    public static float absorbNitan(Player player, float amount) {
        Nitan held = ((Entity) player).getAttached(nitan);
        if (held == null) {
            return amount;
        }
        // Once the effect is gone the whole pool is lost and the hit passes through unchanged.
        if (!player.hasEffect(BuiltInRegistries.MOB_EFFECT.wrapAsHolder((MobEffect) HbmPotionSpace.NITAN.get()))) {
            held.health = 0.0f;
            return amount;
        }
        // Negative amounts consume nothing. With a pool of 10, a hit of 14 consumes 10, leaves the
        // pool at 0 and returns 4, while a hit of 3 returns 0 and leaves 7.
        float consumed = Math.min(held.health, Math.max(amount, 0.0f));
        held.health -= consumed;
        return amount - consumed;
    }

    public static boolean hasWarped(Player player) {
        Warped held = ((Entity) player).getAttached(warped);
        return held != null && held.done;
    }

    public static void setWarped(Player player, boolean done) {
        ((Warped) ((Entity) player).getAttachedOrCreate(warped)).done = done;
    }
}
