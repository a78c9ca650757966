// Stand-in for the HBM Nuclear Tech base mod (entities), written for this project; not that program's code.
package com.hbm.entity.projectile;
import com.hbm.items.weapon.sedna.BulletConfig;
import com.hbm.entity.ModEntities;
import com.hbm.entity.SimpleEntity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;
public class BulletBaseMK4Entity extends SimpleEntity {
    public static final EntityType<BulletBaseMK4Entity> TYPE = ModEntities.BULLET_MK4.get();
    public final LivingEntity shooter;
    public final BulletConfig config;
    public final float damage, spread;
    public BulletBaseMK4Entity(LivingEntity shooter, BulletConfig config, float damage, float spread, double sideOffset, double heightOffset, double frontOffset) {
        super(TYPE, shooter.level());
        this.shooter = shooter; this.config = config; this.damage = damage; this.spread = spread;
        // leaves half a block above the shooter's feet, moved by the offsets
        setPos(shooter.getX() + sideOffset, shooter.getY() + 0.5 + heightOffset, shooter.getZ() + frontOffset);
    }
    public void setFlightDirection(Vec3 heading) { setDeltaMovement(heading); }
    /** Flies by its motion, hurting the first living entity on its way, and is gone once it hits that or a block. */
    @Override public void tick() {
        super.tick();
        Vec3 motion = getDeltaMovement();
        if (BulletBeamBaseEntity.strike(this, shooter, damage, position(), motion.normalize(), motion.length(), true) >= 0) discard();
        else setPos(getX() + motion.x, getY() + motion.y, getZ() + motion.z);
    }
}
