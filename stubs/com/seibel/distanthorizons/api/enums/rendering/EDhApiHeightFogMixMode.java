// Stand-in for Distant Horizons API (LOD renderer), written for this project; not that program's code.
package com.seibel.distanthorizons.api.enums.rendering;
public enum EDhApiHeightFogMixMode { SPHERICAL }
