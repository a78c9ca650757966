// Stand-in for Minecraft (targeting conditions), written for this project; not that program's code.
package net.minecraft.world.entity.ai.targeting;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
public class TargetingConditions {
    @FunctionalInterface
    public interface Selector { boolean test(LivingEntity target, ServerLevel level); }
}
