/*
 * Defines a Dres biome with key dres_large_basins, numeric id 111 and the height pair (-1.0,
 * 0.34).
 */
package com.ralvetix.dim.dres.biome;

import com.ralvetix.dim.BiomeGenBaseCelestial;

public class BiomeGenDresCanyon extends BiomeGenBaseDres {
    BiomeGenDresCanyon() {
        super("dres_large_basins", 111);
        setBiomeName("Dres Large Basins");
        setHeight(new BiomeGenBaseCelestial.Height(-1.0f, 0.34f));
    }
}
