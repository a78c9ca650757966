// Stand-in for the HBM Nuclear Tech base mod (suffocation immunity), written for this project; not that program's code.
package com.hbm.api.environment;
public interface SuffocationImmune {
}
