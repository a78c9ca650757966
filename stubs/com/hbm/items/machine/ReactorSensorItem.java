// Stand-in for the HBM Nuclear Tech base mod (reactor sensors), written for this project; not that program's code.
package com.hbm.items.machine;
import com.hbm.blocks.multiblock.MultiblockSurface;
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
    /** Each add-on target in turn, with the multiblock core of the clicked block, until one acts. */
    public InteractionResult useOn(UseOnContext context) {
        for (BiFunction<UseOnContext, BlockPos, InteractionResult> target : TARGETS) {
            InteractionResult result = target.apply(context, MultiblockSurface.coreOfAny(context.getLevel(), context.getClickedPos()));
            if (result != InteractionResult.PASS) return result;
        }
        return InteractionResult.PASS;
    }
    public static void addonTarget(BiFunction<UseOnContext, BlockPos, InteractionResult> target) { TARGETS.add(target); }
    public static InteractionResult recordPosition(UseOnContext context, Component message) {
        context.getItemInHand().set(ModDataComponents.REACTOR_POS.get(), context.getClickedPos());
        if (context.getPlayer() != null && !context.getLevel().isClientSide()) announce(context.getPlayer(), message);
        return InteractionResult.SUCCESS;
    }
    public static void announce(Player player, Component message) { player.sendSystemMessage(message); }
    public static void confirm(UseOnContext context) {}
}
