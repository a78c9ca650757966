// Stand-in for the HBM Nuclear Tech base mod (particles), written for this project; not that program's code.
package com.hbm.particle;
public final class EffectKinds {
    public enum VomitMode { NORMAL, BLOOD, SMOKE }
    public enum GibletType { MEAT, SLIME, METAL }
}
