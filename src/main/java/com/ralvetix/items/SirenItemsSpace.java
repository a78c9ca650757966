/*
 * Registers a family of cassette items, one for each of the two listed track types, and adds both
 * to the TEMPLATES creative tab after "siren_track_razortrain". Each member is named
 * "siren_track_" plus its lowercased type, giving "siren_track_disembodied" and
 * "siren_track_suicide". TRACKS.stack(type) returns the stack of the family member for that type.
 */
package com.ralvetix.items;

import com.hbm.items.CreativeContents;
import com.hbm.items.ModItems;
import com.hbm.items.machine.CassetteItem;
import com.hbm.registration.ItemFamily;
import com.hbm.util.RegistryUtil;
import com.ralvetix.RalveTix;

import java.util.Locale;

import net.minecraft.world.item.Item;

public final class SirenItemsSpace {
    public static final ItemFamily<CassetteItem.TrackType, CassetteItem> TRACKS =
            RalveTix.REG.family(
                    new CassetteItem.TrackType[] { CassetteItem.TrackType.DISEMBODIED, CassetteItem.TrackType.SUICIDE },
                    t -> "siren_track_" + t.name().toLowerCase(Locale.ROOT),
                    (props, t) -> new CassetteItem(props),
                    () -> new Item.Properties().stacksTo(1))
                    .joins(ModItems.SIREN_TRACK);

    static {
        // Both tracks use the same anchor, "siren_track_razortrain". The suppliers call
        // TRACKS.stack only when the tab is built.
        CreativeContents.insertAfter(CreativeContents.Tab.TEMPLATES, RegistryUtil.id("siren_track_razortrain"),
                () -> TRACKS.stack(CassetteItem.TrackType.DISEMBODIED));
        CreativeContents.insertAfter(CreativeContents.Tab.TEMPLATES, RegistryUtil.id("siren_track_razortrain"),
                () -> TRACKS.stack(CassetteItem.TrackType.SUICIDE));
    }

    private SirenItemsSpace() {}
}
