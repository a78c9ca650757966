// Stand-in for the HBM Nuclear Tech base mod (hazards), written for this project; not that program's code.
package com.hbm.hazard.transformer;
public class HazardTransformerRadiationNBT {}
