// Stand-in for Minecraft (ageable mobs), written for this project; not that program's code.
package net.minecraft.world.entity;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import org.jspecify.annotations.Nullable;
public abstract class AgeableMob extends PathfinderMob {
    private int age;
    protected AgeableMob(EntityType<? extends AgeableMob> type, Level level) { super(type, level); }
    public abstract @Nullable AgeableMob getBreedOffspring(ServerLevel level, AgeableMob partner);
    /**
     * This always gives 1.0 here, since age is never set; in Minecraft, babies give 0.5.
     */
    public float getAgeScale() { return age < 0 ? 0.5F : 1.0F; }
}
