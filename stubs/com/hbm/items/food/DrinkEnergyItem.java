// Stand-in for the HBM Nuclear Tech base mod (energy drinks), written for this project; not that program's code.
package com.hbm.items.food;
import java.util.function.Consumer;
import java.util.function.Supplier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import org.jspecify.annotations.Nullable;
public class DrinkEnergyItem extends Item {
    public final @Nullable Supplier<? extends Item> container;
    public final boolean requiresOpener;
    public final Consumer<Player> effect;
    public DrinkEnergyItem(Item.Properties props, @Nullable Supplier<? extends Item> container, boolean requiresOpener, Consumer<Player> effect) { super(props); this.container = container; this.requiresOpener = requiresOpener; this.effect = effect; }
    /** Drunk: the effect runs on the server, one is used up and an emptied last one hands back its container. */
    public ItemStack finishUsingItem(ItemStack stack, Level level, LivingEntity entity) {
        if (level instanceof ServerLevel && entity instanceof Player player) effect.accept(player);
        stack.consume(1, entity);
        return stack.isEmpty() && container != null ? new ItemStack(container.get()) : stack;
    }
}
