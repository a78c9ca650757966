// Stand-in for the HBM Nuclear Tech base mod (handlers), written for this project; not that program's code.
package com.hbm.handler;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;
import java.util.function.Supplier;
import net.minecraft.world.item.ItemStack;
public final class BobmazonOffers {
    public record Special(Predicate<ItemStack> catalogue, Supplier<BobmazonOffer> offer) {}
    public static final List<Special> SPECIAL = new ArrayList<>();
    public static void addonSpecial(Predicate<ItemStack> catalogue, Supplier<BobmazonOffer> offer) { SPECIAL.add(new Special(catalogue, offer)); }
}
