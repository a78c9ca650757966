// Stand-in for Minecraft (saved data), written for this project; not that program's code.
package net.minecraft.world.level.saveddata;
public abstract class SavedData {
    private boolean dirty;
    public void setDirty() { dirty = true; }
    public boolean isDirty() { return dirty; }
}
