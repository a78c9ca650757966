/*
 * Defines a Duna polar biome whose top and filler layers are snow blocks; the protected
 * constructor lets a subclass keep that snow surface with its own name, number and height.
 */
package com.ralvetix.dim.duna.biome;

import com.ralvetix.dim.BiomeGenBaseCelestial;

import net.minecraft.world.level.block.Blocks;

public class BiomeGenDunaPolar extends BiomeGenBaseDuna {
    
    BiomeGenDunaPolar() {
		this("duna_polar", 120, "Dunaian Ice Sheet", new BiomeGenBaseCelestial.Height(0.425F, 0.05F));
	}
	
    protected BiomeGenDunaPolar(String name, int ri, String biome, BiomeGenBaseCelestial.Height heightIn) {
        super(name, ri);
		setBiomeName(biome);
		setHeight(heightIn);
		topBlock = Blocks.SNOW_BLOCK;
		fillerBlock = Blocks.SNOW_BLOCK;
	}
}
