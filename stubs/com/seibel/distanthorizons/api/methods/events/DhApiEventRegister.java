// Stand-in for Distant Horizons API (LOD renderer), written for this project; not that program's code.
package com.seibel.distanthorizons.api.methods.events;
import com.seibel.distanthorizons.api.objects.DhApiResult;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
public final class DhApiEventRegister {
    public static final Map<Class<?>, List<Object>> HANDLERS = new HashMap<>();
    private DhApiEventRegister() {}
    public static <T> DhApiResult<Void> on(Class<T> event, T handler) {
        HANDLERS.computeIfAbsent(event, e -> new ArrayList<>()).add(handler);
        return new DhApiResult<>(true, "");
    }
}
