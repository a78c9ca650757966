// Stand-in for the HBM Nuclear Tech base mod (living entity hooks), written for this project; not that program's code.
package com.hbm.api.entity;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import net.minecraft.world.entity.LivingEntity;
public final class LivingHooks {
    public static final List<Consumer<LivingEntity>> TICK = new ArrayList<>();
    public static void onTick(Consumer<LivingEntity> hook) { TICK.add(hook); }
    public static void fireTick(LivingEntity entity) { for (Consumer<LivingEntity> h : TICK) h.accept(entity); }
}
