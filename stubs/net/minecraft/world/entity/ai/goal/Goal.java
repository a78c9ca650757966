// Stand-in for Minecraft (AI goals), written for this project; not that program's code.
package net.minecraft.world.entity.ai.goal;
import java.util.EnumSet;
/**
 * Lacks Minecraft's interruptible flag and tick-delay helpers.
 */
public abstract class Goal {
    public enum Flag { MOVE, LOOK, JUMP, TARGET }
    private final EnumSet<Flag> flags = EnumSet.noneOf(Flag.class);
    public abstract boolean canUse();
    public boolean canContinueToUse() { return canUse(); }
    public void start() {}
    public void stop() {}
    public boolean requiresUpdateEveryTick() { return false; }
    public void tick() {}
    public void setFlags(EnumSet<Flag> flags) { this.flags.clear(); this.flags.addAll(flags); }
    public EnumSet<Flag> getFlags() { return flags; }
}
