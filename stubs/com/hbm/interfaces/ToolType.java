// Stand-in for the HBM Nuclear Tech base mod (tools), written for this project; not that program's code.
package com.hbm.interfaces;
public enum ToolType { SCREWDRIVER, HAND_DRILL, DEFUSER }
