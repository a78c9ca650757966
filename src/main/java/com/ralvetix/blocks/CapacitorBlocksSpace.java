/*
 * Registers one capacitor block, built from the shared CapacitorBlock class with a fixed power
 * value and paired with its own item class. It then lists the block after the copper capacitor in
 * the machines tab.
 */
package com.ralvetix.blocks;

import com.hbm.blocks.machine.storage.CapacitorBlock;
import com.hbm.items.CreativeContents;
import com.hbm.registration.Reg;
import com.hbm.util.RegistryUtil;
import com.ralvetix.RalveTix;
import com.ralvetix.items.block.CapacitorComplexItem;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.MapColor;

public final class CapacitorBlocksSpace {

    private CapacitorBlocksSpace() {}

    /**
     * Fits in a long with room to spare, since Long.MAX_VALUE is about 9.22e18, roughly 92 times
     * larger.
     */
    public static final long COMPLEX_POWER = 100_000_000_000_000_000L; // 1e17

    public static final Reg.Handle<CapacitorBlock> CAPACITOR_COMPLEX = RalveTix.REG.blockItem("capacitor_complex",
        props -> new CapacitorBlock(COMPLEX_POWER, props),
        () -> BlockBehaviour.Properties.of()
            .mapColor(MapColor.METAL)
            .strength(5.0F, 6.0F)
            .requiresCorrectToolForDrops()
            .noOcclusion(),
        CapacitorComplexItem::new);

    static {
        // The stack is only built once the tab is filled, when the handle can resolve.
        CreativeContents.insertAfter(CreativeContents.Tab.MACHINES,
            RegistryUtil.id("capacitor_copper"),
            () -> new ItemStack(CAPACITOR_COMPLEX.get()));
    }
}
