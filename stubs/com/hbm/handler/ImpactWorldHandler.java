// Stand-in for the HBM Nuclear Tech base mod (handlers), written for this project; not that program's code.
package com.hbm.handler;
import java.util.Map;
import java.util.WeakHashMap;
import net.minecraft.world.level.Level;
public final class ImpactWorldHandler {
    public static final Map<Level, float[]> CLIENT = new WeakHashMap<>();
    public static float getDustForClient(Level level) { float[] v = CLIENT.get(level); return v == null ? 0F : v[0]; }
    public static float getFireForClient(Level level) { float[] v = CLIENT.get(level); return v == null ? 0F : v[1]; }
}
