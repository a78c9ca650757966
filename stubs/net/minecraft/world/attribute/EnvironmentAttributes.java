// Stand-in for Minecraft (environment attributes), written for this project; not that program's code.
package net.minecraft.world.attribute;
import net.minecraft.world.level.MoonPhase;
import org.joml.Vector3f;
import org.joml.Vector3fc;
import org.joml.Vector4f;
import org.joml.Vector4fc;
public final class EnvironmentAttributes {
    public static final EnvironmentAttribute<Vector3fc> SKY_COLOR = new EnvironmentAttribute<>("visual/sky_color", new Vector3f()), FOG_COLOR = new EnvironmentAttribute<>("visual/fog_color", new Vector3f());
    public static final EnvironmentAttribute<Vector4fc> SUNRISE_SUNSET_COLOR = new EnvironmentAttribute<>("visual/sunrise_sunset_color", new Vector4f()), CLOUD_COLOR = new EnvironmentAttribute<>("visual/cloud_color", new Vector4f(1, 1, 1, 0.8F));
    public static final EnvironmentAttribute<Float> STAR_BRIGHTNESS = new EnvironmentAttribute<>("visual/star_brightness", 0.0F), SKY_LIGHT_FACTOR = new EnvironmentAttribute<>("visual/sky_light_factor", 1.0F),
        SUN_ANGLE = new EnvironmentAttribute<>("visual/sun_angle", 0.0F);
    public static final EnvironmentAttribute<MoonPhase> MOON_PHASE = new EnvironmentAttribute<>("visual/moon_phase", MoonPhase.FULL_MOON);
    public static final EnvironmentAttribute<Boolean> WATER_EVAPORATES = new EnvironmentAttribute<>("gameplay/water_evaporates", false);
}
