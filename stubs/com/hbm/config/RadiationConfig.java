// Stand-in for the HBM Nuclear Tech base mod (radiation config), written for this project; not that program's code.
package com.hbm.config;
public final class RadiationConfig {
    public static double hazardRate = 1.0;
}
