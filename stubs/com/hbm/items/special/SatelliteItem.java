// Stand-in for the HBM Nuclear Tech base mod (satellite items), written for this project; not that program's code.
package com.hbm.items.special;
import com.hbm.util.Hook;
import java.util.function.BiConsumer;
import java.util.function.Consumer;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.component.TooltipDisplay;
import net.minecraft.world.level.Level;
import org.jspecify.annotations.Nullable;
public class SatelliteItem extends Item {
    public static final Hook<BiConsumer<ItemStack, Consumer<Component>>> DESCRIBE = new Hook<>();
    public static final Hook<Use> USE = new Hook<>();
    public SatelliteItem(Item.Properties props) { super(props); }
    /** The first installed use hook that answers decides; with none, the plain item's use. */
    @Override public InteractionResult use(Level level, Player player, InteractionHand hand) {
        for (Use hook : USE.installed().values()) { InteractionResult r = hook.use(level, player, hand); if (r != null) return r; }
        return super.use(level, player, hand);
    }
    @Override public void appendHoverText(ItemStack stack, TooltipContext context, TooltipDisplay display, Consumer<Component> adder, TooltipFlag flag) { DESCRIBE.installed().values().forEach(d -> d.accept(stack, adder)); }
    public interface Use { @Nullable InteractionResult use(Level level, Player player, InteractionHand hand); }
}
