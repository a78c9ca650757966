/*
 * Registers a war satellite chip item, stacking to one, and a satellite type that builds
 * SatelliteRailgun instances and serializes them with its CODEC. The static block then links the
 * type to the chip and gives it the "war" description key.
 */
package com.ralvetix.items;

import com.hbm.items.machine.SatelliteChipItem;
import com.hbm.registration.Reg;
import com.hbm.saveddata.satellites.SatelliteType;
import com.ralvetix.RalveTix;
import com.ralvetix.saveddata.satellites.SatelliteItems;
import com.ralvetix.saveddata.satellites.SatelliteRailgun;
import com.ralvetix.saveddata.satellites.SatellitesSpace;

import net.minecraft.resources.Identifier;
import net.minecraft.world.item.Item;

/**
 * The war satellite: its chip item and its satellite type, backed by
 * {@link SatelliteRailgun}.
 */
public final class WarItemsSpace {

    public static final Reg.Handle<SatelliteChipItem> SAT_WAR = RalveTix.REG.item(
            "sat_war", SatelliteChipItem::new, () -> new Item.Properties().stacksTo(1));

    public static final SatelliteType WAR = SatelliteType.register(
            "war",
            Identifier.fromNamespaceAndPath("ralvetix", "sat_war"),
            "WAR",
            "SatelliteRailgun",
            SatelliteRailgun::new,
            SatelliteRailgun.CODEC,
            null);

    static {
        // Static initializers run in source order, so WAR and SAT_WAR are already set when this
        // block runs.
        SatellitesSpace.satellite(WAR, 0.0F, 0.0F, 0.0F, SAT_WAR);
        SatelliteItems.description(WAR, "war");
    }

    private WarItemsSpace() {}
}
