// Stand-in for the HBM Nuclear Tech base mod (addon entry point), written for this project; not that program's code.
package com.hbm.registration;
public interface Addon {
    void register();
}
