/*
 * Registers four block entity types, each bound through Set.of to exactly one block handle from
 * TerrainBlocksSpace, and records which sides tick each one. The block lookup sits inside each
 * supplier, so TerrainBlocksSpace handles are read only when the registry builds the type, not
 * when this class loads.
 */
package com.ralvetix.blocks;

import com.hbm.blockentity.BlockEntityTicks;
import com.hbm.registration.Reg;
import com.ralvetix.RalveTix;
import com.ralvetix.blockentity.deco.GeysirDCMBlockEntity;
import com.ralvetix.blockentity.deco.GeysirSpaceBlockEntity;
import com.ralvetix.blockentity.deco.LightningVolcanoBlockEntity;
import com.ralvetix.blockentity.machine.AlgaeFilmBlockEntity;

import java.util.Set;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;

public final class TerrainBlockEntitiesSpace {

    private TerrainBlockEntitiesSpace() {
    }

    /**
     * The id "geysir" serves the GEYSIR_VOLCANIC block and registers only a server tick, as
     * ALGAE_FILM does.
     */
    public static final Reg.BeHandle<GeysirSpaceBlockEntity> GEYSIR = RalveTix.REG.be(
            "geysir",
            () -> new BlockEntityType<>(GeysirSpaceBlockEntity::new, Set.<Block>of(TerrainBlocksSpace.GEYSIR_VOLCANIC.get()))
    ).ticksServerAt(BlockEntityTicks.SERVER);

    /**
     * Registers both a server and a client tick, as GEYSIR_DCM does, so the block entity is driven
     * on both sides.
     */
    public static final Reg.BeHandle<LightningVolcanoBlockEntity> LIGHTNING_VOLCANO = RalveTix.REG.be(
            "lightning_volcano",
            () -> new BlockEntityType<>(LightningVolcanoBlockEntity::new, Set.<Block>of(TerrainBlocksSpace.GEYSIR_ELECTRIC.get()))
    ).ticksServerAt(BlockEntityTicks.SERVER).ticksClientAt(BlockEntityTicks.CLIENT);

    public static final Reg.BeHandle<GeysirDCMBlockEntity> GEYSIR_DCM = RalveTix.REG.be(
            "geysir_dcm",
            () -> new BlockEntityType<>(GeysirDCMBlockEntity::new, Set.<Block>of(TerrainBlocksSpace.GEYSIR_CHLORIC.get()))
    ).ticksServerAt(BlockEntityTicks.SERVER).ticksClientAt(BlockEntityTicks.CLIENT);

    public static final Reg.BeHandle<AlgaeFilmBlockEntity> ALGAE_FILM = RalveTix.REG.be(
            "algae_film",
            () -> new BlockEntityType<>(AlgaeFilmBlockEntity::new, Set.<Block>of(TerrainBlocksSpace.ALGAE_FILM.get()))
    ).ticksServerAt(BlockEntityTicks.SERVER);
}
