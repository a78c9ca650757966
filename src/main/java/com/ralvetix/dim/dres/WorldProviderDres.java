/*
 * Configures the Dres dimension for the celestial world provider: its stone block, the acid fluid
 * used on its bedrock, and a biome layer stack built only from the canyon and plains biome ids.
 * The stack is a chain in which each BiomeLayers call wraps the layer before it, so the pick stage
 * sets the coarsest pattern and the later zoom, diversify, border and smooth stages refine it.
 */
package com.ralvetix.dim.dres;

import com.hbm.inventory.fluid.FluidStackNTM;
import com.hbm.inventory.fluid.NTMFluids;
import com.ralvetix.blocks.ModBlocksSpace;
import com.ralvetix.dim.SpaceDimensions;
import com.ralvetix.dim.WorldProviderCelestial;
import com.ralvetix.dim.dres.biome.BiomeGenBaseDres;
import com.ralvetix.world.gen.layer.BiomeLayer;
import com.ralvetix.world.gen.layer.BiomeLayers;
import com.ralvetix.world.gen.layer.CelestialLayers;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public class WorldProviderDres extends WorldProviderCelestial {
    public WorldProviderDres() {
        super(SpaceDimensions.DRES);
    }

    @Override
    public BlockState getStone() {
        return ((Block) ModBlocksSpace.DRES_ROCK.get()).defaultBlockState();
    }

    @Override
    public FluidStackNTM getBedrockAcid() {
        // Each call returns a new stack of 500 units of nitric acid.
        return new FluidStackNTM(NTMFluids.NITRIC_ACID, 500L);
    }

    /**
     * The seed feeds every seeded stage along with that stage's own constant, so reordering the
     * calls changes the generated map for the same seed.
     */
    public static CelestialLayers.Stack layers(long seed) {
        int canyon = BiomeGenBaseDres.dresCanyon.biomeID;
        int plains = BiomeGenBaseDres.dresPlains.biomeID;

        BiomeLayer biomes = BiomeLayers.pick(seed, 0L, canyon, plains);
        biomes = BiomeLayers.fuzzyZoom(seed, 2000L, biomes);
        biomes = BiomeLayers.zoom(seed, 2001L, biomes);
        biomes = BiomeLayers.diversify(seed, 1000L, biomes, 2, canyon, plains);
        biomes = BiomeLayers.zoom(seed, 1000L, biomes);
        biomes = BiomeLayers.diversify(seed, 1001L, biomes, 2, canyon, plains);
        biomes = BiomeLayers.zoom(seed, 1001L, biomes);
        biomes = BiomeLayers.border(biomes, canyon, plains, canyon);
        biomes = BiomeLayers.zoom(seed, 1003L, biomes);
        biomes = BiomeLayers.smooth(seed, 700L, biomes);
        biomes = BiomeLayers.border(biomes, plains, canyon, plains);
        biomes = BiomeLayers.zoom(seed, 1006L, biomes);
        return new CelestialLayers.Stack(biomes);
    }
}
