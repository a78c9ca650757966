// Stand-in for Minecraft (game version), written for this project; not that program's code.
package net.minecraft;
public record WorldVersion(String name) {}
