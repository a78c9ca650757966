// Stand-in for Minecraft (mobs), written for this project; not that program's code.
package net.minecraft.world.entity;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.control.LookControl;
import net.minecraft.world.entity.ai.control.MoveControl;
import net.minecraft.world.entity.ai.goal.GoalSelector;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.entity.ai.sensing.Sensing;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.pathfinder.PathType;
import java.util.EnumMap;
import java.util.Map;
import org.jspecify.annotations.Nullable;
public abstract class Mob extends LivingEntity {
    protected final GoalSelector goalSelector = new GoalSelector(), targetSelector = new GoalSelector();
    protected MoveControl<?> moveControl = new MoveControl<>(this);
    protected LookControl lookControl = new LookControl(this);
    protected int xpReward;
    protected final PathNavigation navigation;
    private final Sensing sensing = new Sensing(this);
    private final Map<PathType, Float> pathfindingMalus = new EnumMap<>(PathType.class);
    private @Nullable LivingEntity target;
    protected Mob(EntityType<? extends Mob> type, Level level) { super(type, level); navigation = createNavigation(level); registerGoals(); }
    protected PathNavigation createNavigation(Level level) { return new PathNavigation(this, level); }
    public PathNavigation getNavigation() { return navigation; }
    public MoveControl<?> getMoveControl() { return moveControl; }
    public static AttributeSupplier.Builder createMobAttributes() { return createLivingAttributes().add(Attributes.FOLLOW_RANGE, 16.0); }
    protected void registerGoals() {}
    public @Nullable LivingEntity getTarget() { return target; }
    public void setTarget(@Nullable LivingEntity target) { this.target = target; }
    public Sensing getSensing() { return sensing; }
    public void setPathfindingMalus(PathType type, float malus) { pathfindingMalus.put(type, malus); }
    public boolean removeWhenFarAway(double distance) { return true; }
    public boolean checkSpawnRules(LevelAccessor level, EntitySpawnReason reason) { return true; }
    protected void customServerAiStep(ServerLevel level) {}
    public void tick() {
        super.tick();
        if (!(level() instanceof ServerLevel server) || !isAlive()) return;
        targetSelector.tick();
        goalSelector.tick();
        customServerAiStep(server);
        // Unlike Minecraft, which runs this sequence from the server AI step in aiStep, refreshes
        // sensing first and calls customServerAiStep after navigation, this stub runs it from
        // tick, skips sensing and calls customServerAiStep before navigation.
        navigation.tick();
        moveControl.tick();
        lookControl.tick();
    }
}
