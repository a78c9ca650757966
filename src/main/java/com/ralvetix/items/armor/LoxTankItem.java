/*
 * Item that tops up a helmet's oxygen. On the server, using it fills the fluid container mod in
 * slot 1 of the worn helmet with 1000 mB of oxygen and writes the mod back. It then uses up one
 * tank and plays the jetpack tank sound. Its tooltip is the lines TooltipStyle.lines makes from
 * the item's ".desc" translation key.
 */
package com.ralvetix.items.armor;

import com.hbm.handler.ArmorModHandler;
import com.hbm.inventory.fluid.NTMFluids;
import com.hbm.items.machine.FluidContainerItem;
import com.hbm.sound.EntitySounds;
import com.hbm.sound.ModSounds;
import com.hbm.util.TooltipStyle;

import java.util.function.Consumer;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.component.TooltipDisplay;
import net.minecraft.world.level.Level;

/**
 * A consumable tank that, on use, fills the fluid container mod in mod slot 1
 * of the worn helmet with oxygen.
 */
public class LoxTankItem extends Item {

    /** mB of oxygen written to the mod. */
    private static final int OXYGEN_CHARGE = 1000;

    public LoxTankItem(Item.Properties props) {
        super(props);
    }

    @Override
    public void appendHoverText(ItemStack stack, TooltipContext context, TooltipDisplay display,
                                Consumer<Component> adder, TooltipFlag flag) {
        for (Component line : TooltipStyle.lines(Component.translatable(this.getDescriptionId() + ".desc"))) {
            adder.accept(line);
        }
    }

    @Override
    public InteractionResult use(Level level, Player player, InteractionHand hand) {
        // The client returns SUCCESS without changing anything; only the server fills the mod and
        // uses up the tank.
        if (!(level instanceof ServerLevel server)) return InteractionResult.SUCCESS;

        ItemStack helmet = player.getItemBySlot(EquipmentSlot.HEAD);
        // PASS leaves the tank in hand when the helmet carries no mods.
        if (!ArmorModHandler.hasMods(helmet)) return InteractionResult.PASS;

        // The mod in slot 1 is the one filled and written back to the helmet.
        ItemStack mod = ArmorModHandler.pryMod(helmet, 1);
        // The mod must be a fluid container that accepts machine filling; anything else passes.
        if (!(mod.getItem() instanceof FluidContainerItem tank) || !tank.machineFillable()) {
            return InteractionResult.PASS;
        }

        // A fill result of zero or less counts as nothing filled, so the tank is not used up.
        if (tank.fill(mod, NTMFluids.OXYGEN, OXYGEN_CHARGE, 0) <= 0) return InteractionResult.PASS;

        // The filled mod stack is written back so the helmet keeps the new fluid amount.
        ArmorModHandler.applyMod(helmet, mod);
        player.getItemInHand(hand).consume(1, player);
        EntitySounds.play(player, player.getX(), player.getY(), player.getZ(),
                ModSounds.JETPACK_TANK.get(), SoundSource.PLAYERS, 1F, 1F);
        return InteractionResult.SUCCESS;
    }
}
