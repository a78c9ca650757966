/*
 * Defines a Duna plains biome with small height parameters, whose top and filler layers both use
 * the Duna sands block taken from its registry handle.
 */
package com.ralvetix.dim.duna.biome;

import com.ralvetix.blocks.ModBlocksSpace;
import com.ralvetix.dim.BiomeGenBaseCelestial;

import net.minecraft.world.level.block.Block;

public class BiomeGenDunaPlains extends BiomeGenBaseDuna {
    
    BiomeGenDunaPlains() {
        super("duna_plains", 122);
		setBiomeName("Dunaian Plains");
		setHeight(new BiomeGenBaseCelestial.Height(0.125F, 0.05F));
		topBlock = (Block) ModBlocksSpace.DUNA_SANDS.get();
		fillerBlock = (Block) ModBlocksSpace.DUNA_SANDS.get();
		
	}
}
