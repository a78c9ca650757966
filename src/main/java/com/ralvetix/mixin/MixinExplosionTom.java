/*
 * ExplosionTom's private state is exposed through TomLavaReach. It offers a settable lava reach
 * that starts at 500, a radial flood test against that reach, an inside test against the shadowed
 * squared radius, and a bridge to the private floor lookup.
 */
package com.ralvetix.mixin;

import com.hbm.explosion.ExplosionTom;
import com.ralvetix.explosion.TomLavaReach;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;

@Mixin(ExplosionTom.class)
public abstract class MixinExplosionTom implements TomLavaReach {
    @Shadow
    @Final
    private int radius2;
    @Shadow
    private int floor(int x, int z) {
        throw new AssertionError();
    }

    /**
     * This is the horizontal reach for flooding. The test in ralvetix$floods is strict, so a
     * column at exactly this distance does not flood.
     */
    @Unique
    private float ralvetix$lavaReach = 500;

    @Override
    public void ralvetix$setLavaReach(float reach) {
        ralvetix$lavaReach = reach;
    }

    /**
     * The squares are taken as doubles so large offsets cannot overflow int before the root. For
     * example, x=300 and z=400 give 500, which is not below the default 500.
     */
    @Override
    public boolean ralvetix$floods(int x, int z) {
        float dist = (float) Math.sqrt((double) x * x + (double) z * z);
        return dist < ralvetix$lavaReach;
    }

    /**
     * This compares squared distances without a root. For example, x=3 and z=4 give d=25, which is
     * inside only when radius2 is above 25.
     */
    @Override
    public boolean ralvetix$inside(int x, int z) {
        int d = x * x + z * z;
        return radius2 - d > 0;
    }

    @Override
    public int ralvetix$floor(int x, int z) {
        return floor(x, z);
    }
}
