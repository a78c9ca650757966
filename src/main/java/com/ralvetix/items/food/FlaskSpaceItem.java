/*
 * Defines a flask item whose effects depend on an infusion type given at construction. When a
 * player finishes drinking a NITAN flask, the server records a dose on the player's space
 * properties and grants the NITAN effect plus Resistance for the same duration; otherwise only the
 * parent's finish behaviour runs.
 */
package com.ralvetix.items.food;

import com.ralvetix.extprop.SpacePlayerProps;
import com.ralvetix.potion.HbmPotionSpace;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class FlaskSpaceItem extends Item {
    
    public enum EnumInfusion {
        NITAN;
    }

    public final EnumInfusion type;

    public FlaskSpaceItem(Item.Properties properties, EnumInfusion type) {
        super(properties);
        this.type = type;
    }

    @Override
    public ItemStack finishUsingItem(ItemStack stack, Level world, LivingEntity entity) {
        ItemStack stackAfterUsing = super.finishUsingItem(stack, world, entity);
        // The client-side check keeps the dose count from being added on both sides.
        if(!world.isClientSide() && entity instanceof Player player && this.type == EnumInfusion.NITAN) {
            // 3600 ticks is three minutes at 20 ticks per second, used for both effects.
            final int DURATION = 3600;
            SpacePlayerProps.addNitanDose(player);
            player.addEffect(new MobEffectInstance(BuiltInRegistries.MOB_EFFECT.wrapAsHolder(HbmPotionSpace.NITAN.get()), DURATION, 0));
            // Amplifier 3 shows as Resistance IV.
            player.addEffect(new MobEffectInstance(MobEffects.RESISTANCE, DURATION, 3));
        }
        return stackAfterUsing;
    }
}
