// Stand-in for Minecraft (primed TNT), written for this project; not that program's code.
package net.minecraft.world.entity.item;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import org.jspecify.annotations.Nullable;
public class PrimedTnt extends Entity {
    private @Nullable BlockState blockState;
    private int fuse = 80;
    public PrimedTnt(EntityType<? extends PrimedTnt> type, Level level) { super(type, level); }
    public @Nullable BlockState getBlockState() { return blockState; }
    public void setBlockState(BlockState state) { blockState = state; }
    public int getFuse() { return fuse; }
    public void setFuse(int fuse) { this.fuse = fuse; }
    /**
     * Here the TNT never falls or moves and explodes at its feet; Minecraft's falls, slides and
     * explodes slightly above.
     */
    public void tick() {
        super.tick();
        if (--fuse > 0) return;
        discard();
        if (!level().isClientSide()) level().explode(this, getX(), getY(), getZ(), 4.0F, Level.ExplosionInteraction.TNT);
    }
    protected void defineSynchedData(SynchedEntityData.Builder builder) {}
    protected void readAdditionalSaveData(ValueInput input) { fuse = input.getIntOr("fuse", 80); }
    protected void addAdditionalSaveData(ValueOutput output) { output.putInt("fuse", fuse); }
    public boolean hurtServer(ServerLevel level, DamageSource source, float amount) { return false; }
}
