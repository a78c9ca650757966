// Stand-in for Minecraft (AI goal lists), written for this project; not that program's code.
package net.minecraft.world.entity.ai.goal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.EnumSet;
import java.util.List;
public class GoalSelector {
    private static final class Entry { final int priority; final Goal goal; boolean running; Entry(int priority, Goal goal) { this.priority = priority; this.goal = goal; } }
    private final List<Entry> goals = new ArrayList<>();
    public void addGoal(int priority, Goal goal) { goals.add(new Entry(priority, goal)); goals.sort(Comparator.comparingInt(e -> e.priority)); }
    /**
     * Ticks every running goal on each call and ignores requiresUpdateEveryTick and interruption,
     * which Minecraft's selector honours.
     */
    public void tick() {
        EnumSet<Goal.Flag> taken = EnumSet.noneOf(Goal.Flag.class);
        for (Entry e : goals) {
            boolean free = Collections.disjoint(taken, e.goal.getFlags());
            if (e.running && (!free || !e.goal.canContinueToUse())) { e.running = false; e.goal.stop(); }
            if (!e.running && free && e.goal.canUse()) { e.running = true; e.goal.start(); }
            if (e.running) { taken.addAll(e.goal.getFlags()); e.goal.tick(); }
        }
    }
}
