package com.ralvetix.client.render.mob;

import com.google.common.base.Suppliers;
import com.hbm.client.model.Meshes;
import com.hbm.render.loader.HFRWavefrontObject;
import com.ralvetix.entity.mob.siege.SiegeTier;

import java.util.List;
import java.util.function.Supplier;

import net.minecraft.resources.Identifier;

/**
 * The mob meshes and skin tables shared by {@link SiegeUFORenderer}, {@link SiegeCraftRenderer} and the
 * Flywheel companions. Skins are one texture per siege tier.
 */
final class SiegeModels {
    private SiegeModels() {}

    /**
     * Meshes are loaded on the first get(), not at class load.
     */
    static final Supplier<HFRWavefrontObject> MINI_UFO = mesh("mini_ufo");
    static final Supplier<HFRWavefrontObject> SIEGE_UFO = mesh("siege_ufo");
    static final Supplier<HFRWavefrontObject> ANGEL_SMOOTH = mesh("balefire_angel");
    // Flat-shaded copy of the smooth angel mesh
    static final Supplier<HFRWavefrontObject> ANGEL = Suppliers.memoize(() -> Meshes.flatShaded(ANGEL_SMOOTH.get()));
    static final Identifier ANGEL_TEX = id("textures/entity/bfa_body.png");
    /**
     * Skin lists follow SiegeTier.TIERS order, one per tier. The renderers index them by tier id.
     */
    static final List<Identifier> UFO_SKINS = skins("ufo_siege_");
    static final List<Identifier> CRAFT_SKINS = skins("siege_craft_");

    private static Supplier<HFRWavefrontObject> mesh(String name) {
        return Suppliers.memoize(() -> Meshes.load(id("models/mobs/" + name + ".obj")));
    }

    private static List<Identifier> skins(String prefix) {
        return SiegeTier.TIERS.stream().map(tier -> id("textures/entity/" + prefix + tier.name + ".png")).toList();
    }

    static Identifier id(String path) {
        // All siege assets live in the ralvetix namespace.
        return Identifier.fromNamespaceAndPath("ralvetix", path);
    }
}
