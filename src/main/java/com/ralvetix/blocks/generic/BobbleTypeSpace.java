/*
 * Lists this module's bobblehead types. Each constant builds its stack by passing itself to the
 * shared bobblehead handle in TrinketsSpace.
 */
package com.ralvetix.blocks.generic;

import com.ralvetix.blocks.TrinketsSpace;

import net.minecraft.world.item.ItemStack;

/**
 * Bobblehead variants from this module, placed on the shared bobblehead block. GWEN has its own
 * item class; see TrinketsSpace.
 */
public enum BobbleTypeSpace {
    GWEN,
    JUICE,
    JAMESH_2,
    MRKIMKIMORA;

    /** One bobblehead of this type, as the base types give theirs. */
    public ItemStack stack() { return TrinketsSpace.BOBBLEHEADS.stack(this); }
}
