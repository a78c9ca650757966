/*
 * Adds a found-on line to the tooltips of celestial ore items. append looks up the stack's item in
 * a map that found() builds lazily from every CelestialOre, then joins the translated body names
 * with commas. The map sits in a static field and is never rebuilt, so it reflects the ores as
 * they stand at first use.
 */
package com.ralvetix.client;

import com.ralvetix.blocks.ore.CelestialOre;
import com.ralvetix.config.SpaceConfig;
import com.ralvetix.dim.SolarSystem;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

import org.jspecify.annotations.Nullable;

/**
 * Names the bodies a celestial ore is found on: a body's own ore block names its body, the host
 * block every body the ore spawns on.
 */
public final class CelestialOreTooltip {

    /** Built on the first tooltip, once every ore block is registered. */
    private static @Nullable Map<Item, Collection<SolarSystem.Body>> found;

    private CelestialOreTooltip() {
    }

    public static void append(ItemStack stack, List<Component> lines) {
        // The client setting show_ore_locations turns these lines off.
        if (!SpaceConfig.showOreLocations) return;
        Collection<SolarSystem.Body> bodies = found().get(stack.getItem());
        // Items that are no ore, or whose list is empty, get no line at all.
        if (bodies == null || bodies.isEmpty()) return;
        MutableComponent names = Component.empty();
        for (SolarSystem.Body body : bodies) {
            // A separator goes before every name except the first, so three bodies read as A, B,
            // C.
            if (!names.getSiblings().isEmpty()) names.append(", ");
            names.append(Component.translatable("body." + body.name));
        }
        lines.add(Component.translatable("desc.ralvetix.celestial_ore.found_on", names).withStyle(ChatFormatting.GRAY));
    }

    private static Map<Item, Collection<SolarSystem.Body>> found() {
        if (found == null) {
            Map<Item, Collection<SolarSystem.Body>> map = new HashMap<>();
            for (CelestialOre ore : CelestialOre.values()) {
                // Body blocks first, so a body that falls back to the host block leaves the host's
                // full list in place.
                for (SolarSystem.Body body : ore.bodies()) map.put(ore.block(body).asItem(), List.of(body));
                map.put(ore.host().asItem(), ore.spawnsOn());
            }
            // Assigned only once it is complete, so append never reads a half-filled map.
            found = map;
        }
        return found;
    }
}
