// Stand-in for the HBM Nuclear Tech base mod (block entity transitions), written for this project; not that program's code.
package com.hbm.blockentity;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.world.level.block.entity.BlockEntity;
public class TransitionWatch {
    public final Map<Long, List<Watcher>> watchers = new HashMap<>();
    public void watch(long pos, Watcher watcher) { watchers.computeIfAbsent(pos, k -> new ArrayList<>()).add(watcher); }
    public void unwatch(long pos, Watcher watcher) { List<Watcher> l = watchers.get(pos); if (l != null) { l.remove(watcher); if (l.isEmpty()) watchers.remove(pos); } }
    public void fire(long pos, BlockEntity be, boolean expired) { for (Watcher w : List.copyOf(watchers.getOrDefault(pos, List.of()))) w.transition(be, expired); }
    public interface Watcher { void transition(BlockEntity be, boolean expired); }
}
