// Stand-in for the HBM Nuclear Tech base mod (client), written for this project; not that program's code.
package com.hbm.client;
import com.hbm.particle.RocketFlameColor;
import com.hbm.particle.RocketFlameParticle;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.world.level.Level;
public final class ClientEffects {
    public enum Contrail { KEROSENE, SOLID, HYDROGEN, BALEFIRE }
    public static void spawnRocketFlame(Level level, double x, double y, double z, float scale, double mx, double my, double mz, int maxAge, float r, float g, float b) {}
    /** A rocket flame in the client's particle engine, of that scale, speed and age. */
    public static void spawnRocketFlameInAir(Level level, double x, double y, double z, float scale, double mx, double my, double mz, int maxAge, double pressure) {
        RocketFlameParticle flame = new RocketFlameParticle((ClientLevel) level, x, y, z).setScale(scale);
        flame.setParticleSpeed(mx, my, mz);
        flame.setMaxAge(maxAge);
        Minecraft.getInstance().particleEngine.add(flame);
    }
    public static void spawnRocketFlameInAir(Level level, double x, double y, double z, float scale, double mx, double my, double mz, int maxAge, double pressure, RocketFlameColor color) { spawnRocketFlameInAir(level, x, y, z, scale, mx, my, mz, maxAge, pressure); }
    public static void spawnRocketFlameInAir(Level level, double x, double y, double z, float scale, double mx, double my, double mz, int maxAge, double pressure, float r, float g, float b) { spawnRocketFlameInAir(level, x, y, z, scale, mx, my, mz, maxAge, pressure); }
    public static void spawnGasFlame(Level level, double x, double y, double z, double mx, double my, double mz, float scale) {}
    public static void spawnSmokeShock(Level level, double x, double y, double z, int count, double strength) {}
}
