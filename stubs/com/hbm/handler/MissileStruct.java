// Stand-in for the HBM Nuclear Tech base mod (handlers), written for this project; not that program's code.
package com.hbm.handler;
import com.hbm.items.weapon.CustomMissilePartItem;
public record MissileStruct(CustomMissilePartItem warhead, CustomMissilePartItem fuselage, CustomMissilePartItem fins, CustomMissilePartItem thruster) {}
