// Stand-in for NeoForge (mod loader), written for this project; not that program's code.
package net.neoforged.api.distmarker;
public enum Dist { CLIENT, DEDICATED_SERVER }
