// Stand-in for the HBM Nuclear Tech base mod (climbable blocks), written for this project; not that program's code.
package com.hbm.blocks;
public interface ClimbBox {
}
