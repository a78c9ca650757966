/*
 * Adds sky-weather state to every ClientLevel. Through this mixin ClientLevel implements
 * SkyWeather, so callers cast a level to that interface to read and write the storm and flash
 * values and reach the meteor list.
 */
package com.ralvetix.mixin.client;

import com.ralvetix.client.sky.Meteors;
import com.ralvetix.client.sky.SkyWeather;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.multiplayer.ClientLevel;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;

@Mixin(ClientLevel.class)
public abstract class MixinClientLevel implements SkyWeather {

    /**
     * Both floats start at 0, and the setters store values as given with no clamping.
     */
    @Unique private float ralvetix$storm;
    @Unique private float ralvetix$flash;
    /**
     * Created once per level. The getter returns this live list, so callers add and remove meteors
     * on it directly.
     */
    @Unique private final List<Meteors.Meteor> ralvetix$meteors = new ArrayList<>();

    @Override public float ralvetix$storm() { return ralvetix$storm; }
    @Override public void ralvetix$storm(float smoothed) { this.ralvetix$storm = smoothed; }
    @Override public float ralvetix$flash() { return ralvetix$flash; }
    @Override public void ralvetix$flash(float flash) { this.ralvetix$flash = flash; }
    @Override public List<Meteors.Meteor> ralvetix$meteors() { return ralvetix$meteors; }
}
