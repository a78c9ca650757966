// Stand-in for NeoForge (mod loader), written for this project; not that program's code.
package net.neoforged.neoforge.event.entity.living;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.ICancellableEvent;
public class LivingIncomingDamageEvent extends Event implements ICancellableEvent {
    private final LivingEntity entity;
    private final DamageSource source;
    /**
     * Fixed in this stub, whereas NeoForge's event lets listeners change the amount through
     * setAmount.
     */
    private final float amount;
    public LivingIncomingDamageEvent(LivingEntity entity, DamageSource source, float amount) {
        this.entity = entity;
        this.source = source;
        this.amount = amount;
    }
    public LivingEntity getEntity() {
        return entity;
    }
    public DamageSource getSource() {
        return source;
    }
    public float getAmount() {
        return amount;
    }
}
