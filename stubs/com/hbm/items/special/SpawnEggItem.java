// Stand-in for the HBM Nuclear Tech base mod (spawn eggs), written for this project; not that program's code.
package com.hbm.items.special;
import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.component.TypedEntityData;
import net.minecraft.world.item.context.UseOnContext;
public class SpawnEggItem extends Item {
    public SpawnEggItem(Item.Properties props) { super(props); }
    /** Used on a block, the egg's mob comes into being on the clicked face, and one egg is used up. */
    @Override public InteractionResult useOn(UseOnContext context) {
        TypedEntityData<EntityType<?>> data = context.getItemInHand().get(DataComponents.ENTITY_DATA);
        if (data == null) return InteractionResult.PASS;
        if (!(context.getLevel() instanceof ServerLevel level)) return InteractionResult.SUCCESS;
        Entity mob = data.type().create(level, EntitySpawnReason.SPAWN_ITEM_USE);
        if (mob == null) return InteractionResult.PASS;
        BlockPos at = context.getClickedPos().relative(context.getClickedFace());
        mob.setPos(at.getX() + 0.5, at.getY(), at.getZ() + 0.5);
        level.addFreshEntity(mob);
        context.getItemInHand().consume(1, context.getPlayer());
        return InteractionResult.SUCCESS;
    }
}
