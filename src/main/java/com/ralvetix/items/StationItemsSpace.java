/*
 * Registers an item data component that holds a list of global positions and a transporter linker
 * item limited to one per stack, then adds the linker to the control creative tab. The component
 * is declared first, so it is registered before the item handle and the static block.
 */
package com.ralvetix.items;

import com.hbm.items.CreativeContents;
import com.hbm.registration.Reg;
import com.hbm.registration.Registrar;
import com.hbm.registration.RegistryHandle;
import com.hbm.util.RegistryUtil;
import com.ralvetix.RalveTix;
import com.ralvetix.items.tool.TransporterLinkerItem;

import java.util.List;

import net.minecraft.core.GlobalPos;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public final class StationItemsSpace {

    /**
     * The list is saved through GlobalPos.CODEC.listOf() and sent over the network through
     * GlobalPos.STREAM_CODEC wrapped by ByteBufCodecs.list(), so the positions are kept both on
     * save and on synchronisation; an empty list is a valid value for both codecs.
     */
    public static final RegistryHandle<DataComponentType<List<GlobalPos>>> TRANSPORTER_LINKS = Registrar.registerDataComponent(
            "ralvetix:transporter_links",
            DataComponentType.<List<GlobalPos>>builder()
                    .persistent(GlobalPos.CODEC.listOf())
                    .networkSynchronized(GlobalPos.STREAM_CODEC.apply(ByteBufCodecs.list()))
                    .build()
    );

    public static final Reg.Handle<TransporterLinkerItem> TRANSPORTER_LINKER = RalveTix.REG.item(
            "transporter_linker",
            TransporterLinkerItem::new,
            () -> new Item.Properties().stacksTo(1)
    );

    static {
        CreativeContents.insertAfter(
                CreativeContents.Tab.CONTROL,
                RegistryUtil.id("inf_water_mk2"),
                () -> new ItemStack(TRANSPORTER_LINKER.get())
        );
    }

    private StationItemsSpace() {
    }
}
