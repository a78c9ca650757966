// Stand-in for Minecraft client (ClientLevel), written for this project; not that program's code.
package net.minecraft.client.multiplayer;
import com.hbm.registration.Reg;
import com.ralvetix.client.sky.Meteors;
import com.ralvetix.client.sky.SkyWeather;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.Minecraft;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientboundGameEventPacket;
import net.minecraft.network.protocol.game.ClientboundSetTimePacket;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;
/** Carries the sky state that the project's MixinClientLevel merges into the game's class. */
public class ClientLevel extends Level implements SkyWeather {
    private float storm, flash;
    private final List<Meteors.Meteor> meteors = new ArrayList<>();
    public ClientLevel(ResourceKey<Level> dimension) { super(dimension, true); }
    /** The client level's tick: its time, entities, then block entities' client tickers. */
    public void tick() {
        gameTime++;
        dayTime++;
        tickEntities();
        tickBlockEntities(Reg::clientTicker);
    }
    /** What the server sends about its level: its clock, and rain and thunder as they change. */
    public void handle(Packet<?> packet) {
        // Packets are applied to the level here, while in the game ClientPacketListener handles
        // them and sets the level's time and its rain and thunder levels.
        if (packet instanceof ClientboundSetTimePacket time) { gameTime = time.gameTime(); dayTime = time.dayTime(); }
        if (packet instanceof ClientboundGameEventPacket event && event.event() == ClientboundGameEventPacket.RAIN_LEVEL_CHANGE) rainLevel = event.param();
        if (packet instanceof ClientboundGameEventPacket event && event.event() == ClientboundGameEventPacket.THUNDER_LEVEL_CHANGE) thunderLevel = event.param();
    }
    public void addParticle(ParticleOptions options, double x, double y, double z, double xd, double yd, double zd) { Minecraft.getInstance().particleEngine.createParticle(options, x, y, z, xd, yd, zd); }
    /**
     * The force and decreased flags are dropped here, while the game passes them on so that the
     * particle setting and the distance can cull the particle.
     */
    public void addParticle(ParticleOptions options, boolean force, boolean decreased, double x, double y, double z, double xd, double yd, double zd) { addParticle(options, x, y, z, xd, yd, zd); }
    @Override public float ralvetix$storm() { return storm; }
    @Override public void ralvetix$storm(float smoothed) { storm = smoothed; }
    @Override public float ralvetix$flash() { return flash; }
    @Override public void ralvetix$flash(float flash) { this.flash = flash; }
    @Override public List<Meteors.Meteor> ralvetix$meteors() { return meteors; }
}
