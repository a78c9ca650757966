// Stand-in for the HBM Nuclear Tech base mod (entities), written for this project; not that program's code.
package com.hbm.entity.effect;
import com.hbm.entity.ModEntities;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import com.hbm.entity.SimpleEntity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
public class NukeTorexEntity extends SimpleEntity {
    public interface Simulation { boolean claims(NukeTorexEntity torex); int tick(NukeTorexEntity torex, int age, boolean live); }
    public interface Behavior { void move(Cloudlet cloud); void colour(Cloudlet cloud); }
    public interface Palette { void colour(Cloudlet cloud, double col); }
    public static final class TorexType {
        public static final List<TorexType> TYPES = new ArrayList<>();
        public final Behavior behavior;
        private TorexType(Behavior behavior) { this.behavior = behavior; }
        public static TorexType of(Behavior behavior) { TorexType t = new TorexType(behavior); TYPES.add(t); return t; }
        public static final TorexType RING = of(new Behavior() {
            public void move(Cloudlet c) { c.motionX = Math.cos(c.angle) * c.motionMult; c.motionZ = -Math.sin(c.angle) * c.motionMult; }
            public void colour(Cloudlet c) { c.colorR = c.colorG = c.colorB = 0.8; }
        });
    }
    public static final class Cloudlet {
        private final NukeTorexEntity torex;
        public double posX, posY, posZ, motionX, motionY, motionZ, motionMult = 1, colorR = 1, colorG = 1, colorB = 1;
        public float angle, startingScale = 1, growingScale = 1;
        public int age, cloudletLife;
        public final TorexType type;
        public boolean isDead;
        public Cloudlet(NukeTorexEntity torex, double x, double y, double z, float angle, int age, int life, TorexType type) {
            this.torex = torex; posX = x; posY = y; posZ = z; this.angle = angle; this.age = age; cloudletLife = life; this.type = type;
        }
        public NukeTorexEntity torex() { return torex; }
        public Cloudlet setScale(float start, float grow) { startingScale = start; growingScale = grow; return this; }
        public Cloudlet setMotion(double mult) { motionMult = mult; return this; }
        public void update() {
            if (++age > cloudletLife) isDead = true;
            type.behavior.move(this);
            posX += motionX; posY += motionY; posZ += motionZ;
            type.behavior.colour(this);
            Palette p = PALETTES.get(torex.torexType);
            if (p != null) p.colour(this, (colorR + colorG + colorB) / 3.0);
        }
    }
    public static final List<Simulation> SIMULATIONS = new ArrayList<>();
    public static final Map<Integer, Palette> PALETTES = new HashMap<>();
    public final List<Cloudlet> cloudlets = new ArrayList<>();
    public double coreHeight = 3, convectionHeight = 3, torusWidth = 3, rollerSize = 1, heat = 1;
    public int maxAge = 1000;
    private float scale = 1F;
    private int torexType;
    private Simulation selected;
    public NukeTorexEntity(EntityType<?> type, Level level) { super(type, level); }
    public static void registerSimulation(Simulation simulation) { SIMULATIONS.add(simulation); }
    public static void registerPalette(int type, Palette palette) { PALETTES.put(type, palette); }
    public static NukeTorexEntity statFac(Level level, double x, double y, double z, float scale) {
        NukeTorexEntity torex = new NukeTorexEntity(ModEntities.NUKE_TOREX.get(), level);
        torex.setScale(Math.max(0.5F, Math.min(scale * 0.01F, 5F)));
        torex.setPos(x, y, z);
        level.addFreshEntity(torex);
        return torex;
    }
    public double getScaleVal() { return scale; }
    public void setScale(float scale) { this.scale = scale; }
    public int getTorexType() { return torexType; }
    public void setTorexType(int type) { torexType = type; }
    public Simulation selectedSimulation() { return selected; }
    /**
     * In this stub the cloud only passes each tick to the first registered simulation that claims
     * it and is removed after maxAge ticks; nothing here spawns or moves cloudlets, which the base
     * mod's torex does itself.
     */
    @Override public void tick() {
        super.tick();
        if (selected == null) for (Simulation s : SIMULATIONS) if (s.claims(this)) { selected = s; break; }
        if (selected != null) selected.tick(this, tickCount, level().isClientSide());
        if (tickCount > maxAge) discard();
    }
}
