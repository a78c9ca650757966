// Stand-in for Minecraft (typed entity data component), written for this project; not that program's code.
package net.minecraft.world.item.component;
import net.minecraft.nbt.CompoundTag;
public final class TypedEntityData<T> {
    private final T type;
    private final CompoundTag tag;
    private TypedEntityData(T type, CompoundTag tag) { this.type = type; this.tag = tag; }
    public static <T> TypedEntityData<T> of(T type, CompoundTag tag) { return new TypedEntityData<>(type, tag.copy()); }
    public T type() { return type; }
    public CompoundTag getUnsafe() { return tag; }
}
