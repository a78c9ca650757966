// Stand-in for the HBM Nuclear Tech base mod (mob spawner items), written for this project; not that program's code.
package com.hbm.items.special;
import java.util.function.Consumer;
import java.util.function.Supplier;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.item.Item;
public class ChopperItem extends Item {
    public final Supplier<? extends EntityType<?>> type;
    public final int cost;
    public final Consumer<Mob> setup;
    public ChopperItem(Item.Properties props, Supplier<? extends EntityType<?>> type, int cost, Consumer<Mob> setup) { super(props); this.type = type; this.cost = cost; this.setup = setup; }
}
