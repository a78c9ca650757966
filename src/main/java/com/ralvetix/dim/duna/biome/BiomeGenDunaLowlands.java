/*
 * Defines a Duna lowland biome; its first height parameter is negative, unlike the other Duna
 * biomes shown here.
 */
package com.ralvetix.dim.duna.biome;

import com.ralvetix.dim.BiomeGenBaseCelestial;

public class BiomeGenDunaLowlands extends BiomeGenBaseDuna {
    
    BiomeGenDunaLowlands() {
		super("duna_lowlands", 121);
		setBiomeName("Dunaian Lowland Plains");
		setHeight(new BiomeGenBaseCelestial.Height(-0.6F, 0.01F));
		
	}
}
