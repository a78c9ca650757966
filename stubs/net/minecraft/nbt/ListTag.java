// Stand-in for Minecraft (NBT tags), written for this project; not that program's code.
package net.minecraft.nbt;
import java.util.ArrayList;
public class ListTag extends ArrayList<Tag> implements Tag {
    /**
     * A negative index throws here, where Minecraft returns the fallback.
     */
    public int getIntOr(int index, int fallback) { return index < size() && get(index) instanceof IntTag t ? t.value() : fallback; }
    public ListTag copy() { ListTag l = new ListTag(); forEach(t -> l.add(t.copy())); return l; }
}
