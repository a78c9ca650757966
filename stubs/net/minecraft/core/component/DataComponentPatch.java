// Stand-in for Minecraft (data components), written for this project; not that program's code.
package net.minecraft.core.component;
public final class DataComponentPatch {
    public static final DataComponentPatch EMPTY = new DataComponentPatch();
}
