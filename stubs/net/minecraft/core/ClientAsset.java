// Stand-in for Minecraft (core types), written for this project; not that program's code.
package net.minecraft.core;
import net.minecraft.resources.Identifier;
public interface ClientAsset {
    record ResourceTexture(Identifier id) implements ClientAsset {}
}
