// Stand-in for the HBM Nuclear Tech base mod (chunk data), written for this project; not that program's code.
package com.hbm.interfaces.injected;
public interface ChunkExtension {
}
