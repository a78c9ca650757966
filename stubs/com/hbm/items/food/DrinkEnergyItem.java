// Stand-in for the HBM Nuclear Tech base mod (energy drinks), written for this project; not that program's code.
package com.hbm.items.food;
import java.util.function.Consumer;
import java.util.function.Supplier;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import org.jspecify.annotations.Nullable;
public class DrinkEnergyItem extends Item {
    public final @Nullable Supplier<? extends Item> container;
    public final boolean requiresOpener;
    public final Consumer<Player> effect;
    public DrinkEnergyItem(Item.Properties props, @Nullable Supplier<? extends Item> container, boolean requiresOpener, Consumer<Player> effect) { super(props); this.container = container; this.requiresOpener = requiresOpener; this.effect = effect; }
}
