// Stand-in for NeoForge (mod loader), written for this project; not that program's code.
package net.neoforged.fml.event.lifecycle;
import java.util.ArrayList;
import java.util.List;
import net.neoforged.bus.api.Event;
/**
 * Only stores tasks in work and runs none of them, unlike NeoForge's enqueueWork, which schedules
 * the task and returns a future.
 */
public class FMLClientSetupEvent extends Event {
    public final List<Runnable> work = new ArrayList<>();
    public void enqueueWork(Runnable task) {
        work.add(task);
    }
}
