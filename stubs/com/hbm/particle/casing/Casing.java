// Stand-in for the HBM Nuclear Tech base mod (particles), written for this project; not that program's code.
package com.hbm.particle.casing;
import java.util.HashMap;
import java.util.Map;
public final class Casing {
    public static final Map<String, Casing> REGISTRY = new HashMap<>();
    public final CasingShape shape;
    public int[] tints = new int[0];
    public float scale = 1F;
    public int lifetime = 200;
    private Casing(CasingShape shape) { this.shape = shape; }
    public static Casing template(CasingShape shape) { return new Casing(shape); }
    public Casing tints(int[] tints) { this.tints = tints; return this; }
    public Casing scale(float scale) { this.scale = scale; return this; }
    public Casing lifetime(int lifetime) { this.lifetime = lifetime; return this; }
    public Casing register(String name) { REGISTRY.put(name, this); return this; }
}
