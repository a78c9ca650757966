// Stand-in for the HBM Nuclear Tech base mod (sky hooks), written for this project; not that program's code.
package com.hbm.api.client;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.SkyRenderer;
import net.minecraft.client.renderer.state.level.SkyRenderState;
public final class Skies {
    public static final List<Provider> PROVIDERS = new ArrayList<>();
    public static void register(Provider provider) { PROVIDERS.add(provider); }
    public interface Provider { void render(ClientLevel level, SkyRenderer vanilla, SkyRenderState state, float partialTick); }
}
