// Stand-in for the HBM Nuclear Tech base mod (oil detectors), written for this project; not that program's code.
package com.hbm.items.tool;
import com.hbm.util.Hook;
import java.util.function.BiFunction;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.Level;
public class OilDetectorItem extends Item {
    public static final Hook<BiFunction<Level, Player, Component>> READING = new Hook<>();
    public OilDetectorItem(Item.Properties props) { super(props); }
    /** The server tells the user each installed reading. */
    @Override public InteractionResult use(Level level, Player player, InteractionHand hand) {
        if (!level.isClientSide()) READING.installed().values().forEach(r -> player.sendSystemMessage(r.apply(level, player)));
        return InteractionResult.SUCCESS;
    }
}
