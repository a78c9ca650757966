/*
 * Registers the block entity types for the atmosphere machines through the shared registrar. Each
 * type is bound to exactly one block from AtmosphereBlocksSpace, and each chooses which sides tick
 * it. All six tick on the server. The air vent, scrubber, compressor and emitter also tick on the
 * client, while the tower and editor do not. The block handles are read only inside the type
 * suppliers, so a block is looked up when its type is built, not when this class loads.
 */
package com.ralvetix.blocks;

import com.hbm.blockentity.BlockEntityTicks;
import com.hbm.registration.Reg;
import com.ralvetix.RalveTix;
import com.ralvetix.blockentity.machine.AirPumpBlockEntity;
import com.ralvetix.blockentity.machine.AirScrubberBlockEntity;
import com.ralvetix.blockentity.machine.AtmoTowerBlockEntity;
import com.ralvetix.blockentity.machine.AtmosphereEditorBlockEntity;
import com.ralvetix.blockentity.machine.AtmosphericCompressorBlockEntity;
import com.ralvetix.blockentity.machine.AtmosphericEmitterBlockEntity;

import java.util.Set;

import net.minecraft.world.level.block.entity.BlockEntityType;

public final class AtmosphereBlockEntitiesSpace {

	/**
	 * Registered under the id air_vent and valid only on the AIR_VENT block.
	 */
	public static final Reg.BeHandle<AirPumpBlockEntity> AIR_PUMP = RalveTix.REG.be("air_vent", () -> new BlockEntityType<>(AirPumpBlockEntity::new, Set.of(AtmosphereBlocksSpace.AIR_VENT.get()))).ticksServerAt(BlockEntityTicks.SERVER).ticksClientAt(BlockEntityTicks.CLIENT);
	public static final Reg.BeHandle<AirScrubberBlockEntity> AIR_SCRUBBER = RalveTix.REG.be("air_scrubber", () -> new BlockEntityType<>(AirScrubberBlockEntity::new, Set.of(AtmosphereBlocksSpace.AIR_SCRUBBER.get()))).ticksServerAt(BlockEntityTicks.SERVER).ticksClientAt(BlockEntityTicks.CLIENT);
	public static final Reg.BeHandle<AtmoTowerBlockEntity> ATMO_TOWER = RalveTix.REG.be("atmospheric_tower", () -> new BlockEntityType<>(AtmoTowerBlockEntity::new, Set.of(AtmosphereBlocksSpace.MACHINE_ATMO_TOWER.get()))).ticksServerAt(BlockEntityTicks.SERVER);
	/**
	 * The compressor type takes the id atmospheric_vent and sits on MACHINE_ATMO_VENT.
	 */
	public static final Reg.BeHandle<AtmosphericCompressorBlockEntity> ATMOSPHERIC_COMPRESSOR = RalveTix.REG.be("atmospheric_vent", () -> new BlockEntityType<>(AtmosphericCompressorBlockEntity::new, Set.of(AtmosphereBlocksSpace.MACHINE_ATMO_VENT.get()))).ticksServerAt(BlockEntityTicks.SERVER).ticksClientAt(BlockEntityTicks.CLIENT);
	/**
	 * The only type that uses the SERVER_WITH_SOUND ticker instead of SERVER.
	 */
	public static final Reg.BeHandle<AtmosphericEmitterBlockEntity> ATMOSPHERIC_EMITTER = RalveTix.REG.be("atmo_emitter", () -> new BlockEntityType<>(AtmosphericEmitterBlockEntity::new, Set.of(AtmosphereBlocksSpace.MACHINE_ATMO_EMITTER.get()))).ticksServerAt(BlockEntityTicks.SERVER_WITH_SOUND).ticksClientAt(BlockEntityTicks.CLIENT);
	public static final Reg.BeHandle<AtmosphereEditorBlockEntity> ATMOSPHERE_EDITOR = RalveTix.REG.be("atmosphere_editor", () -> new BlockEntityType<>(AtmosphereEditorBlockEntity::new, Set.of(AtmosphereBlocksSpace.ATMOSPHERE_EDITOR.get()))).ticksServerAt(BlockEntityTicks.SERVER);

	/**
	 * Holds only static handles and is never instantiated.
	 */
	private AtmosphereBlockEntitiesSpace() { }

}
