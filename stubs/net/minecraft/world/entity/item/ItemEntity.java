// Stand-in for Minecraft (dropped items), written for this project; not that program's code.
package net.minecraft.world.entity.item;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
public class ItemEntity extends Entity {
    private ItemStack item = ItemStack.EMPTY;
    public ItemEntity(EntityType<? extends ItemEntity> type, Level level) { super(type, level); }
    public ItemEntity(Level level, double x, double y, double z, ItemStack item) { this(EntityType.ITEM, level); setPos(x, y, z); this.item = item; }
    public ItemStack getItem() { return item; }
    protected void defineSynchedData(SynchedEntityData.Builder builder) {}
    protected void readAdditionalSaveData(ValueInput input) {}
    protected void addAdditionalSaveData(ValueOutput output) {}
    /**
     * Any hit discards it here; Minecraft's item entity has five health to lose first.
     */
    public boolean hurtServer(ServerLevel level, DamageSource source, float amount) { discard(); return true; }
}
