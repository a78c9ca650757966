/*
 * Stores a whole rocket design on an item stack as a ROCKET data component, alongside an optional
 * satellite frequency, orbit and a fueled marker. build packs a RocketStruct into a fresh
 * ROCKET_CUSTOM stack, and the two-argument build then sets or clears the fueled marker. get reads
 * the design back only from stacks of this item. The tooltip reads the stack through get, so a
 * stack with no rocket component shows no extra lines at all.
 */
package com.ralvetix.items.weapon;

import com.hbm.items.SatelliteFrequencyProvider;
import com.hbm.saveddata.satellites.SatelliteType;
import com.ralvetix.handler.RocketStruct;
import com.ralvetix.items.ModDataComponentsSpace;
import com.ralvetix.saveddata.satellites.SatellitesSpace;

import java.util.function.Consumer;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.util.Unit;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.component.TooltipDisplay;

import org.jspecify.annotations.Nullable;

public class CustomRocketItem extends Item implements SatelliteFrequencyProvider {

    public CustomRocketItem(Properties properties) {
        super(properties);
    }

    public static ItemStack build(RocketStruct rocket) {
        ItemStack stack = new ItemStack(MissilePartsSpace.ROCKET_CUSTOM.get());
        stack.set(ModDataComponentsSpace.ROCKET.get(), rocket.copy());
        // A frequency of 0 counts as none, so nothing is written, and the tooltip also hides a
        // frequency of 0.
        if (rocket.satFreq != 0) {
            SatelliteFrequencyProvider.setFrequency(stack, rocket.satFreq);
        }
        // No capsule, or a capsule item that SatelliteType does not recognise, leaves
        // satelliteType null, so no default orbit can be chosen.
        SatelliteType satelliteType = rocket.capsule == null ? null : SatelliteType.fromItem(rocket.capsule.item);
        // An orbit already on the rocket always wins; only when it is null does a space-type
        // satellite payload get SatellitesSpace.defaults for its type, and any other payload gets
        // no orbit component.
        if (rocket.satOrbit != null) {
            stack.set(ModDataComponentsSpace.SATELLITE_ORBIT.get(), rocket.satOrbit);
        } else if (satelliteType != null && SatellitesSpace.isSpace(satelliteType)) {
            stack.set(ModDataComponentsSpace.SATELLITE_ORBIT.get(), SatellitesSpace.defaults(satelliteType));
        }
        return stack;
    }

    public static ItemStack build(RocketStruct rocket, boolean hasFuel) {
        ItemStack stack = build(rocket);
        // The fuel flag is applied after build, so it overrides nothing that build wrote.
        setFuel(stack, hasFuel);
        return stack;
    }

    public static @Nullable RocketStruct get(ItemStack stack) {
        // Stacks of any other item return null even if they happen to carry a ROCKET component.
        if (!(stack.getItem() instanceof CustomRocketItem)) return null;

        RocketStruct rocket = stack.get(ModDataComponentsSpace.ROCKET.get());
        return rocket == null ? null : rocket.copy();
    }

    public static boolean hasFuel(ItemStack stack) {
        // Only the presence of ROCKET_FUELED matters; its value is always Unit.INSTANCE.
        return stack.has(ModDataComponentsSpace.ROCKET_FUELED.get());
    }

    public static void setFuel(ItemStack stack, boolean hasFuel) {
        if (hasFuel) {
            stack.set(ModDataComponentsSpace.ROCKET_FUELED.get(), Unit.INSTANCE);
        } else {
            // Unfueled is stored as the absence of the component, not as a false value.
            stack.remove(ModDataComponentsSpace.ROCKET_FUELED.get());
        }
    }

    @Override
    public void appendHoverText(ItemStack stack, TooltipContext context, TooltipDisplay display, Consumer<Component> adder, TooltipFlag flag) {
        RocketStruct rocket = get(stack);
        if (rocket == null) return;

        if (rocket.capsule != null) {
            adder.accept(line("payload", rocket.capsule.item.getName(rocket.capsule.item.getDefaultInstance())));
        }

        // Stage count comes from the list size, so a rocket with no stages still shows "0".
        adder.accept(line("stages", Component.literal(String.valueOf(rocket.stages.size()))));

        if (hasFuel(stack)) {
            adder.accept(Component.translatable("desc.item.customRocket.fueled").withStyle(ChatFormatting.GRAY));
        }

        int frequency = SatelliteFrequencyProvider.frequency(stack);
        if (frequency != 0) {
            adder.accept(line("frequency", Component.literal(String.valueOf(frequency))));
        }
    }

    /**
     * The key and its ": " are bold; the value is appended under a separate grey empty component
     * that is a sibling of the bold part, so it does not pick up the bold.
     */
    private static Component line(String key, Component value) {
        return Component.empty()
                .append(Component.translatable("desc.item.customRocket." + key)
                        .append(": ").withStyle(ChatFormatting.BOLD))
                .append(Component.empty().withStyle(ChatFormatting.GRAY).append(value));
    }
}
