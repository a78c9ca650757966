// Stand-in for the HBM Nuclear Tech base mod (atmosphere layers), written for this project; not that program's code.
package com.hbm.api.environment;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.world.attribute.EnvironmentAttributeSystem;
import net.minecraft.world.level.Level;
public final class AtmosphereLayers {
    public static final List<Provider> PROVIDERS = new ArrayList<>();
    public static void register(Provider provider) { PROVIDERS.add(provider); }
    public interface Provider {
        boolean claims(Level level);
        void addLayers(EnvironmentAttributeSystem.Builder builder, Level level);
    }
}
