// Stand-in for NeoForge's FML (mod loader), written for this project; not that program's code.
package net.neoforged.fml;
import java.util.ArrayList;
import java.util.List;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.IEventBus;
public final class ModLoader {
    private static final List<IEventBus> MOD_BUSES = new ArrayList<>();
    private ModLoader() {}
    /** A mod's own event bus, which its @Mod constructors receive; the loader's events are posted on it from then on. */
    public static IEventBus modBus() {
        IEventBus bus = BusBuilder.builder().build();
        MOD_BUSES.add(bus);
        return bus;
    }
    public static void postEvent(Event event) { MOD_BUSES.forEach(bus -> bus.post(event)); }
}
