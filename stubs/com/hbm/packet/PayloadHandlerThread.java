// Stand-in for the HBM Nuclear Tech base mod (packet sync and wire), written for this project; not that program's code.
package com.hbm.packet;
public enum PayloadHandlerThread { MAIN, NETWORK }
