// Stand-in for Minecraft client (Minecraft), written for this project; not that program's code.
package net.minecraft.client;
import com.mojang.blaze3d.platform.Window;
import java.util.Optional;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.client.particle.ParticleEngine;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.client.resources.model.ModelManager;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.world.entity.Entity;
import net.neoforged.neoforge.client.event.ClientPlayerNetworkEvent;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.common.NeoForge;
import org.jspecify.annotations.Nullable;
public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();
    public @Nullable ClientLevel level;
    public @Nullable LocalPlayer player;
    public @Nullable MultiPlayerGameMode gameMode;
    public @Nullable Entity cameraEntity;
    public @Nullable Screen screen;
    public final Gui gui = new Gui();
    public final Options options = new Options();
    public final GameRenderer gameRenderer = new GameRenderer();
    public final ParticleEngine particleEngine = new ParticleEngine();
    private final TextureManager textureManager = new TextureManager();
    private final ModelManager modelManager = new ModelManager();
    private final SoundManager soundManager = new SoundManager();
    private final EntityRenderDispatcher entityRenderDispatcher = new EntityRenderDispatcher();
    private final Window window = new Window();
    /** An empty one: this stand-in's packs hold no files. */
    public ResourceManager resourceManager = id -> Optional.empty();
    public static Minecraft getInstance() { return INSTANCE; }
    public TextureManager getTextureManager() { return textureManager; }
    public ModelManager getModelManager() { return modelManager; }
    public SoundManager getSoundManager() { return soundManager; }
    public EntityRenderDispatcher getEntityRenderDispatcher() { return entityRenderDispatcher; }
    public ResourceManager getResourceManager() { return resourceManager; }
    public Window getWindow() { return window; }
    /** Shows the screen, laid out to the window's size, or none. */
    public void setScreen(@Nullable Screen screen) {
        this.screen = screen;
        // The old screen gets no removed() call and null stays null, whereas Minecraft calls
        // removed() on the old screen and shows the title screen for null when no level is loaded.
        if (screen != null) screen.init(window.guiScaledWidth, window.guiScaledHeight);
    }
    public @Nullable Entity getCameraEntity() { return cameraEntity != null ? cameraEntity : player; }
    /** One client tick: its level's tick, the playing sounds' ticks, then both loaders' end-of-tick events. */
    public void tick() {
        // Minecraft's tick also runs the GUI, renderer, particles and input, and fires
        // START_CLIENT_TICK and ClientTickEvent.Pre first; this one does none of that.
        if (level != null) level.tick();
        soundManager.tick();
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(this);
        NeoForge.EVENT_BUS.post(new ClientTickEvent.Post());
    }
    /** Leaving the game: both loaders' disconnect events (there is no connection object here), then the client forgets its level, player and game mode. */
    public void disconnect() {
        ClientPlayConnectionEvents.DISCONNECT.invoker().onPlayDisconnect(null, this);
        NeoForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.LoggingOut());
        level = null;
        player = null;
        gameMode = null;
    }
}
