/*
 * Shows Dyson energy arriving at the multiblock: provideEnergy stores the delivered amount as
 * power, and while power is non-zero the server emits sparks every second tick on both sides of
 * the structure. A cooldown counts those emission ticks and clears power after eleven of them
 * unless another delivery resets it. Only isConverting is synced; power and cooldown are neither
 * synced nor saved.
 */
package com.ralvetix.blockentity.machine;

import com.hbm.api.energymk2.EnergyHandler;
import com.hbm.blockentity.MachineBlockEntity;
import com.hbm.blocks.multiblock.MultiblockCoreBlock;
import com.hbm.handler.threading.TargetPoint;
import com.hbm.packet.PacketWire;
import com.hbm.packet.SyncUnitSchema;
import com.hbm.packet.layout.EffectHadronLayout;
import com.hbm.particle.helper.ParticleCreators;
import com.hbm.util.TickPhase;
import com.ralvetix.blockentity.DysonEnergyHandler;
import com.ralvetix.blocks.SkyBlockEntitiesSpace;

import io.netty.buffer.ByteBuf;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.state.BlockState;

public class DysonConverterHEBlockEntity extends MachineBlockEntity implements DysonEnergyHandler, EnergyHandler, SyncUnitSchema {

	public long power;
	public boolean isConverting;

	private int cooldown;

	public DysonConverterHEBlockEntity(BlockPos pos, BlockState state) {
		super(SkyBlockEntitiesSpace.DYSON_CONVERTER_HE.get(), pos, state, 0);
	}

	@Override
	public void tickServer() {
		ServerLevel level = (ServerLevel) this.level;
		// Sparks are placed on the side opposite the core facing, while deliveries are accepted on
		// the facing side.
		Direction facing = MultiblockCoreBlock.coreFacing(getBlockState()).getOpposite();
		Direction left = facing.getClockWise();
		hbm$syncSet$DysonConverterHEBlockEntity$isConverting(power > 0);
		if (isConverting && TickPhase.every(this, 2L)) {
			// For each emission tick, chooses between spawning sparks directly and sending a
			// hadron effect packet to players within 25 blocks.
			boolean shared = TickPhase.every(level.getGameTime() / 2L, worldPosition, 5L);
			spark(level, shared, facing, 4, 2.25D, left);
			spark(level, shared, facing, 4, 2.25D, left.getOpposite());
			spark(level, shared, facing, 3, 2.75D, left);
			spark(level, shared, facing, 3, 2.75D, left.getOpposite());
			cooldown++;
			// With emission every 2 ticks, power lasts about 22 ticks after the last delivery:
			// cooldown reaches 11 on the eleventh emission tick, and power is then cleared.
			if (cooldown > 10) {
				power = 0;
				cooldown = 0;
			}
		}
		networkPackNT(250);
	}

	/**
	 * Offsets the centre by front blocks along facing and one block along lateral; y is the height
	 * above the block position.
	 */
	private void spark(ServerLevel level, boolean shared, Direction facing, int front, double y, Direction lateral) {
		double x = worldPosition.getX() + 0.5D + facing.getStepX() * (double) front + lateral.getStepX();
		double yy = worldPosition.getY() + y;
		double z = worldPosition.getZ() + 0.5D + facing.getStepZ() * (double) front + lateral.getStepZ();
		if (shared) {
			ParticleCreators.sparks(level, x, yy, z, 1, false, 25);
		} else {
			PacketWire.sendToAllAround(EffectHadronLayout.encode(x, yy, z),
				new TargetPoint(level, worldPosition.getX(), worldPosition.getY(), worldPosition.getZ(), 25));
		}
	}

	@Override
	public boolean provideEnergy(BlockPos pos, long energy) {
		Direction facing = MultiblockCoreBlock.coreFacing(getBlockState());
		if (!pos.equals(worldPosition.relative(facing, 4).above())) return false;
		// Replaces rather than adds, so only the latest delivery counts, and the cooldown
		// restarts.
		power = energy;
		cooldown = 0;
		return true;
	}

	@Override
	public long getPower() {
		return power;
	}

	@Override
	public void setPower(long power) {
		this.power = power;
	}

	@Override
	public long getMaxPower() {
		// Capacity reports the current power, so it always equals the stored amount.
		return power;
	}

	@Override
	public long syncUnitMask() {
		return 1L;
	}

	@Override
	public void writeSyncUnit(int unit, ByteBuf output) {
		if (unit != 0) throw new IllegalArgumentException();
		output.writeBoolean(isConverting);
	}

	@Override
	public void readSyncUnit(int unit, ByteBuf input) {
		if (unit != 0) throw new IllegalArgumentException();
		hbm$syncSet$DysonConverterHEBlockEntity$isConverting(input.readBoolean());
	}

	public final void hbm$syncSet$DysonConverterHEBlockEntity$isConverting(boolean next) {
		if (isConverting != next) {
			isConverting = next;
			syncUnitsChanged(3, 1L);
		}
	}
}
