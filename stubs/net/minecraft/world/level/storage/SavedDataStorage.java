// Stand-in for Minecraft (saved data storage), written for this project; not that program's code.
package net.minecraft.world.level.storage;
import java.util.HashMap;
import java.util.Map;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.saveddata.SavedData;
import net.minecraft.world.level.saveddata.SavedDataType;
/**
 * Never reads saved files: unlike Minecraft, it always builds new data through the type's
 * constructor and keeps it only in this map.
 */
public class SavedDataStorage {
    private final Map<Identifier, SavedData> cache = new HashMap<>();
    @SuppressWarnings("unchecked")
    public <T extends SavedData> T computeIfAbsent(SavedDataType<T> type) { return (T) cache.computeIfAbsent(type.id(), k -> type.constructor().get()); }
}
