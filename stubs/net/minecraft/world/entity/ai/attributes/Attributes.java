// Stand-in for Minecraft (vanilla attributes), written for this project; not that program's code.
package net.minecraft.world.entity.ai.attributes;
import net.minecraft.core.Holder;
public final class Attributes {
    public static final Holder<Attribute> ATTACK_DAMAGE = of("attack_damage", 2.0), FALL_DAMAGE_MULTIPLIER = of("fall_damage_multiplier", 1.0),
        FOLLOW_RANGE = of("follow_range", 32.0), GRAVITY = of("gravity", 0.08), KNOCKBACK_RESISTANCE = of("knockback_resistance", 0.0),
        MAX_HEALTH = of("max_health", 20.0), MOVEMENT_SPEED = of("movement_speed", 0.7), SAFE_FALL_DISTANCE = of("safe_fall_distance", 3.0),
        STEP_HEIGHT = of("step_height", 0.6);
    /**
     * Direct holders here, not registry entries as in Minecraft.
     */
    private static Holder<Attribute> of(String name, double value) { return Holder.direct(new Attribute("attribute.name." + name, value)); }
}
