// Stand-in for NeoForge (mod loader), written for this project; not that program's code.
package net.neoforged.neoforge.client.event;
import com.mojang.renderpearl.api.pipeline.RenderPipeline;
import java.util.ArrayList;
import java.util.List;
import net.neoforged.bus.api.Event;
public class RegisterRenderPipelinesEvent extends Event {
    public final List<RenderPipeline> pipelines = new ArrayList<>();
    public void registerPipeline(RenderPipeline pipeline) {
        pipelines.add(pipeline);
    }
}
