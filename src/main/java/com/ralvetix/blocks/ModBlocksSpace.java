/*
 * Registers terrain blocks and the milk reformer machine through the shared registrar, each with a
 * block item. Most stone-like entries share rock(), which fixes hardness, resistance, stone sound
 * and the need for the correct tool. They then differ only in map colour. Loose materials such as
 * sand, dry ice and clay build their own properties inline and set no tool requirement.
 */
package com.ralvetix.blocks;

import com.hbm.blocks.generic.BaseFallingBlock;
import com.hbm.registration.Reg;
import com.ralvetix.RalveTix;
import com.ralvetix.blocks.machine.MilkReformerBlock;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.MapColor;

/**
 * Surface blocks of the moons and planets, and the milk reformer. The terrain blocks read these
 * for their biomes, furnaces and pumps.
 */
public final class ModBlocksSpace {
    private ModBlocksSpace() {}

    /**
     * Returns a new Properties on each call, with hardness 1.5 and resistance 6. A caller may
     * chain over it without affecting the others, as DUNA_COBBLE does.
     */
    private static BlockBehaviour.Properties rock(MapColor color) {
        return BlockBehaviour.Properties.of()
                .mapColor(color)
                .strength(1.5F, 6.0F)
                .sound(SoundType.STONE)
                .requiresCorrectToolForDrops();
    }

    /**
     * Hardness and resistance are both 0.5, and no tool requirement is set, so it drops when
     * broken by hand.
     */
    public static final Reg.Handle<BaseFallingBlock> DUNA_SANDS = RalveTix.REG.blockItem(
            "duna_sands", BaseFallingBlock::new,
            () -> BlockBehaviour.Properties.of().mapColor(MapColor.COLOR_ORANGE)
                    .strength(0.5F, 0.5F).sound(SoundType.SAND));
    /**
     * The strength call after rock() replaces its values, giving hardness 2.0. Resistance stays 6
     * and the sound and tool rule are kept.
     */
    public static final Reg.Handle<Block> DUNA_COBBLE = RalveTix.REG.blockItem(
            "duna_cobble", Block::new, () -> rock(MapColor.COLOR_ORANGE).strength(2.0F, 6.0F));
    /**
     * Frozen carbon dioxide; FluidContainersSpace empties one block into 1000 mB of it.
     */
    public static final Reg.Handle<Block> DRY_ICE = RalveTix.REG.blockItem(
            "dry_ice", Block::new,
            () -> BlockBehaviour.Properties.of().mapColor(MapColor.SNOW)
                    .strength(0.5F, 0.5F).sound(SoundType.GLASS));
    /**
     * Built inline rather than from rock(), so it needs no correct tool and sounds like gravel.
     */
    public static final Reg.Handle<Block> FERRIC_CLAY = RalveTix.REG.blockItem(
            "ferric_clay", Block::new,
            () -> BlockBehaviour.Properties.of().mapColor(MapColor.TERRACOTTA_RED)
                    .strength(0.6F, 0.6F).sound(SoundType.GRAVEL));
    /**
     * The stone entries below differ only in map colour. The two Moho blocks share identical
     * properties, as do the three Minmus blocks, so within each group only the id tells them
     * apart.
     */
    public static final Reg.Handle<Block> IKE_STONE = RalveTix.REG.blockItem(
            "ike_stone", Block::new, () -> rock(MapColor.STONE));
    public static final Reg.Handle<Block> DRES_ROCK = RalveTix.REG.blockItem(
            "dres_rock", Block::new, () -> rock(MapColor.DEEPSLATE));
    public static final Reg.Handle<Block> MOHO_REGOLITH = RalveTix.REG.blockItem(
            "moho_regolith", Block::new, () -> rock(MapColor.COLOR_RED));
    public static final Reg.Handle<Block> MOHO_STONE = RalveTix.REG.blockItem(
            "moho_stone", Block::new, () -> rock(MapColor.COLOR_RED));
    public static final Reg.Handle<Block> MINMUS_REGOLITH = RalveTix.REG.blockItem(
            "minmus_regolith", Block::new, () -> rock(MapColor.COLOR_LIGHT_GREEN));
    public static final Reg.Handle<Block> MINMUS_STONE = RalveTix.REG.blockItem(
            "minmus_stone", Block::new, () -> rock(MapColor.COLOR_LIGHT_GREEN));
    public static final Reg.Handle<Block> MINMUS_SMOOTH = RalveTix.REG.blockItem(
            "minmus_smooth", Block::new, () -> rock(MapColor.COLOR_LIGHT_GREEN));
    public static final Reg.Handle<Block> MOON_ROCK = RalveTix.REG.blockItem(
            "moon_rock", Block::new, () -> rock(MapColor.COLOR_LIGHT_GRAY));

    /**
     * Same hardness, resistance, tool rule and occlusion setting as the machine helpers in the
     * other registries, but written out here. Its block entity type is bound in
     * ModBlockEntitiesSpace.
     */
    public static final Reg.Handle<MilkReformerBlock> MACHINE_MILK_REFORMER = RalveTix.REG.blockItem(
            "machine_milk_reformer", MilkReformerBlock::new,
            () -> BlockBehaviour.Properties.of().mapColor(MapColor.METAL)
                    .strength(10.0F, 12.0F).requiresCorrectToolForDrops().noOcclusion());
}
