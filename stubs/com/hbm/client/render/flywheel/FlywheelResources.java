// Stand-in for the HBM Nuclear Tech base mod (Flywheel visuals), written for this project; not that program's code.
package com.hbm.client.render.flywheel;
import java.util.ArrayList;
import java.util.List;
public final class FlywheelResources {
    public static final List<Runnable> PENDING = new ArrayList<>();
    public static boolean initialized;
    public static void onInitialize(Runnable task) { if (initialized) task.run(); else PENDING.add(task); }
}
