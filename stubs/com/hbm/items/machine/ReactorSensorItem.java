// Stand-in for the HBM Nuclear Tech base mod (reactor sensors), written for this project; not that program's code.
package com.hbm.items.machine;
import com.hbm.items.ModDataComponents;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BiFunction;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.context.UseOnContext;
public class ReactorSensorItem extends Item {
    public static final List<BiFunction<UseOnContext, BlockPos, InteractionResult>> TARGETS = new ArrayList<>();
    public ReactorSensorItem(Item.Properties props) { super(props); }
    public static void addonTarget(BiFunction<UseOnContext, BlockPos, InteractionResult> target) { TARGETS.add(target); }
    public static InteractionResult recordPosition(UseOnContext context, Component message) {
        context.getItemInHand().set(ModDataComponents.REACTOR_POS.get(), context.getClickedPos());
        if (context.getPlayer() != null && !context.getLevel().isClientSide()) announce(context.getPlayer(), message);
        return InteractionResult.SUCCESS;
    }
    public static void announce(Player player, Component message) { player.sendSystemMessage(message); }
    public static void confirm(UseOnContext context) {}
}
