/*
 * A sword item that, when it hits a squid, sets off a block-breaking explosion of power 2 at the
 * squid's position, credited to the attacker, before the normal item hit handling runs.
 */
package com.ralvetix.items.weapon;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.animal.squid.Squid;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class BSword extends Item {
    private static final float SQUID_BLAST = 2.0F;

    public BSword(Properties properties) {
        super(properties);
    }

    @Override
    public void hurtEnemy(ItemStack stack, LivingEntity victim, LivingEntity attacker) {
        // The pattern match on ServerLevel keeps the explosion from being triggered on the client
        // side.
        if (victim instanceof Squid && victim.level() instanceof ServerLevel serverLevel) {
            serverLevel.explode(attacker, victim.getX(), victim.getY(), victim.getZ(), SQUID_BLAST,
                    Level.ExplosionInteraction.BLOCK);
        }

        super.hurtEnemy(stack, victim, attacker);
    }
}
