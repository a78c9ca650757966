/*
 * Plugs the addon into NTM's missile parts and assembled missiles; nothing here takes effect until
 * install runs. install registers two tooltip describers and a vertex-normal mesh set under the
 * "ralvetix" key, reshapes the 20 kerosene thruster after it is registered, adds a hydrazine fuel
 * association to the compact launcher, and rewrites the default components of every missile item.
 * The describers build tooltip lines from NTM part stats, addon RocketPart data, the addon's
 * coloured fuel names and its own stat-line format. restyled picks the parts whose item model is
 * swapped and restyle names that model.
 */
package com.ralvetix.items.weapon;

import com.hbm.blockentity.ordnance.launch.CompactLauncherBlockEntity;
import com.hbm.handler.MissileStruct;
import com.hbm.items.ModItems;
import com.hbm.items.weapon.CustomMissileItem;
import com.hbm.items.weapon.CustomMissilePartItem;
import com.hbm.registration.Reg;
import com.hbm.registration.Registrar;
import com.hbm.registration.RegistryHandle;
import com.ralvetix.handler.RocketPart;
import com.ralvetix.inventory.fluid.FluidsSpace;

import java.util.Locale;
import java.util.function.Consumer;

import net.minecraft.ChatFormatting;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.Item;

import org.jspecify.annotations.Nullable;

// Hooks the addon installs into NTM's missile parts and items.
public final class MissileEditsSpace {
    /**
     * These are the two height arguments passed to setAssembly for the 20 kerosene thruster.
     */
    public static final float KEROSENE_20_HEIGHT = 2.0F;
    public static final float KEROSENE_20_GUI_HEIGHT = 2.0F;

    private MissileEditsSpace() {
    }

    /**
     * Every hook is installed under the "ralvetix" key.
     */
    public static void install() {
        CustomMissilePartItem.DESCRIBE.install("ralvetix", MissileEditsSpace::describe);
        CustomMissileItem.DESCRIBE.install("ralvetix", MissileEditsSpace::describeMissile);
        CustomMissilePartItem.VERTEX_NORMAL_MESHES.install("ralvetix", MissilePartsSpace.VERTEX_NORMAL_MESHES);
        // The callback runs once the thruster item exists and passes the part's own mesh and skin
        // back in, so only the two heights change.
        Reg.afterRegistration(ModItems.MP_THRUSTER_20_KEROSENE, part ->
                part.setAssembly(KEROSENE_20_HEIGHT, KEROSENE_20_GUI_HEIGHT, part.mesh, part.skin));
        CompactLauncherBlockEntity.registerFuelAssociation(
                new CompactLauncherBlockEntity.FuelAssociation(MissileKindsSpace.HYDRAZINE, FluidsSpace::hydrazine, null));

        // Stack sizes and addon item models for NTM's missile items.
        for (var part : ModItems.MISSILE_ALL) {
            // The modifier runs per missile item and calls part.get(), so the checks see the
            // registered item itself.
            Registrar.modifyDefaultComponents(part, components -> {
                if (stacks(part.get())) components.set(DataComponents.MAX_STACK_SIZE, 64);
                // The same registry id is reused under the ralvetix namespace, so each restyled
                // part needs a matching addon item model.
                if (part.get() instanceof CustomMissilePartItem custom && restyled(custom)) {
                    components.set(DataComponents.ITEM_MODEL, MissileEditsSpace.restyle(part.id()));
                }
            });
        }
    }

    // Fuselages and the 20 kerosene thruster use the addon's item models.
    public static boolean restyled(CustomMissilePartItem part) {
        // The thruster is matched by identity with the registered item, so other 20-size kerosene
        // thrusters are not restyled.
        return part.type == CustomMissilePartItem.PartType.FUSELAGE
                || part == ModItems.MP_THRUSTER_20_KEROSENE.get();
    }

    /**
     * Keeps the path and swaps the namespace, so "hbm:foo" becomes "ralvetix:foo".
     */
    public static Identifier restyle(Identifier ntm) {
        return Identifier.fromNamespaceAndPath("ralvetix", ntm.getPath());
    }

    // Parts that stack to 64: thrusters, fuselages and two nuclear warheads.
    private static boolean stacks(Item item) {
        // Any item that is not a CustomMissilePartItem keeps its default stack size.
        if (item instanceof CustomMissilePartItem part) {
            return part.type == CustomMissilePartItem.PartType.THRUSTER
                    || part.type == CustomMissilePartItem.PartType.FUSELAGE
                    || item == ModItems.MP_WARHEAD_15_NUCLEAR_SHARK.get()
                    || item == ModItems.MP_WARHEAD_15_NUCLEAR_MIMI.get();
        }
        return false;
    }

    // Tooltip of a single missile part, with rocket stats where the part has them.
    static void describe(CustomMissilePartItem part, Consumer<Component> out) {
        // The 20 pod gets no lines from this describer at all, not even rarity or author.
        if (part == MissilePartsSpace.RP_POD_20.get()) return;
        if (part.title() != null) out.accept(Component.literal("\"" + part.title() + "\"").withStyle(ChatFormatting.DARK_PURPLE));
        // When RocketPart has no data for the part, the mass, thrust and isp lines show 0, e.g.
        // "0kg".
        RocketPart rocket = RocketPart.of(part); // may be null
        String mass = (rocket == null ? 0 : rocket.mass) + "kg";
        switch (part.type) {
            // Inaccuracy is multiplied by 100 for display, so 0.25 appears as "25.0%".
            case CHIP -> out.accept(CustomMissilePartItem.stat("inaccuracy", Component.literal(part.inaccuracy() * 100 + "%")));
            case WARHEAD -> {
                out.accept(CustomMissilePartItem.stat("size", part.bottom.getDisplay()));
                out.accept(CustomMissilePartItem.stat("type", part.warheadType().getDisplay()));
                // Apollo and satellite warheads show no strength line.
                if (part.warheadType() != MissileKindsSpace.APOLLO && part.warheadType() != MissileKindsSpace.SATELLITE)
                    out.accept(CustomMissilePartItem.stat("strength", Component.literal(part.warheadStrength() + "")));
                out.accept(space("mass", mass));
            }
            case FUSELAGE -> {
                out.accept(CustomMissilePartItem.stat("topSize", part.top.getDisplay()));
                out.accept(CustomMissilePartItem.stat("bottomSize", part.bottom.getDisplay()));
                out.accept(CustomMissilePartItem.stat("fuelType", fuelName(part.fuelType())));
                // The fuel amount is truncated to an int and labelled mB here, while
                // describeMissile labels the same amount with "l".
                out.accept(CustomMissilePartItem.stat("fuelAmount", Component.literal((int) part.fuelAmount() + "mB")));
                out.accept(space("mass", mass));
            }
            case FINS -> {
                out.accept(CustomMissilePartItem.stat("size", part.top.getDisplay()));
                out.accept(CustomMissilePartItem.stat("inaccuracy", Component.literal(part.inaccuracy() * 100 + "%")));
            }
            case THRUSTER -> {
                out.accept(CustomMissilePartItem.stat("size", part.top.getDisplay()));
                out.accept(CustomMissilePartItem.stat("fuelType", fuelName(part.fuelType())));
                out.accept(CustomMissilePartItem.stat("fuelConsumption", Component.literal(part.consumption() + "l/tick")));
                // The third attribute is multiplied by 1000 to show kilograms, e.g. 1.5 gives
                // "1500.0kg".
                out.accept(CustomMissilePartItem.stat("maxPayload", Component.literal((float) part.attributes[2] * 1000 + "kg")));
                out.accept(space("thrust", (rocket == null ? 0 : rocket.thrust) + "N"));
                out.accept(space("isp", (rocket == null ? 0 : rocket.isp) + "s"));
                out.accept(space("mass", mass));
            }
        }
        // Rarity, author and witty lines follow the switch, so they apply to every part type that
        // has them.
        if (part.rarity != null) out.accept(CustomMissilePartItem.stat("rarity", part.rarity.getDisplay()));
        if (part.author() != null) out.accept(Component.translatable("item.hbm.missile.part.by").append(" " + part.author()).withStyle(ChatFormatting.WHITE));
        if (part.witty() != null) out.accept(Component.literal("\"" + part.witty() + "\"").withStyle(ChatFormatting.GOLD, ChatFormatting.ITALIC));

    }

    // Tooltip of an assembled missile.
    static void describeMissile(MissileStruct parts, @Nullable CustomMissilePartItem chip, Consumer<Component> out) {
        // Each missing part simply skips its own lines; nothing here requires a complete missile.
        var warhead = parts.warhead();
        var fuselage = parts.fuselage();
        if (warhead != null) {
            out.accept(CustomMissileItem.stat("warhead", warhead.warheadType().getDisplay()));
            out.accept(CustomMissileItem.stat("strength", Component.literal(warhead.warheadStrength() + "")));
        }
        if (fuselage != null) {
            out.accept(CustomMissileItem.stat("fuelType", fuelName(fuselage.fuelType())));
            out.accept(CustomMissileItem.stat("fuelAmount", Component.literal((int) fuselage.fuelAmount() + "l")));
        }
        // A missile without a chip, or without fins, is shown at 100% inaccuracy.
        out.accept(CustomMissileItem.stat("chipInaccuracy", Component.literal((chip != null ? chip.inaccuracy() * 100 : 100) + "%")));
        out.accept(CustomMissileItem.stat("finInaccuracy",
                Component.literal(parts.fins() != null ? parts.fins().inaccuracy() * 100 + "%" : "100%")));
        if (fuselage != null)
            out.accept(CustomMissileItem.stat("size", fuselage.top.getDisplay().copy().append("/").append(fuselage.bottom.getDisplay())));
        // Health is the sum over the parts present, e.g. a warhead with 10 and a fuselage with 20,
        // with no thruster or fins, gives "30.0HP".
        float health = 0;
        if (warhead != null) health += warhead.health;
        if (fuselage != null) health += fuselage.health;
        if (parts.thruster() != null) health += parts.thruster().health;
        if (parts.fins() != null) health += parts.fins().health;
        out.accept(CustomMissileItem.stat("health", Component.literal(health + "HP")));
    }

    // Tooltip lines for a satellite payload: size, type and mass.
    public static void describeSatellite(int mass, Consumer<Component> out) {
        out.accept(CustomMissilePartItem.stat("size", CustomMissilePartItem.PartSize.SIZE_20.getDisplay()));
        out.accept(CustomMissilePartItem.stat("type", MissileKindsSpace.SATELLITE.getDisplay()));
        out.accept(space("mass", mass + "kg"));
    }

    // NTM's own fuels get the addon's coloured names; any other fuel keeps its own display.
    private static Component fuelName(CustomMissilePartItem.FuelType fuel) {
        // Only KEROSENE, SOLID, HYDROGEN, XENON and BALEFIRE are renamed here, e.g. KEROSENE
        // becomes the light-purple item.ralvetix.custom_missile_part.fuel.kerosene; addon fuels
        // such as HYDRAZINE take the early return.
        ChatFormatting color;
        if (fuel == CustomMissilePartItem.FuelType.KEROSENE) color = ChatFormatting.LIGHT_PURPLE;
        else if (fuel == CustomMissilePartItem.FuelType.SOLID) color = ChatFormatting.GOLD;
        else if (fuel == CustomMissilePartItem.FuelType.HYDROGEN) color = ChatFormatting.DARK_AQUA;
        else if (fuel == CustomMissilePartItem.FuelType.XENON) color = ChatFormatting.DARK_PURPLE;
        else if (fuel == CustomMissilePartItem.FuelType.BALEFIRE) color = ChatFormatting.GREEN;
        else return fuel.getDisplay();
        // Locale.ROOT keeps the lower-cased key stable whatever the system locale is, e.g. under a
        // Turkish locale "I" would otherwise become a dotless i.
        return Component.translatable("item.ralvetix.custom_missile_part.fuel." + fuel.name().toLowerCase(Locale.ROOT)).withStyle(color);
    }

    // Stat line: bold key, grey colon, plain value.
    private static Component space(String key, String value) {
        // Keys live under item.ralvetix.missile.part., so "mass" resolves to
        // item.ralvetix.missile.part.mass.
        return Component.translatable("item.ralvetix.missile.part." + key)
                .withStyle(ChatFormatting.BOLD).append(Component.literal(": ").withStyle(ChatFormatting.GRAY))
                .append(Component.literal(value));
    }
}
