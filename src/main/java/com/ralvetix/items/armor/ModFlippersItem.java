package com.ralvetix.items.armor;

import com.hbm.items.armor.ArmorModItem;
import com.hbm.items.armor.ArmorSuitEffects;

import java.util.List;
import java.util.function.Consumer;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;

/**
 * Flippers armor module. While the wearing player is in water, nudges them
 * along their look direction each client tick, scaled by their forward
 * input. Does nothing while {@link ArmorSuitEffects#hasEnvsuitSwim} reports
 * the envirosuit swim effect, so the two don't stack.
 */
public class ModFlippersItem extends ArmorModItem {

    private static final double PUSH = 0.08;

    public ModFlippersItem(Item.Properties properties) {
        super(properties, 3, false, false, false, true);
    }

    @Override
    protected void addSpecificTooltip(ItemStack stack, Consumer<Component> adder) {
        adder.accept(Component.translatable("desc.ralvetix.armorMod.flippers").withStyle(ChatFormatting.BLUE));
    }

    @Override
    public void addDescription(List<Component> tooltip, ItemStack stack, ItemStack armor) {
        tooltip.add(Component.translatable("desc.ralvetix.armorMod.flippers.installed", stack.getHoverName())
                .withStyle(ChatFormatting.DARK_PURPLE));
    }

    @Override
    public boolean ticksClient() {
        return true;
    }

    @Override
    public void modUpdateClient(LivingEntity entity, ItemStack armor) {
        // Other entities and players out of water are left alone.
        if (!(entity instanceof Player player) || !player.isInWater()) {
            return;
        }

        // Checked after the water test, so the swim effect is only queried while in water.
        if (ArmorSuitEffects.hasEnvsuitSwim(player)) {
            return;
        }

        // zza is the forward input, so backward input pushes against the look direction. At full
        // forward input (1), each tick adds 0.08 along the look vector, including its vertical
        // part, so looking up or down also lifts or sinks.
        Vec3 push = player.getLookAngle().scale(PUSH * player.zza);
        player.setDeltaMovement(player.getDeltaMovement().add(push));
    }
}
