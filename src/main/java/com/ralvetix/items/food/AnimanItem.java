/*
 * Handles a drinkable item that can't be started while potion sickness is active and has a chain
 * of effects when finished. On the server, finishing it applies potion sickness, plays a sound,
 * grants the run effect, spawns vomit particles with a second sound, and adds a short, strong
 * hunger effect. The sickness applied in finishUsingItem is what use later checks to refuse
 * another drink.
 */
package com.ralvetix.items.food;

import com.hbm.config.VersatileConfig;
import com.hbm.items.special.CustomLoreItem;
import com.hbm.particle.EffectKinds;
import com.hbm.particle.helper.ParticleCreators;
import com.hbm.sound.EntitySounds;
import com.hbm.sound.ModSounds;
import com.ralvetix.potion.HbmPotionSpace;
import com.ralvetix.sound.ModSoundsSpace;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class AnimanItem extends CustomLoreItem {

    /**
     * 60 ticks is three seconds at 20 ticks per second.
     */
    private static final int HUNGER_TICKS = 60;
    /**
     * Effect amplifiers count from zero, so 19 shows as Hunger level 20.
     */
    private static final int HUNGER_AMPLIFIER = 19;
    private static final int VOMIT_COUNT = 25;

    public AnimanItem(Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResult use(Level level, Player player, InteractionHand hand) {
        // Returning PASS here stops the use action from starting while sickness lasts, so
        // finishUsingItem is never reached in that state.
        if (VersatileConfig.hasPotionSickness(player)) return InteractionResult.PASS;
        return super.use(level, player, hand);
    }

    @Override
    public ItemStack finishUsingItem(ItemStack stack, Level level, LivingEntity livingEntity) {
        // The parent runs first and its returned stack is what gets passed back, whether or not
        // the effects below are applied.
        ItemStack result = super.finishUsingItem(stack, level, livingEntity);

        // Non-player entities and the client side return here, so sounds, particles and effects
        // are only produced once, by the server.
        if (!(livingEntity instanceof Player player) || !(level instanceof ServerLevel serverLevel)) {
            return result;
        }

        // Apply potion sickness and play the oil sound
        VersatileConfig.applyPotionSickness(player, 5);
        EntitySounds.play(player, player.getX(), player.getY(), player.getZ(),
                ModSoundsSpace.PLAYER_OIL.get(), SoundSource.PLAYERS, 1.0F, 1.0F);

        // Give 10 seconds of the run effect
        player.addEffect(new MobEffectInstance(
                BuiltInRegistries.MOB_EFFECT.wrapAsHolder(HbmPotionSpace.RUN.get()),
                200,
                0));

        // After that, throw up a bit
        ParticleCreators.vomit(serverLevel, player, EffectKinds.VomitMode.NORMAL, VOMIT_COUNT);
        EntitySounds.play(player, player.getX(), player.getY(), player.getZ(),
                ModSounds.PLAYER_VOMIT.get(), SoundSource.PLAYERS, 1.0F, 1.0F);

        // And get hungry for a few seconds
        player.addEffect(new MobEffectInstance(
                MobEffects.HUNGER,
                HUNGER_TICKS,
                HUNGER_AMPLIFIER));


        return result;
    }
}
