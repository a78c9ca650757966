// Stand-in for the HBM Nuclear Tech base mod (capability shapes), written for this project; not that program's code.
package com.hbm.blocks;
public interface CapabilityDependentShape {
    interface Endpoint {}
}
