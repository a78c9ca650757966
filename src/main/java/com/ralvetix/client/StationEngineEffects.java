package com.ralvetix.client;

import com.hbm.api.environment.Environment;
import com.hbm.blocks.multiblock.MultiblockCoreBlock;
import com.hbm.client.ClientEffects;
import com.hbm.particle.RocketFlameColor;
import com.ralvetix.blockentity.machine.GasDockBlockEntity;
import com.ralvetix.blockentity.machine.HTR3BlockEntity;
import com.ralvetix.blockentity.machine.HTRF4BlockEntity;
import com.ralvetix.blockentity.machine.HTRNeoBlockEntity;
import com.ralvetix.blockentity.machine.LPW2SpaceBlockEntity;
import com.ralvetix.blockentity.machine.TransporterRocketBlockEntity;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Client effects (engine sound loops, contrails, launch flames) of the station engines and
 * launch pads, hooked into each block entity's {@code CLIENT_EFFECTS}.
 */
public final class StationEngineEffects {

	private StationEngineEffects() {}

	/** Registers every station engine's client effects. */
	public static void install() {
		LPW2SpaceBlockEntity.CLIENT_EFFECTS = project -> {
			// The sound loop and the contrail share one condition, so the flame appears only once
			// soundtime passes 18 and stops together with the loop.
			boolean contrail = project.isOn && project.soundtime > 18;
			project.audioLoop(contrail, 1.0F);
			if(contrail) lpw2Contrail(project);
		};

		HTR3BlockEntity.CLIENT_EFFECTS = project -> {
			boolean contrail = project.isOn && project.soundtime > 18;
			project.audioLoop(contrail, 1.0F);
			// Reach 7 puts the flame 7 blocks to the clockwise side of the core; the HTRF4 below
			// uses 12.
			if(contrail) contrail(project.getLevel(), project.getBlockPos(), project.getBlockState(), 7, project.contrailType());
		};

		HTRF4BlockEntity.CLIENT_EFFECTS = project -> {
			boolean contrail = project.isOn && project.soundtime > 18;
			project.audioLoop(contrail, 1.0F);
			if(contrail) contrail(project.getLevel(), project.getBlockPos(), project.getBlockState(), 12, project.contrailType());
		};

		// The Neo has a loop but no contrail, and its loop waits until soundtime passes 28.
		HTRNeoBlockEntity.CLIENT_EFFECTS = projection -> projection.audioLoop(projection.isOn && projection.soundtime > 28, 1.0F);

		// Both pads share one launch column, driven only by their launchTicks.
		TransporterRocketBlockEntity.CLIENT_EFFECTS = project -> launch(project.getLevel(), project.getBlockPos(), project.launchTicks);
		GasDockBlockEntity.CLIENT_EFFECTS = project -> launch(project.getLevel(), project.getBlockPos(), project.launchTicks);
	}

	//- LPW2: single side flame --------------------------------------------------------------

	/** The LPW-2's contrail: one flame 8.5 blocks to the side of the core and 4.5 blocks up,
	 *  only spawned for a player within 350 blocks. */
	private static void lpw2Contrail(LPW2SpaceBlockEntity project) {
		Level world = project.getLevel();

		Direction dir = project.getBlockState().getValue(MultiblockCoreBlock.FACING);
		// The flame goes to the clockwise side of the facing. For example, facing north gives
		// east, so x becomes core x + 8.5 and z is unchanged.
		Direction rot = dir.getClockWise();

		double x = project.getBlockPos().getX() + rot.getStepX() * 8.5;
		double y = project.getBlockPos().getY() + 4.5;
		double z = project.getBlockPos().getZ() + rot.getStepZ() * 8.5;

		Player player = Minecraft.getInstance().player;
		// This compares squared distances, 350 * 350 = 122500, which avoids a square root.
		if (player == null || Mth.lengthSquared(player.getX() - x, player.getEyeY() - y, player.getZ() - z) > 350 * 350) return;

		// The velocity is 10 along the side direction; the lifetime is 20 to 39 ticks.
		ClientEffects.spawnRocketFlameInAir(world, x, y, z, 3.0F, rot.getStepX() * 10, 0.0, rot.getStepZ() * 10, 20 + world.getRandom().nextInt(20), Environment.particlePressure(world));
	}

	//- HTR-3 / HTRF4: side contrail ---------------------------------------------------------

	/** The side contrail: one tinted flame {@code reach} blocks to the side of the core, one
	 *  block up, only spawned for a player within 350 blocks. */
	private static void contrail(Level world, BlockPos pos, BlockState state, int reach, RocketFlameColor color) {
		Direction dir = state.getValue(MultiblockCoreBlock.FACING);
		Direction rot = dir.getClockWise();
		double x = pos.getX() + rot.getStepX() * reach;
		// The flame sits one block above the core position.
		double y = pos.getY() + 0.5 + 0.5;
		double z = pos.getZ() + rot.getStepZ() * reach;

		Player player = Minecraft.getInstance().player;
		if(player == null || Mth.lengthSquared(player.getX() - x, player.getEyeY() - y, player.getZ() - z) > 350 * 350) return;
		
		// Same as the LPW-2 flame, but tinted and with a lifetime of 40 to 79 ticks.
		ClientEffects.spawnRocketFlameInAir(world, x, y, z, 3.0f, rot.getStepX() * 10, 0, rot.getStepZ() * 10, 40 + world.getRandom().nextInt(40), Environment.particlePressure(world), color);
	}

	//- Shared launch column -----------------------------------------------------------------

	/** The launch column: a downward gas flame rising with the launch ticks. */
	private static void launch(Level world, BlockPos pos, int launchTicks) {
		// The column shows only for launchTicks 1 to 99. Zero, negative or 100 and above spawn
		// nothing.
		if(launchTicks <= 0 || launchTicks >= 100) return;

		double x = pos.getX() + 0.5;
		// The flame rises one block per launch tick; at tick 50 it is 50.5 blocks above the pad.
		double y = pos.getY() + 0.5 + launchTicks;
		double z = pos.getZ() + 0.5;
		ClientEffects.spawnGasFlame(world, x, y, z, 0.0, -1.0, 0.0, 6.5f);

		// Smoke only during the first ten ticks
		if(launchTicks < 10) {
			RandomSource rand = world.getRandom();
			ClientEffects.spawnSmokeShock(world, x, pos.getY() + 0.5, z, 1 + rand.nextInt(3), 1.0 + rand.nextGaussian());
		}
	}
}
