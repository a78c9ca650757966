// Stand-in for the HBM Nuclear Tech base mod (particles), written for this project; not that program's code.
package com.hbm.particle;
public interface QuadParticle {
    int argb(float partialTick);
    float size(float partialTick);
    int light(float partialTick);
    double interpX(float partialTick);
    double interpY(float partialTick);
    double interpZ(float partialTick);
}
