/*
 * Defines the Tekto dimension's provider, which sets basalt as its stone, turns ice on and dims
 * the sun. It also builds the biome layer stack from four land biomes plus a river biome.
 */
package com.ralvetix.dim.tekto;

import com.hbm.util.RegistryUtil;
import com.ralvetix.dim.SpaceDimensions;
import com.ralvetix.dim.WorldProviderCelestial;
import com.ralvetix.dim.tekto.biome.BiomeGenBaseTekto;
import com.ralvetix.world.gen.layer.BiomeLayer;
import com.ralvetix.world.gen.layer.BiomeLayers;
import com.ralvetix.world.gen.layer.CelestialLayers;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public class WorldProviderTekto extends WorldProviderCelestial {

    public WorldProviderTekto() {
        super(SpaceDimensions.TEKTO);
    }

	//genning
	@Override
	public BlockState getStone() {
		// This throws if no block is registered under the id built by `RegistryUtil.id`.
		return BuiltInRegistries.BLOCK.getOptional(RegistryUtil.id("basalt")).orElseThrow().defaultBlockState();
	}

	@Override public boolean hasIce() { return true; }

	//rendering
	@Override
	public float getSunBrightness(Level world, float partial, Sky sky){
		// Sun brightness is 70% of what the celestial base provider computes.
		float sunBrightness = super.getSunBrightness(world, partial, sky) * 0.7F;
		return sunBrightness;
	}

	public static CelestialLayers.Stack layers(long seed){
		int defaultid = BiomeGenBaseTekto.polyvinylPlains.biomeID;
		{
			// The first layer picks among four biomes, with polyvinyl plains also passed as the
			// default.
			BiomeLayer biomeStack = BiomeLayers.pick(seed, 0L, defaultid, BiomeGenBaseTekto.halogenHills.biomeID, BiomeGenBaseTekto.forest.biomeID, BiomeGenBaseTekto.vinylsands.biomeID);
			// Six zooms run, salted 1000 through 1005.
			for (long i = 1000L; i <= 1005L; i++){
				biomeStack = BiomeLayers.zoom(seed, i, biomeStack);
			}
			// Rivers are traced on one further zoom of the land stack. Both stacks are then
			// smoothed and merged, with the river cells set to the tetrachloric river biome.
			BiomeLayer riverStack = BiomeLayers.river(BiomeLayers.zoom(seed, 1000L, biomeStack));
			riverStack = BiomeLayers.smooth(seed, 1000L, riverStack);
			biomeStack = BiomeLayers.smooth(seed, 1000L, biomeStack);
			biomeStack = BiomeLayers.riverMix(biomeStack, riverStack, BiomeGenBaseTekto.tetrachloricRiver.biomeID, defaultid);

			return new CelestialLayers.Stack(biomeStack);
		}
	}
	
}
