// Stand-in for the HBM Nuclear Tech base mod (particles), written for this project; not that program's code.
package com.hbm.particle;
public record RocketFlameColor(float red, float green, float blue, boolean rainbow, boolean flicker, boolean bright, int glow) {}
