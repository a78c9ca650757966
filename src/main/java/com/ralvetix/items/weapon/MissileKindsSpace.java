/*
 * Registers the addon's own missile part sizes, warhead types and fuel types with NTM's part
 * system as static constants, so they exist as soon as this class is loaded. The warhead names
 * alternate between gold and red with Blink.lit(), which is checked each time a name is built.
 * Fuel names share the key prefix that MissileEditsSpace.fuelName uses.
 */
package com.ralvetix.items.weapon;

import com.hbm.client.ClientEffects;
import com.hbm.items.weapon.CustomMissilePartItem;
import com.hbm.util.Blink;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;

import org.jspecify.annotations.Nullable;

// Part sizes, warhead types and fuel types the addon adds to NTM's missile parts.
public final class MissileKindsSpace {
    /**
     * Both new sizes, 25 and 30, display the same "none" size text.
     */
    public static final CustomMissilePartItem.PartSize SIZE_25 = CustomMissilePartItem.PartSize.register("SIZE_25",
            () -> Component.translatable("item.hbm.missile.part.size.none"));

    public static final CustomMissilePartItem.PartSize SIZE_30 = CustomMissilePartItem.PartSize.register("SIZE_30",
            () -> Component.translatable("item.hbm.missile.part.size.none"));

    public static final CustomMissilePartItem.WarheadType APOLLO = new CustomMissilePartItem.WarheadType("APOLLO", () -> flicker("apollo"));
    public static final CustomMissilePartItem.WarheadType SATELLITE = new CustomMissilePartItem.WarheadType("SATELLITE", () -> flicker("satellite"));

    /**
     * ANY and KEROLOX have no contrail, while HYDRAZINE and METHALOX reuse the kerosene contrail.
     */
    public static final CustomMissilePartItem.FuelType ANY = fuel("ANY", "any", ChatFormatting.GRAY, null);
    public static final CustomMissilePartItem.FuelType HYDRAZINE = fuel("HYDRAZINE", "hydrazine", ChatFormatting.AQUA, ClientEffects.Contrail.KEROSENE);
    public static final CustomMissilePartItem.FuelType METHALOX = fuel("METHALOX", "methalox", ChatFormatting.YELLOW, ClientEffects.Contrail.KEROSENE);
    public static final CustomMissilePartItem.FuelType KEROLOX = fuel("KEROLOX", "kerolox", ChatFormatting.LIGHT_PURPLE, null);

    private MissileKindsSpace() {
    }

    /**
     * The colour is chosen when the display supplier runs, not once at startup, which is what
     * makes the name alternate.
     */
    private static Component flicker(String name) {
        return Component.translatable("item.ralvetix.warhead.desc." + name)
                .withStyle(Blink.lit() ? ChatFormatting.GOLD : ChatFormatting.RED);
    }

    private static CustomMissilePartItem.FuelType fuel(
            String name, String key, ChatFormatting color, ClientEffects.@Nullable Contrail contrail) {
        // "hydrazine" becomes "item.ralvetix.custom_missile_part.fuel.hydrazine", the same prefix
        // fuelName uses.
        return new CustomMissilePartItem.FuelType(name, "item.ralvetix.custom_missile_part.fuel." + key, color, contrail);
    }
}
