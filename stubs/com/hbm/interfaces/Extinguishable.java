// Stand-in for the HBM Nuclear Tech base mod (extinguishing), written for this project; not that program's code.
package com.hbm.interfaces;
public interface Extinguishable {
}
