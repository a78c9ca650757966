// Stand-in for the HBM Nuclear Tech base mod (satellites and saved data), written for this project; not that program's code.
package com.hbm.saveddata;
import java.util.Map;
import java.util.WeakHashMap;
import net.minecraft.server.level.ServerLevel;
public class TomSaveData {
    public static final Map<ServerLevel, TomSaveData> PUBLISHED = new WeakHashMap<>();
    public float dust;
    public float fire;
    public static TomSaveData published(ServerLevel level) { return PUBLISHED.get(level); }
}
