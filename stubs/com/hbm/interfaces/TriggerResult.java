// Stand-in for the HBM Nuclear Tech base mod (bomb triggers), written for this project; not that program's code.
package com.hbm.interfaces;
public enum TriggerResult { NONE, DETONATED, TNT_DISABLED, MISSING_COMPONENT }
