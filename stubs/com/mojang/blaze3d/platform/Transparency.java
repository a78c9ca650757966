// Stand-in for Minecraft's Blaze3D rendering library (Transparency), written for this project; not that program's code.
package com.mojang.blaze3d.platform;
public enum Transparency { NONE, TRANSLUCENT, TRANSPARENT }
