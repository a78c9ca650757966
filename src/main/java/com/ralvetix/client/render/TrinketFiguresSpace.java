/*
 * Registers a figure with TrinketFigures for every PlushieTypeSpace and BobbleTypeSpace constant,
 * keyed by the constant itself. Each name is a prefix plus the constant's name, lowercased with
 * Locale.ROOT so the resulting path does not depend on the user's locale.
 */
package com.ralvetix.client.render;

import com.google.common.base.Suppliers;
import com.hbm.client.model.Meshes;
import com.hbm.client.render.TrinketFigures;
import com.ralvetix.blocks.generic.BobbleTypeSpace;
import com.ralvetix.blocks.generic.PlushieTypeSpace;

import java.util.Locale;

import net.minecraft.resources.Identifier;

/**
 * Gives the shared plushie and bobblehead renderers a figure for each of this module's types: a
 * mesh and a skin under models/trinkets and textures/models/trinkets, named after the type.
 */
public final class TrinketFiguresSpace {

    private TrinketFiguresSpace() {}

    public static void register() {
        for (PlushieTypeSpace type : PlushieTypeSpace.values()) figure(type, "plushie_" + type.name());
        for (BobbleTypeSpace type : BobbleTypeSpace.values()) figure(type, "bobble_" + type.name());
    }

    /** The mesh loads on first use, not at registration. */
    private static void figure(Object type, String name) {
        // Example: a plushie constant named ABC gives models/trinkets/plushie_abc.obj and
        // textures/models/trinkets/plushie_abc.png.
        String path = name.toLowerCase(Locale.ROOT);
        TrinketFigures.register(type,
                Suppliers.memoize(() -> Meshes.load(Identifier.fromNamespaceAndPath("ralvetix", "models/trinkets/" + path + ".obj"))),
                Identifier.fromNamespaceAndPath("ralvetix", "textures/models/trinkets/" + path + ".png"));
    }
}
