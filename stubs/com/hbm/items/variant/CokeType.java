// Stand-in for the HBM Nuclear Tech base mod (coke variants), written for this project; not that program's code.
package com.hbm.items.variant;
public enum CokeType { COAL, LIGNITE, PETROLEUM }
