// Stand-in for the HBM Nuclear Tech base mod (hazards), written for this project; not that program's code.
package com.hbm.hazard.type;
import com.hbm.hazard.modifier.HazardModifier;
import java.util.List;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
public interface HazardKind {
    void onUpdate(LivingEntity holder, float level, ItemStack stack);
    default void onDropped(ItemEntity entity, float level) {}
    default void appendTooltip(Player player, List<Component> tooltip, float level, ItemStack stack, List<HazardModifier> mods) {}
}
