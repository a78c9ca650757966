/*
 * Adds plushie and bobblehead variants: each enum constant gets its own item that places the
 * shared ModBlocks.PLUSHIE or ModBlocks.BOBBLEHEAD block. The static block splices the new types
 * into each block's TYPES list after existing entries, then adds creative tab entries after
 * matching existing items.
 */
package com.ralvetix.blocks;

import com.hbm.blocks.ModBlocks;
import com.hbm.blocks.generic.BobbleBlock;
import com.hbm.blocks.generic.PlushieBlock;
import com.hbm.items.CreativeContents;
import com.hbm.items.block.PlushieBlockItem;
import com.hbm.items.block.TrinketBlockItem;
import com.hbm.registration.ItemFamily;
import com.hbm.util.RegistryUtil;
import com.ralvetix.RalveTix;
import com.ralvetix.blocks.generic.BobbleTypeSpace;
import com.ralvetix.blocks.generic.PlushieTypeSpace;
import com.ralvetix.items.block.BobbleGwenBlockItem;

import java.util.Locale;

import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;

public final class TrinketsSpace {

    private TrinketsSpace() {
    }

    /**
     * Ids come from the enum name lowercased with Locale.ROOT, so TETO gives plushie_teto whatever
     * the default locale is.
     */
    public static final ItemFamily<PlushieTypeSpace, PlushieBlockItem> PLUSHIES = RalveTix.REG.family(
            PlushieTypeSpace.values(),
            t -> "plushie_" + t.name().toLowerCase(Locale.ROOT),
            (p, t) -> new PlushieBlockItem(ModBlocks.PLUSHIE.get(), p, t),
            Item.Properties::new);

    /**
     * Only GWEN gets BobbleGwenBlockItem; every other type gets the generic TrinketBlockItem
     * carrying its type.
     */
    public static final ItemFamily<BobbleTypeSpace, TrinketBlockItem<BobbleTypeSpace>> BOBBLEHEADS = RalveTix.REG.family(
            BobbleTypeSpace.values(),
            t -> "bobblehead_" + t.name().toLowerCase(Locale.ROOT),
            (p, t) -> t == BobbleTypeSpace.GWEN
                    ? new BobbleGwenBlockItem(ModBlocks.BOBBLEHEAD.get(), p)
                    : new TrinketBlockItem<>(ModBlocks.BOBBLEHEAD.get(), p, t),
            Item.Properties::new);

    static {
        // These three calls share the HUNDUN anchor; if addAfter inserts directly after the
        // anchor, the result reads NERU, MIKU, TETO. FATO is anchored to DERG instead.
        PlushieBlock.TYPES.addAfter(PlushieBlock.PlushieType.HUNDUN, PlushieTypeSpace.TETO);
        PlushieBlock.TYPES.addAfter(PlushieBlock.PlushieType.HUNDUN, PlushieTypeSpace.MIKU);
        PlushieBlock.TYPES.addAfter(PlushieBlock.PlushieType.HUNDUN, PlushieTypeSpace.NERU);
        PlushieBlock.TYPES.addAfter(PlushieBlock.PlushieType.DERG,
                PlushieTypeSpace.FATO);

        BobbleBlock.TYPES.addAfter(BobbleBlock.BobbleType.CIRNO, BobbleTypeSpace.GWEN);
        BobbleBlock.TYPES.addAfter(BobbleBlock.BobbleType.CIRNO, BobbleTypeSpace.JUICE);
        BobbleBlock.TYPES.addAfter(BobbleBlock.BobbleType.CIRNO, BobbleTypeSpace.JAMESH_2);
        BobbleBlock.TYPES.addAfter(BobbleBlock.BobbleType.MELLOW,
                BobbleTypeSpace.MRKIMKIMORA);

        // The enhanced-for variable is a fresh effectively final variable on each pass, so each
        // supplier captures its own type rather than the last one.
        for (PlushieTypeSpace type : new PlushieTypeSpace[]{PlushieTypeSpace.TETO,
                PlushieTypeSpace.MIKU, PlushieTypeSpace.NERU}) {
            CreativeContents.insertAfter(CreativeContents.Tab.BLOCKS,
                    RegistryUtil.id("plushie_hundun"), () -> PLUSHIES.stack(type));
        }

        for (BobbleTypeSpace type : new BobbleTypeSpace[]{BobbleTypeSpace.GWEN,
                BobbleTypeSpace.JUICE, BobbleTypeSpace.JAMESH_2}) {
            CreativeContents.insertAfter(CreativeContents.Tab.BLOCKS,
                    RegistryUtil.id("bobblehead_cirno"), () -> BOBBLEHEADS.stack(type));
        }

        // Placed after bobblehead_mellow, matching the MELLOW anchor used for its TYPES entry.
        CreativeContents.insertAfter(CreativeContents.Tab.BLOCKS,
                RegistryUtil.id("bobblehead_mellow"),
                () -> BOBBLEHEADS.stack(BobbleTypeSpace.MRKIMKIMORA));
    }
}
