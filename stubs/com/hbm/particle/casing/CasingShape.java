// Stand-in for the HBM Nuclear Tech base mod (particles), written for this project; not that program's code.
package com.hbm.particle.casing;
public enum CasingShape { STRAIGHT, BOTTLENECK, SHOTGUN, SHOTGUN_BRASS }
