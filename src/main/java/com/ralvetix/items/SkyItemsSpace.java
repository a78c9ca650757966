/*
 * Registers a satellite item limited to stacks of one, a plain item, and a satellite type whose
 * identifier names the same path as that satellite item. The static block then ties the type to
 * its item handle, attaches a description key and adds both items to creative tabs. Java runs the
 * static block after the static fields above it, so the handles and the type already exist when
 * the block uses them.
 */
package com.ralvetix.items;

import com.hbm.items.CreativeContents;
import com.hbm.items.special.SatelliteItem;
import com.hbm.registration.Reg;
import com.hbm.saveddata.satellites.SatelliteType;
import com.hbm.util.RegistryUtil;
import com.ralvetix.RalveTix;
import com.ralvetix.saveddata.satellites.SatelliteDysonRelay;
import com.ralvetix.saveddata.satellites.SatelliteItems;
import com.ralvetix.saveddata.satellites.SatellitesSpace;

import net.minecraft.resources.Identifier;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public final class SkyItemsSpace {

    public static final Reg.Handle<Item> SWARM_MEMBER = RalveTix.REG.item("swarm_member", Item::new, Item.Properties::new);

    public static final Reg.Handle<SatelliteItem> SAT_DYSON_RELAY = RalveTix.REG.item("sat_dyson_relay", SatelliteItem::new, () -> new Item.Properties().stacksTo(1));

    public static final SatelliteType DYSON_RELAY =
            SatelliteType.register("dyson_relay", Identifier.fromNamespaceAndPath("ralvetix", "sat_dyson_relay"), "DYSON_RELAY", "SatelliteDysonRelay", SatelliteDysonRelay::new, SatelliteDysonRelay.CODEC, null);
    static {
        SatellitesSpace.satellite(DYSON_RELAY, 1.0F, 0.9F, 0.8F, SAT_DYSON_RELAY);
        SatelliteItems.description(DYSON_RELAY, "dyson_relay");
        // The stack is built inside the supplier, so the item handle is only read when the
        // supplier is called, not while this class initializes.
        CreativeContents.insertAfter(CreativeContents.Tab.MISSILES, RegistryUtil.id("sat_chip"), () -> new ItemStack(SAT_DYSON_RELAY.get()));
        CreativeContents.insertAfter(CreativeContents.Tab.PARTS, RegistryUtil.id("crystal_charred"), () -> new ItemStack(SWARM_MEMBER.get()));
    }

    private SkyItemsSpace() {
    }
}
