// Stand-in for the HBM Nuclear Tech base mod (satellites and saved data), written for this project; not that program's code.
package com.hbm.saveddata;
import com.hbm.saveddata.satellites.Satellite;
import com.hbm.util.Hook;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import net.minecraft.server.level.ServerLevel;
public class SatelliteSavedData {
    public interface Locator {
        SatelliteSavedData at(ServerLevel caller, int x, int z);
        List<ServerLevel> levels(ServerLevel caller, int x, int z);
    }
    public static final Hook<Locator> AT = new Hook<>();
    public static final Hook<Runnable> CHANGED = new Hook<>();
    /**
     * Satellites live only in memory for each level here, unlike the mod, which keeps them in the
     * world's saved data.
     */
    private static final Map<ServerLevel, SatelliteSavedData> DATA = new WeakHashMap<>();
    public final Map<Integer, Satellite> sats = new HashMap<>();
    public static SatelliteSavedData get(ServerLevel level) { return DATA.computeIfAbsent(level, l -> new SatelliteSavedData()); }
    public static SatelliteSavedData at(ServerLevel level, int x, int z) {
        for (Locator l : AT.installed().values()) return l.at(level, x, z);
        return get(level);
    }
    public Satellite getSatFromFreq(int freq) { return sats.get(freq); }
}
