// Stand-in for the HBM Nuclear Tech base mod (handlers), written for this project; not that program's code.
package com.hbm.handler;
public enum BobmazonRequirement { WORKBENCH, BLAST_FURNACE, ASSEMBLY, CHEMICS, OIL_REFINING, NUCLEAR, SPACE, HIDDEN }
