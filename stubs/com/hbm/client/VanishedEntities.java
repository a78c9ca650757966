// Stand-in for the HBM Nuclear Tech base mod (client), written for this project; not that program's code.
package com.hbm.client;
import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;
import net.minecraft.world.entity.Entity;
public final class VanishedEntities {
    public static final Set<Entity> VANISHED = Collections.newSetFromMap(new WeakHashMap<>());
    public static boolean isVanished(Entity entity) { return VANISHED.contains(entity); }
}
