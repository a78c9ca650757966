// Stand-in for NeoForge (mod loader), written for this project; not that program's code.
package net.neoforged.neoforge.common;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
public final class NeoForge {
    public static final IEventBus EVENT_BUS = BusBuilder.builder().build();
    private NeoForge() {}
}
