// Stand-in for the HBM Nuclear Tech base mod (block entity sounds), written for this project; not that program's code.
package com.hbm.blockentity;
public interface SoundEmitter {
}
