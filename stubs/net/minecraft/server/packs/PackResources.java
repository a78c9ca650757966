// Stand-in for Minecraft (server), written for this project; not that program's code.
package net.minecraft.server.packs;
public interface PackResources {
    String packId();
}
