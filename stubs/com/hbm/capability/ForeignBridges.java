// Stand-in for the HBM Nuclear Tech base mod (foreign capability bridges), written for this project; not that program's code.
package com.hbm.capability;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import net.minecraft.world.level.block.entity.BlockEntity;
public final class ForeignBridges {
    static final Map<BlockEntity, ForeignBridges> ALL = new WeakHashMap<>();
    public final List<Binding> bindings = new ArrayList<>();
    public static ForeignBridges of(BlockEntity be) { return ALL.computeIfAbsent(be, k -> new ForeignBridges()); }
    public void bind(Binding binding) { bindings.add(binding); }
    /** A removed block entity's bindings are severed. */
    public static void removed(BlockEntity be) { ForeignBridges b = ALL.remove(be); if (b != null) b.bindings.forEach(Binding::sever); }
}
