/*
 * Registers the plain and geometry multiblock cell blocks this addon needs through ModBlocks,
 * keyed by CellBuckets.Plain values, all from one static initializer. The float pairs match
 * strength values used by the sibling block registries, such as 10/12 from
 * SkyBlocksSpace.machine() and 5/60 and 5/6 from StationBlocksSpace.iron(). HYDROBAY_LIT_CELLS is
 * the only registration whose handle is kept.
 */
package com.ralvetix.blocks;

import com.hbm.blocks.ModBlocks;
import com.hbm.blocks.multiblock.CellBuckets;
import com.hbm.blocks.multiblock.GeometryCellPartition;
import com.hbm.blocks.multiblock.MultiblockCellBlock;
import com.hbm.registration.RegistryHandle;
import com.ralvetix.RalveTix;

import java.util.List;

import net.minecraft.world.level.material.MapColor;

/**
 * Shared cell buckets for addon blocks.
 */
public final class SpaceCellBuckets {
    private SpaceCellBuckets() {}

    /**
     * Assigned once, at the end of the static block, and reading it triggers class initialization,
     * which runs every cell registration below.
     */
    public static final RegistryHandle<? extends MultiblockCellBlock> HYDROBAY_LIT_CELLS;

    static {
        ModBlocks.addonPlainCell(RalveTix.REG, "multiblock_cell_unbreakable_m6",
                CellBuckets.Plain.of(-1f, Float.POSITIVE_INFINITY, MapColor.METAL));

        for (CellBuckets.Plain key : List.of(
                CellBuckets.Plain.of(1f, 1f, MapColor.METAL),
                CellBuckets.Plain.of(1f, 1f, MapColor.COLOR_LIGHT_GRAY),
                CellBuckets.Plain.of(1f, 1f, MapColor.TERRACOTTA_CYAN),
                CellBuckets.Plain.of(5f, 60f, MapColor.TERRACOTTA_PURPLE),
                CellBuckets.Plain.of(10f, 12f, MapColor.WOOL),
                CellBuckets.Plain.of(10f, 12f, MapColor.METAL),
                CellBuckets.Plain.of(10f, 12f, MapColor.COLOR_LIGHT_GRAY),
                CellBuckets.Plain.of(10f, 12f, MapColor.PODZOL),
                CellBuckets.Plain.of(10f, 12f, MapColor.TERRACOTTA_MAGENTA),
                CellBuckets.Plain.of(10f, 12f, MapColor.TERRACOTTA_CYAN),
                CellBuckets.Plain.of(10f, 12f, MapColor.TERRACOTTA_BLUE)
        )) {
            // Each key supplies its own registry name through name(), unlike the first call above,
            // which names its cell explicitly.
            ModBlocks.addonPlainCell(RalveTix.REG, key.name(), key);
        }

        ModBlocks.sharedPlainCell(RalveTix.REG, 0, CellBuckets.Plain.of(5f, 60f, MapColor.DIRT));
        ModBlocks.addonGeometryCell(RalveTix.REG, CellBuckets.addAddonGeometry(GeometryCellPartition.STATIC,
                CellBuckets.Plain.of(5f, 6f, MapColor.TERRACOTTA_BLUE), 2));

        HYDROBAY_LIT_CELLS = hydrobayLitCells();
    }

    private static RegistryHandle<? extends MultiblockCellBlock> hydrobayLitCells() {
        // Registers a constant map color named "hydrobay" that is derived from METAL, and the lit
        // cell key uses this color in place of plain METAL.
        MapColor hydrobay = RalveTix.REG.constantMapColor("hydrobay", MapColor.METAL);
        CellBuckets.Plain key = CellBuckets.Plain.of(10f, 12f, hydrobay, 15);
        return ModBlocks.addonPlainCell(RalveTix.REG, "multiblock_cell_hydrobay_lit", key);
    }
}
