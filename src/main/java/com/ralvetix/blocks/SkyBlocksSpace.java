/*
 * Registers the Dyson launcher, receiver, three converters and the orrery as blocks with items,
 * all built from one shared property recipe, and then lists them in the machines creative tab.
 * Java runs the static initializer after the field initializers above it in source order, so every
 * handle in the loop is already assigned when it is read. Only the launcher and receiver get a
 * DescBlockItem factory; the others use whatever item the three-argument blockItem creates.
 */
package com.ralvetix.blocks;

import com.hbm.items.CreativeContents;
import com.hbm.items.DescBlockItem;
import com.hbm.registration.Reg;
import com.hbm.util.RegistryUtil;
import com.ralvetix.RalveTix;
import com.ralvetix.blocks.generic.OrreryBlock;
import com.ralvetix.blocks.machine.DysonConverterAnatmogenesisBlock;
import com.ralvetix.blocks.machine.DysonConverterHEBlock;
import com.ralvetix.blocks.machine.DysonConverterTUBlock;
import com.ralvetix.blocks.machine.DysonLauncherBlock;
import com.ralvetix.blocks.machine.DysonReceiverBlock;

import java.util.List;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.MapColor;

/**
 * Space block registrations through the shared registry.
 */
public final class SkyBlocksSpace {
    private SkyBlocksSpace() {}

    /**
     * Builds a new Properties object on each call, and it is passed as a method reference, so each
     * block gets its own instance. It sets hardness 10 and blast resistance 12, makes drops need
     * the right tool, and uses noOcclusion so the block does not hide the faces of neighbouring
     * blocks.
     */
    private static BlockBehaviour.Properties machine() {
        return BlockBehaviour.Properties.of()
                .mapColor(MapColor.METAL)
                .strength(10.0F, 12.0F)
                .requiresCorrectToolForDrops()
                .noOcclusion();
    }

    public static final Reg.Handle<DysonLauncherBlock> DYSON_LAUNCHER = RalveTix.REG.blockItem(
            "dyson_launcher",
            DysonLauncherBlock::new,
            SkyBlocksSpace::machine,
            (b, p) -> new DescBlockItem(b, p, 2)
    );

    public static final Reg.Handle<DysonReceiverBlock> DYSON_RECEIVER = RalveTix.REG.blockItem(
            "dyson_receiver",
            DysonReceiverBlock::new,
            SkyBlocksSpace::machine,
            (b, p) -> new DescBlockItem(b, p, 2)
    );

    public static final Reg.Handle<DysonConverterTUBlock> DYSON_CONVERTER_TU = RalveTix.REG.blockItem(
            "dyson_converter_tu",
            DysonConverterTUBlock::new,
            SkyBlocksSpace::machine
    );

    public static final Reg.Handle<DysonConverterHEBlock> DYSON_CONVERTER_HE = RalveTix.REG.blockItem(
            "dyson_converter_he",
            DysonConverterHEBlock::new,
            SkyBlocksSpace::machine
    );

    public static final Reg.Handle<DysonConverterAnatmogenesisBlock> DYSON_CONVERTER_ANATMOGENESIS = RalveTix.REG.blockItem(
            "dyson_converter_anatmogenesis",
            DysonConverterAnatmogenesisBlock::new,
            SkyBlocksSpace::machine
    );

    public static final Reg.Handle<OrreryBlock> ORRERY = RalveTix.REG.blockItem(
            "orrery",
            OrreryBlock::new,
            SkyBlocksSpace::machine
    );

    static {
        // Insert new blocks before drone patrol in creative tab
        for (ItemLike e : List.of(DYSON_LAUNCHER, DYSON_RECEIVER, DYSON_CONVERTER_TU, DYSON_CONVERTER_HE, DYSON_CONVERTER_ANATMOGENESIS, ORRERY)) {
            // The lambda captures this iteration's handle, so each supplier builds a stack of its
            // own block when the tab is filled.
            CreativeContents.insertBefore(CreativeContents.Tab.MACHINES, RegistryUtil.id("drone_patrol"), () -> new ItemStack(e));
        }
    }
}
