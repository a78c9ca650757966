// Stand-in for Minecraft client (Particle), written for this project; not that program's code.
package net.minecraft.client.particle;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.LightLayer;
public abstract class Particle {
    protected final ClientLevel level;
    protected final RandomSource random = RandomSource.create();
    protected double xo, yo, zo, x, y, z, xd, yd, zd;
    protected int age, lifetime;
    protected float gravity, friction = 0.98F;
    protected boolean hasPhysics = true, onGround, removed;
    protected Particle(ClientLevel level, double x, double y, double z) {
        this.level = level;
        setPos(x, y, z);
        xo = x; yo = y; zo = z;
        lifetime = (int) (4.0F / (random.nextFloat() * 0.9F + 0.1F));
    }
    protected Particle(ClientLevel level, double x, double y, double z, double xd, double yd, double zd) {
        this(level, x, y, z);
        setParticleSpeed(xd, yd, zd);
    }
    public void setPos(double x, double y, double z) { this.x = x; this.y = y; this.z = z; }
    public void setParticleSpeed(double xd, double yd, double zd) { this.xd = xd; this.yd = yd; this.zd = zd; }
    public void tick() {
        xo = x; yo = y; zo = z;
        if (age++ >= lifetime) { remove(); return; }
        yd -= 0.04 * gravity;
        move(xd, yd, zd);
        xd *= friction; yd *= friction; zd *= friction;
    }
    /**
     * Here the position only shifts, ignoring hasPhysics and blocks, so onGround never becomes
     * true, while the game's particle collides with the level and stops at blocks.
     */
    public void move(double dx, double dy, double dz) { setPos(x + dx, y + dy, z + dz); }
    public void remove() { removed = true; }
    public boolean isAlive() { return !removed; }
    protected int getLightCoords(float partialTick) {
        BlockPos pos = BlockPos.containing(x, y, z);
        return level.getBrightness(LightLayer.BLOCK, pos) << 4 | level.getBrightness(LightLayer.SKY, pos) << 20;
    }
    public abstract ParticleRenderType getGroup();
}
