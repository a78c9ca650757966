// Stand-in for Minecraft (utilities), written for this project; not that program's code.
package net.minecraft.util;
public enum Prediction { SERVER_ONLY }
