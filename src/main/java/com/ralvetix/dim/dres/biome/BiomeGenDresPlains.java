/*
 * Defines a Dres biome with key dres_plains, numeric id 112 and the height pair (0.625, 0.04).
 */
package com.ralvetix.dim.dres.biome;

import com.ralvetix.dim.BiomeGenBaseCelestial;

public class BiomeGenDresPlains extends BiomeGenBaseDres {
    BiomeGenDresPlains() {
        super("dres_plains", 112);
        setBiomeName("Dresian Plains");
        setHeight(new BiomeGenBaseCelestial.Height(0.625f, 0.04f));
    }
}
