/*
 * Loot-table integer provider that asks a nested provider for a number and scales it by a
 * world-wide factor, rounding down. It is registered under a type id so loot JSON can name it, and
 * validation is passed down to the nested provider.
 */
package com.ralvetix.world.loot;

import com.hbm.data.WorldData;
import com.hbm.registration.Registrar;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.minecraft.core.Holder;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.Validatable;
import net.minecraft.world.level.storage.loot.ValidationContext;
import net.minecraft.world.level.storage.loot.providers.number.ints.ContextIntProvider;
import net.minecraft.world.level.storage.loot.providers.number.ints.ContextIntProviders;

/**
 * ContextIntProvider that scales the value drawn from the wrapped provider by the world's
 * loot amount factor: {@code floor(drawn * WorldData.LOOT_AMOUNT_FACTOR)}.
 *
 * <p>JSON usage:
 * <pre>
 * { "type": "ralvetix:wand_loot_scaled", "value": 3 }
 * </pre>
 */
public record WandLootScaledNumberProvider(Holder<ContextIntProvider> value) implements ContextIntProvider {

    /**
     * The "value" field holds a full nested provider, so any provider type may appear there, not
     * only a constant.
     */
    public static final MapCodec<WandLootScaledNumberProvider> MAP_CODEC =
            RecordCodecBuilder.mapCodec(i -> i.group(
                    ContextIntProviders.CODEC.fieldOf("value").forGetter(WandLootScaledNumberProvider::value)
            ).apply(i, WandLootScaledNumberProvider::new));

    public static void register() {
        Registrar.registerContextIntProviderType(
                "ralvetix:wand_loot_scaled",
                MAP_CODEC);
    }

    /**
     * Floor, not a plain cast: drawn 3 with factor 1.5 gives 4.5, then 4, and -3 with 0.5 gives
     * -2. Products outside the int range clamp to the int limits.
     */
    public static int scaledRolls(int drawn, double lootAmountFactor) {
        return (int) Math.floor(drawn * lootAmountFactor);
    }

    @Override
    public MapCodec<WandLootScaledNumberProvider> codec() {
        return MAP_CODEC;
    }

    @Override
    public int getIntUnsafe(LootContext context) {
        int drawn = value.value().getIntUnsafe(context);
        // The factor is read on every roll, so a change applies to the next draw.
        return scaledRolls(drawn, WorldData.LOOT_AMOUNT_FACTOR.get());
    }

    @Override
    public void validate(ValidationContext context) {
        // The "value" path makes nested errors point at this field.
        Validatable.validateHolder(context, "value", value);
    }
}
