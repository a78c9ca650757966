// Stand-in for the HBM Nuclear Tech base mod (explosions), written for this project; not that program's code.
package com.hbm.explosion.vanillant;
import net.minecraft.world.entity.Entity;
public interface CustomDamageHandler {
    void handleAttack(ComposableExplosion explosion, Entity entity, double distanceScaled);
}
