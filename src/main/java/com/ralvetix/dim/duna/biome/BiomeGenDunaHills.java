/*
 * Defines a Duna hills biome, with its own display name and height parameters, on top of the Duna
 * base biome.
 */
package com.ralvetix.dim.duna.biome;

import com.ralvetix.dim.BiomeGenBaseCelestial;

public class BiomeGenDunaHills extends BiomeGenBaseDuna {
    
    BiomeGenDunaHills() {
        super("duna_hills", 119);
		setBiomeName("Weathered Dunaian Hills");
		setHeight(new BiomeGenBaseCelestial.Height(0.525F, 0.51F));
    }
}
