// Stand-in for the HBM Nuclear Tech base mod (weather tints), written for this project; not that program's code.
package com.hbm.api.client;
import com.mojang.renderpearl.api.pipeline.RenderPipeline;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.oit.OitPipelineSet;
import org.jspecify.annotations.Nullable;
public final class WeatherTints {
    public static final List<Provider> PROVIDERS = new ArrayList<>();
    public static void register(Provider provider) { PROVIDERS.add(provider); }
    public interface Provider { @Nullable Tint tint(ClientLevel level); }
    public record Tint(RenderPipeline pipeline, OitPipelineSet oit, int rain, int snow) {}
}
