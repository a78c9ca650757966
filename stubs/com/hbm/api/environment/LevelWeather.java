// Stand-in for the HBM Nuclear Tech base mod (level weather), written for this project; not that program's code.
package com.hbm.api.environment;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.server.level.ServerLevel;
public final class LevelWeather {
    public static final List<Owner> OWNERS = new ArrayList<>();
    public static void register(Owner owner) { OWNERS.add(owner); }
    public interface Owner {
        boolean advance(ServerLevel level);
        void sleptThrough(ServerLevel level);
    }
}
