// Stand-in for the HBM Nuclear Tech base mod (satellites and saved data), written for this project; not that program's code.
package com.hbm.saveddata.satellites;
import com.hbm.registration.RegistryHandle;
import com.hbm.util.Hook;
import java.util.List;
import java.util.function.BiFunction;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.server.level.ServerLevel;
public final class SatelliteDeployment {
    public static final Hook<List<? extends RegistryHandle<? extends DataComponentType<?>>>> CARRIED = new Hook<>();
    public static final Hook<BiFunction<ServerLevel, SatelliteType, ServerLevel>> ORBIT_LEVEL = new Hook<>();
}
