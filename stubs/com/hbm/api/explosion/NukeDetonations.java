// Stand-in for the HBM Nuclear Tech base mod (nuke detonation hooks), written for this project; not that program's code.
package com.hbm.api.explosion;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.server.level.ServerLevel;
public final class NukeDetonations {
    public static final List<Detonation> HOOKS = new ArrayList<>();
    public static void register(Detonation hook) { HOOKS.add(hook); }
    public interface Detonation { void detonate(ServerLevel level, double x, double y, double z, int radius); }
}
