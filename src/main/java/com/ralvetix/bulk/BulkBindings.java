/*
 * Assigns bucket numbers to a fixed list of block-entity and block classes, then sends each
 * bulk-world hook for a bucket to the interface methods that class's block or block entity
 * implements. types() sets the numbering: indices 0–39 are block-entity classes and 40–80 are
 * block classes. relevant, cell, capture and blockPublished take a bucket and a BlockState, and
 * cast state.getBlock() to MultiblockCoreBlock, TickingEntityBlock, CapabilityBlock or
 * MultiblockCellBlock according to the bucket. clearInventory and forgetDrops cast the block
 * entity in buckets 0–39 to MachineBlockEntity. Any bucket that is not listed goes to the
 * interface's default method.
 */
package com.ralvetix.bulk;

import com.hbm.blockentity.MachineBlockEntity;
import com.hbm.blocks.TickingEntityBlock;
import com.hbm.blocks.multiblock.MultiblockCellBlock;
import com.hbm.blocks.multiblock.MultiblockCoreBlock;
import com.hbm.capability.CapabilityBlock;
import com.ralvetix.blockentity.bomb.LaunchPadRocketBlockEntity;
import com.ralvetix.blockentity.bomb.NukeAntimatterBlockEntity;
import com.ralvetix.blockentity.machine.AirPumpBlockEntity;
import com.ralvetix.blockentity.machine.AirScrubberBlockEntity;
import com.ralvetix.blockentity.machine.AlgaeFilmBlockEntity;
import com.ralvetix.blockentity.machine.AlkylationBlockEntity;
import com.ralvetix.blockentity.machine.AtmoTowerBlockEntity;
import com.ralvetix.blockentity.machine.AtmosphereEditorBlockEntity;
import com.ralvetix.blockentity.machine.AtmosphericCompressorBlockEntity;
import com.ralvetix.blockentity.machine.AtmosphericEmitterBlockEntity;
import com.ralvetix.blockentity.machine.ChungusSpaceBlockEntity;
import com.ralvetix.blockentity.machine.CondenserPoweredSpaceBlockEntity;
import com.ralvetix.blockentity.machine.CryoDistillBlockEntity;
import com.ralvetix.blockentity.machine.DishControlBlockEntity;
import com.ralvetix.blockentity.machine.DriveProcessorBlockEntity;
import com.ralvetix.blockentity.machine.DysonConverterAnatmogenesisBlockEntity;
import com.ralvetix.blockentity.machine.DysonConverterHEBlockEntity;
import com.ralvetix.blockentity.machine.DysonConverterTUBlockEntity;
import com.ralvetix.blockentity.machine.DysonLauncherBlockEntity;
import com.ralvetix.blockentity.machine.DysonReceiverBlockEntity;
import com.ralvetix.blockentity.machine.GasDockBlockEntity;
import com.ralvetix.blockentity.machine.HTR3BlockEntity;
import com.ralvetix.blockentity.machine.HTRF4BlockEntity;
import com.ralvetix.blockentity.machine.HTRNeoBlockEntity;
import com.ralvetix.blockentity.machine.HydroponicBlockEntity;
import com.ralvetix.blockentity.machine.LPW2SpaceBlockEntity;
import com.ralvetix.blockentity.machine.MagmaBlockEntity;
import com.ralvetix.blockentity.machine.MilkReformerBlockEntity;
import com.ralvetix.blockentity.machine.OrbitalStationBlockEntity;
import com.ralvetix.blockentity.machine.OrbitalStationComputerBlockEntity;
import com.ralvetix.blockentity.machine.OrbitalStationLauncherBlockEntity;
import com.ralvetix.blockentity.machine.RadiatorBlockEntity;
import com.ralvetix.blockentity.machine.RocketAssemblyBlockEntity;
import com.ralvetix.blockentity.machine.SolarPanelBlockEntity;
import com.ralvetix.blockentity.machine.StardarBlockEntity;
import com.ralvetix.blockentity.machine.TransporterBaseBlockEntity;
import com.ralvetix.blockentity.machine.TransporterRocketBlockEntity;
import com.ralvetix.blockentity.machine.VacuumCircuitBlockEntity;
import com.ralvetix.blockentity.machine.WarControllerBlockEntity;
import com.ralvetix.blockentity.machine.XenonThrusterBlockEntity;
import com.ralvetix.blocks.GeysierDCMBlock;
import com.ralvetix.blocks.VolcanoV2Block;
import com.ralvetix.blocks.bomb.CombatDropPod;
import com.ralvetix.blocks.bomb.LaunchPadRocket;
import com.ralvetix.blocks.bomb.NukeAntimatter;
import com.ralvetix.blocks.generic.GeysirVolcanicBlock;
import com.ralvetix.blocks.machine.AirPumpBlock;
import com.ralvetix.blocks.machine.AirScrubberBlock;
import com.ralvetix.blocks.machine.AlgaeFilmBlock;
import com.ralvetix.blocks.machine.AlkylationBlock;
import com.ralvetix.blocks.machine.AtmoTower;
import com.ralvetix.blocks.machine.AtmosphereEditorBlock;
import com.ralvetix.blocks.machine.AtmosphericCompressorBlock;
import com.ralvetix.blocks.machine.AtmosphericEmitterBlock;
import com.ralvetix.blocks.machine.CryoDistillBlock;
import com.ralvetix.blocks.machine.DishControlBlock;
import com.ralvetix.blocks.machine.DriveProcessorBlock;
import com.ralvetix.blocks.machine.DysonConverterAnatmogenesisBlock;
import com.ralvetix.blocks.machine.DysonConverterHEBlock;
import com.ralvetix.blocks.machine.DysonConverterTUBlock;
import com.ralvetix.blocks.machine.DysonLauncherBlock;
import com.ralvetix.blocks.machine.DysonReceiverBlock;
import com.ralvetix.blocks.machine.GasDockBlock;
import com.ralvetix.blocks.machine.HTR3Block;
import com.ralvetix.blocks.machine.HTRF4Block;
import com.ralvetix.blocks.machine.HTRFNeoBlock;
import com.ralvetix.blocks.machine.HydrobayEndCell;
import com.ralvetix.blocks.machine.HydroponicBlock;
import com.ralvetix.blocks.machine.MagmaBlock;
import com.ralvetix.blocks.machine.MilkReformerBlock;
import com.ralvetix.blocks.machine.OrbitalStationBlock;
import com.ralvetix.blocks.machine.OrbitalStationComputerBlock;
import com.ralvetix.blocks.machine.OrbitalStationLauncherBlock;
import com.ralvetix.blocks.machine.RadiatorBlock;
import com.ralvetix.blocks.machine.RocketAssemblyBlock;
import com.ralvetix.blocks.machine.SolarBlock;
import com.ralvetix.blocks.machine.StardarBlock;
import com.ralvetix.blocks.machine.TransporterRocketBlock;
import com.ralvetix.blocks.machine.VacuumCircuitBlock;
import com.ralvetix.blocks.machine.WarController;
import com.ralvetix.blocks.machine.XenonThrusterBlock;

import java.util.function.Consumer;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

/**
 * This class has the same simple name as the interface it implements. The interface is therefore
 * written fully qualified here and in every super call below, because a bare BulkBindings would
 * mean this class.
 */
public final class BulkBindings implements com.hbm.world.bulk.BulkBindings {

	// The index of each class in this array is the bucket number used by the methods below
	public Class<?>[] types() {
		// A new array is built on each call. Inserting, removing or reordering an entry shifts the
		// index of every later class, so each case label below would then point at a different
		// class. For example, the LaunchPadRocket block sits at 43 because forty block-entity
		// classes and three blocks come before it.
		return new Class<?>[] {
			LaunchPadRocketBlockEntity.class,
			NukeAntimatterBlockEntity.class,
			AirPumpBlockEntity.class,
			AirScrubberBlockEntity.class,
			AlgaeFilmBlockEntity.class,
			AlkylationBlockEntity.class,
			AtmoTowerBlockEntity.class,
			AtmosphereEditorBlockEntity.class,
			AtmosphericCompressorBlockEntity.class,
			AtmosphericEmitterBlockEntity.class,
			ChungusSpaceBlockEntity.class,
			CondenserPoweredSpaceBlockEntity.class,
			CryoDistillBlockEntity.class,
			DishControlBlockEntity.class,
			DriveProcessorBlockEntity.class,
			DysonConverterAnatmogenesisBlockEntity.class,
			DysonConverterHEBlockEntity.class,
			DysonConverterTUBlockEntity.class,
			DysonLauncherBlockEntity.class,
			DysonReceiverBlockEntity.class,
			GasDockBlockEntity.class,
			HTR3BlockEntity.class,
			HTRF4BlockEntity.class,
			HTRNeoBlockEntity.class,
			HydroponicBlockEntity.class,
			LPW2SpaceBlockEntity.class,
			MagmaBlockEntity.class,
			MilkReformerBlockEntity.class,
			OrbitalStationBlockEntity.class,
			OrbitalStationComputerBlockEntity.class,
			OrbitalStationLauncherBlockEntity.class,
			RadiatorBlockEntity.class,
			RocketAssemblyBlockEntity.class,
			SolarPanelBlockEntity.class,
			StardarBlockEntity.class,
			TransporterBaseBlockEntity.class,
			TransporterRocketBlockEntity.class,
			VacuumCircuitBlockEntity.class,
			WarControllerBlockEntity.class,
			XenonThrusterBlockEntity.class,
			GeysierDCMBlock.class,
			VolcanoV2Block.class,
			CombatDropPod.class,
			LaunchPadRocket.class,
			NukeAntimatter.class,
			GeysirVolcanicBlock.class,
			AirPumpBlock.class,
			AirScrubberBlock.class,
			AlgaeFilmBlock.class,
			AlkylationBlock.class,
			AtmoTower.class,
			AtmosphereEditorBlock.class,
			AtmosphericCompressorBlock.class,
			AtmosphericEmitterBlock.class,
			CryoDistillBlock.class,
			DishControlBlock.class,
			DriveProcessorBlock.class,
			DysonConverterAnatmogenesisBlock.class,
			DysonConverterHEBlock.class,
			DysonConverterTUBlock.class,
			DysonLauncherBlock.class,
			DysonReceiverBlock.class,
			GasDockBlock.class,
			HTR3Block.class,
			HTRF4Block.class,
			HTRFNeoBlock.class,
			HydrobayEndCell.class,
			HydroponicBlock.class,
			MagmaBlock.class,
			MilkReformerBlock.class,
			OrbitalStationBlock.class,
			OrbitalStationComputerBlock.class,
			OrbitalStationLauncherBlock.class,
			RadiatorBlock.class,
			RocketAssemblyBlock.class,
			SolarBlock.class,
			StardarBlock.class,
			TransporterRocketBlock.class,
			VacuumCircuitBlock.class,
			WarController.class,
			XenonThrusterBlock.class,
		};
	}

	/**
	 * Decides whether a block state needs bulk handling by OR-ing the answers of the hooks its
	 * block class supports. Because |= on booleans does not short-circuit, every hook listed for a
	 * bucket runs, even after an earlier one returned true. If the block at a bucket does not
	 * implement the interface it is cast to, the cast throws ClassCastException, so each case
	 * group must match the class at that index in types().
	 */
	@Override
	public boolean relevant(int bucket, BlockState state) {
		var out = false;

		switch (bucket) {
			// Buckets 40, 41, 42, 44, 45, 51 and 71 (GeysierDCMBlock, VolcanoV2Block,
			// CombatDropPod, NukeAntimatter, GeysirVolcanicBlock, AtmosphereEditorBlock,
			// OrbitalStationComputerBlock) ask only the ticking hook.
			case 40:
			case 41:
			case 42:
			case 44:
			case 45:
			case 51:
			case 71:
				out |= ((TickingEntityBlock) state.getBlock()).bulkTickingRelevant(state);
				return out;
			// These are multiblock cores that also tick and expose capabilities, and all three
			// answers are combined. For example, bucket 43, the LaunchPadRocket block, is relevant
			// if any one of the three returns true.
			case 43:
			case 47:
			case 49:
			case 50:
			case 52:
			case 53:
			case 54:
			case 56:
			case 58:
			case 60:
			case 62:
			case 63:
			case 64:
			case 65:
			case 67:
			case 68:
			case 69:
			case 70:
			case 72:
			case 73:
			case 75:
			case 77:
			case 78:
			case 80:
				out |= ((MultiblockCoreBlock) state.getBlock()).bulkCoreRelevant(state);
				out |= ((TickingEntityBlock) state.getBlock()).bulkTickingRelevant(state);
				out |= ((CapabilityBlock) state.getBlock()).bulkCapabilityRelevant(state);
				return out;
			// AirPumpBlock, AlgaeFilmBlock and WarController are not asked the core question here.
			// They also do not appear in cell, capture or blockPublished.
			case 46:
			case 48:
			case 79:
				out |= ((TickingEntityBlock) state.getBlock()).bulkTickingRelevant(state);
				out |= ((CapabilityBlock) state.getBlock()).bulkCapabilityRelevant(state);
				return out;
			// These cores give no capability answer: DishControlBlock,
			// DysonConverterAnatmogenesisBlock, DysonReceiverBlock, RocketAssemblyBlock and
			// StardarBlock.
			case 55:
			case 57:
			case 61:
			case 74:
			case 76:
				out |= ((MultiblockCoreBlock) state.getBlock()).bulkCoreRelevant(state);
				out |= ((TickingEntityBlock) state.getBlock()).bulkTickingRelevant(state);
				return out;
			// Bucket 59, DysonConverterTUBlock, answers only through the core hook.
			case 59:
				out |= ((MultiblockCoreBlock) state.getBlock()).bulkCoreRelevant(state);
				return out;
			// Bucket 66, HydrobayEndCell, is the only bucket that uses the cell interface.
			case 66:
				// The cast goes through Object so the compiler accepts it whatever the static
				// relation between the returned block type and MultiblockCellBlock. The type check
				// then happens only at run time.
				out |= ((MultiblockCellBlock) (Object) state.getBlock()).bulkCellRelevant(state);
				return out;
			default:
				// Buckets 0–39, and any number outside 0–80, reach the interface default.
				return com.hbm.world.bulk.BulkBindings.super.relevant(bucket, state);
		}
	}

	/**
	 * Decides whether a block state is snapshotted as a multiblock cell. The 30 core buckets here
	 * are exactly those for which relevant calls bulkCoreRelevant. Bucket 66 instead uses the cell
	 * interface's method of the same name.
	 */
	@Override
	public boolean cell(int bucket, BlockState state) {
		boolean out = false;
		switch (bucket) {
			case 43:
			case 47:
			case 49:
			case 50:
			case 52:
			case 53:
			case 54:
			case 55:
			case 56:
			case 57:
			case 58:
			case 59:
			case 60:
			case 61:
			case 62:
			case 63:
			case 64:
			case 65:
			case 67:
			case 68:
			case 69:
			case 70:
			case 72:
			case 73:
			case 74:
			case 75:
			case 76:
			case 77:
			case 78:
			case 80:
				// Only the core's own answer counts here; the ticking and capability hooks play no
				// part in the cell decision.
				out |= ((MultiblockCoreBlock) state.getBlock()).bulkSnapshotCell(state);
				return out;
			case 66:
				out |= ((MultiblockCellBlock) (Object) state.getBlock()).bulkSnapshotCell(state);
				return out;
			default:
				// Buckets 0–42, 44–46, 48, 51, 71 and 79 fall back to the interface default.
				return com.hbm.world.bulk.BulkBindings.super.cell(bucket, state);
		}
	}

	/**
	 * Lets a multiblock core write its cells into data and report further damaged cell positions
	 * through additionalDamagedCells. Only the same 30 core buckets as in cell are handled. Bucket
	 * 66 is not among them, so a HydrobayEndCell takes the default path here while cell routes it
	 * to its own hook.
	 */
	@Override
	public boolean capture(int bucket, ServerLevel level, BlockPos pos, BlockState state, CompoundTag data, Consumer<BlockPos> additionalDamagedCells) {
		boolean out = false;
		switch (bucket) {
			case 43:
			case 47:
			case 49:
			case 50:
			case 52:
			case 53:
			case 54:
			case 55:
			case 56:
			case 57:
			case 58:
			case 59:
			case 60:
			case 61:
			case 62:
			case 63:
			case 64:
			case 65:
			case 67:
			case 68:
			case 69:
			case 70:
			case 72:
			case 73:
			case 74:
			case 75:
			case 76:
			case 77:
			case 78:
			case 80:
				// The core's return value becomes the result unchanged, since out starts false.
				out |= ((MultiblockCoreBlock) state.getBlock()).captureBulkCells(level, pos, state, data, additionalDamagedCells);
				return out;
			default:
				return com.hbm.world.bulk.BulkBindings.super.capture(bucket, level, pos, state, data, additionalDamagedCells);
		}
	}

	/**
	 * Passes the tag me for this position to the core block through publishBulkCells. It covers
	 * the same 30 buckets as capture. A core added to only one of the two lists would be captured
	 * but not published, or the reverse.
	 */
	@Override
	public void blockPublished(int bucket, ServerLevel level, BlockPos pos, BlockState state, CompoundTag me) {
		switch (bucket) {
			case 43:
			case 47:
			case 49:
			case 50:
			case 52:
			case 53:
			case 54:
			case 55:
			case 56:
			case 57:
			case 58:
			case 59:
			case 60:
			case 61:
			case 62:
			case 63:
			case 64:
			case 65:
			case 67:
			case 68:
			case 69:
			case 70:
			case 72:
			case 73:
			case 74:
			case 75:
			case 76:
			case 77:
			case 78:
			case 80:
				((MultiblockCoreBlock) state.getBlock()).publishBulkCells(level, pos, state, me);
				// This return ends the void switch. Without it, execution would fall through into
				// the default branch and also run the interface's blockPublished.
				return;
			default:
				com.hbm.world.bulk.BulkBindings.super.blockPublished(bucket, level, pos, state, me);
				return;
		}
	}

	/**
	 * Buckets 0–39 cover every block-entity class in types(). Each is cast to MachineBlockEntity,
	 * and its inventory is emptied through clearBulkInventory. A block bucket (40–80) goes to the
	 * interface default instead.
	 */
	@Override
	public void clearInventory(int bucket, BlockEntity tile) {
		switch (bucket) {
			case 0:
			case 1:
			case 2:
			case 3:
			case 4:
			case 5:
			case 6:
			case 7:
			case 8:
			case 9:
			case 10:
			case 11:
			case 12:
			case 13:
			case 14:
			case 15:
			case 16:
			case 17:
			case 18:
			case 19:
			case 20:
			case 21:
			case 22:
			case 23:
			case 24:
			case 25:
			case 26:
			case 27:
			case 28:
			case 29:
			case 30:
			case 31:
			case 32:
			case 33:
			case 34:
			case 35:
			case 36:
			case 37:
			case 38:
			case 39:
				((MachineBlockEntity) tile).clearBulkInventory();
				// As in blockPublished, returning here keeps the case from falling through into
				// the default call.
				return;
			default:
				com.hbm.world.bulk.BulkBindings.super.clearInventory(bucket, tile);
				return;
		}
	}

	/**
	 * Uses the same bucket range and cast as clearInventory but calls forgetBulkDrops. A
	 * block-entity class added to types() outside 0–39 would be missed by both methods until their
	 * case lists are extended.
	 */
	@Override
	public void forgetDrops(int bucket, BlockEntity tile) {
		switch (bucket) {
			case 0:
			case 1:
			case 2:
			case 3:
			case 4:
			case 5:
			case 6:
			case 7:
			case 8:
			case 9:
			case 10:
			case 11:
			case 12:
			case 13:
			case 14:
			case 15:
			case 16:
			case 17:
			case 18:
			case 19:
			case 20:
			case 21:
			case 22:
			case 23:
			case 24:
			case 25:
			case 26:
			case 27:
			case 28:
			case 29:
			case 30:
			case 31:
			case 32:
			case 33:
			case 34:
			case 35:
			case 36:
			case 37:
			case 38:
			case 39:
				((MachineBlockEntity) tile).forgetBulkDrops();
				// Returning here keeps the MachineBlockEntity call from being followed by the
				// default forgetDrops.
				return;
			default:
				// Block buckets 40–80 end up here, so no block-entity cast is attempted for them.
				com.hbm.world.bulk.BulkBindings.super.forgetDrops(bucket, tile);
				return;
		}
	}
}
