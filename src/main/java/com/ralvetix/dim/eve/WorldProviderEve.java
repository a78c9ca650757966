/*
 * Configures the Eve dimension: its stone block, its bedrock acid fluid stack, client-side sky
 * colour and sky light layers that brighten during lightning flashes, and a biome layer stack
 * built from a seed. Flash strength comes from the atmosphere render util at the body's game time
 * in seconds. It is added to each colour channel and, scaled by 0.7, to the sky light, and each
 * result is capped at 1.
 */
package com.ralvetix.dim.eve;

import com.hbm.inventory.fluid.FluidStackNTM;
import com.ralvetix.blocks.TerrainBlocksSpace;
import com.ralvetix.dim.CelestialBody;
import com.ralvetix.dim.SpaceDimensions;
import com.ralvetix.dim.WorldProviderCelestial;
import com.ralvetix.dim.eve.biome.BiomeGenBaseEve;
import com.ralvetix.inventory.fluid.FluidsSpace;
import com.ralvetix.render.util.AtmosphereRenderUtil;
import com.ralvetix.world.gen.layer.BiomeLayer;
import com.ralvetix.world.gen.layer.BiomeLayers;
import com.ralvetix.world.gen.layer.CelestialLayers;

import net.minecraft.util.ARGB;
import net.minecraft.world.attribute.EnvironmentAttributeSystem;
import net.minecraft.world.attribute.EnvironmentAttributes;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

import org.joml.Vector3f;
import org.joml.Vector3fc;

public class WorldProviderEve extends WorldProviderCelestial {

    public WorldProviderEve() {
        super(SpaceDimensions.EVE);
    }
    
    @Override
    public BlockState getStone() {
        return (TerrainBlocksSpace.EVE_ROCK.get()).defaultBlockState();
    }

    @Override
    public FluidStackNTM getBedrockAcid() {
        return new FluidStackNTM(FluidsSpace.kmno4(), 500L);
    }

    @Override
    public void addLayers(EnvironmentAttributeSystem.Builder builder, Level level) {
        // Layers are added only on the client; on the server this returns without adding any.
        if (!level.isClientSide()) return;
        builder.addTimeBasedLayer(EnvironmentAttributes.SKY_COLOR,
                (value, tick) -> skyColor(value, flash(body(), level.getGameTime())));
        builder.addTimeBasedLayer(EnvironmentAttributes.SKY_LIGHT_FACTOR,
                (value, tick) -> sunBrightness(value, flash(body(), level.getGameTime())));
    }

    /** Strength of the lightning flash on the given body at the given game time. */
    public static float flash(CelestialBody celestialBody, long gameTime) {
        // gameTime / 20f turns ticks into seconds; for example, 1200 ticks gives 60.0.
        return AtmosphereRenderUtil.getBodyEveFlashStrength(celestialBody, gameTime / 20f);
    }

    public static Vector3fc skyColor(Vector3fc color, float flash) {
        return new Vector3f(
                Math.min(color.x() + flash, 1f),
                Math.min(color.y() + flash, 1f),
                Math.min(color.z() + flash, 1f));
    }

    /**
     * Alpha is kept while each channel gains the flash, clamped to 1; for example, red 0.8 with
     * flash 0.3 gives 1.0.
     */
    public static int skyColor(int color, float flash) {
        return ARGB.colorFromFloat(ARGB.alphaFloat(color),
                Math.min(ARGB.redFloat(color) + flash, 1f),
                Math.min(ARGB.greenFloat(color) + flash, 1f),
                Math.min(ARGB.blueFloat(color) + flash, 1f));
    }

    /** Raises the sky light during a flash, capped at full brightness. */
    public static float sunBrightness(float sunBrightness, float flash) {
        // For example, 0.5 with flash 0.4 gives 0.5 + 0.28 = 0.78.
        return Math.min(sunBrightness + flash * 0.7f, 1f);
    }

    // Biome layer stack: pick, zoom, then mix in rivers.
    public static CelestialLayers.Stack layers(long seed) {
        int ocean = BiomeGenBaseEve.eveOcean.biomeID;
        BiomeLayer biomes = BiomeLayers.pick(seed, 0, 20,
                new int[] { BiomeGenBaseEve.eveSeismicPlains.biomeID },
                new int[] { BiomeGenBaseEve.evePlains.biomeID, ocean, BiomeGenBaseEve.eveMountains.biomeID });
        // Six zoom passes with salts 1000 through 1005, each one wrapping the previous layer.
        for (long salt = 1000; salt <= 1005; salt++) biomes = BiomeLayers.zoom(seed, salt, biomes);
        // The river branch zooms the fully zoomed biomes once more before river detection and is
        // then smoothed; the biome branch is smoothed without that extra zoom.
        BiomeLayer river = BiomeLayers.river(BiomeLayers.zoom(seed, 1000, biomes));
        river = BiomeLayers.smooth(seed, 1000, river);
        BiomeLayer smoothed = BiomeLayers.smooth(seed, 1000, biomes);
        // riverMix combines the smoothed biomes with the river layer, given the river and ocean
        // ids.
        return new CelestialLayers.Stack(BiomeLayers.riverMix(smoothed, river, BiomeGenBaseEve.eveRiver.biomeID, ocean));
    }
}
