// Stand-in for the HBM Nuclear Tech base mod (client), written for this project; not that program's code.
package com.hbm.client;
public final class SootFog {}
