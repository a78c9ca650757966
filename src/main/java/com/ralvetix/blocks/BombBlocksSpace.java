/*
 * Registers a bomb block with a server-ticking block entity and a barrel block with a baked model,
 * then lists both in the nukes creative tab. Static fields initialize in textual order before the
 * static block, so every handle exists by the time the tab entries are added.
 */
package com.ralvetix.blocks;

import com.hbm.blockentity.BlockEntityTicks;
import com.hbm.client.model.BarrelModel;
import com.hbm.items.CreativeContents;
import com.hbm.registration.Reg;
import com.hbm.util.RegistryUtil;
import com.ralvetix.RalveTix;
import com.ralvetix.blockentity.bomb.NukeAntimatterBlockEntity;
import com.ralvetix.blocks.bomb.NukeAntimatter;
import com.ralvetix.blocks.generic.BrownBarrelBlock;

import java.util.Set;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.MapColor;

public final class BombBlocksSpace {

    private BombBlocksSpace() {}

    /**
     * Hardness 5 with explosion resistance 3600, so blasts that break ordinary blocks leave this
     * one standing.
     */
    public static final Reg.Handle<NukeAntimatter> NUKE_ANTIMATTER = RalveTix.REG.blockItem("nuke_antimatter",
        NukeAntimatter::new,
        () -> BlockBehaviour.Properties.of()
            .mapColor(MapColor.METAL)
            .strength(5.0F, 3600.0F)
            .noOcclusion()
            .requiresCorrectToolForDrops());

    /**
     * The supplier reads NUKE_ANTIMATTER, so the block must be registered before this type is
     * built, and the type accepts only that one block.
     */
    public static final Reg.BeHandle<NukeAntimatterBlockEntity> NUKE_ANTIMATTER_BE = RalveTix.REG.be("nuke_antimatter",
        () -> new BlockEntityType<>(NukeAntimatterBlockEntity::new, Set.of(NUKE_ANTIMATTER.get())))
            .ticksServerAt(BlockEntityTicks.SERVER);

    /**
     * Far weaker than the bomb: hardness 0.5 and resistance 1.5.
     */
    public static final Reg.Handle<BrownBarrelBlock> OIL_BARREL = RalveTix.REG.blockItem("oil_barrel",
        BrownBarrelBlock::new,
        () -> BlockBehaviour.Properties.of()
            .mapColor(MapColor.METAL)
            .strength(0.5F, 1.5F)
            .noOcclusion()
            .requiresCorrectToolForDrops())
        .bakedBy(() -> new BarrelModel());

    static {
        // The stack suppliers defer get() until the tab is filled.
        CreativeContents.insertBefore(CreativeContents.Tab.NUKES,
            RegistryUtil.id("nuke_fstbmb"),
            () -> new ItemStack(NUKE_ANTIMATTER.get()));
        CreativeContents.insertAfter(CreativeContents.Tab.NUKES,
            RegistryUtil.id("vitrified_barrel"),
            () -> new ItemStack(OIL_BARREL.get()));
    }
}
