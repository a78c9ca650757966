// Stand-in for the HBM Nuclear Tech base mod (handlers), written for this project; not that program's code.
package com.hbm.handler;
import net.minecraft.world.item.ItemStack;
public record BobmazonOffer(ItemStack offer, BobmazonRequirement requirement, int cost) {}
