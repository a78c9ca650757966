// Stand-in for the HBM Nuclear Tech base mod (persistent drops), written for this project; not that program's code.
package com.hbm.blockentity;
import net.minecraft.core.component.DataComponentGetter;
import net.minecraft.core.component.DataComponentMap;
import net.minecraft.world.level.storage.ValueOutput;
public interface PersistentDrop {
    default void writePersistent(DataComponentMap.Builder components) {}
    default void readPersistent(DataComponentGetter components) {}
    default String[] persistentKeys() { return new String[0]; }
    default void stripPersistent(ValueOutput output) { for (String key : persistentKeys()) output.discard(key); }
}
