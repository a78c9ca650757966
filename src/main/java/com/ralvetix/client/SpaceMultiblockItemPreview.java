/*
 * Builds the placement outline shown while holding a multiblock block item. Placement checks
 * decide whether the outline is marked placeable. When the held stack carries block entity data
 * for a cargo elevator, rocket assembly or launch pad, the outline grows to cover the extra cells
 * that data would raise. Those cells are gathered as packed positions, then each is unioned as a
 * unit cube into the base shape relative to the core.
 */
package com.ralvetix.client;

import com.hbm.blocks.ModBlockEntities;
import com.hbm.blocks.machine.CargoElevatorBlock;
import com.hbm.blocks.multiblock.MultiblockCoreBlock;
import com.hbm.client.render.MachinePlacementOutline;
import com.ralvetix.blocks.RocketryBlocksSpace;
import com.ralvetix.blocks.bomb.LaunchPadRocket;
import com.ralvetix.blocks.machine.RocketAssemblyBlock;

import it.unimi.dsi.fastutil.longs.LongOpenHashSet;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.component.TypedEntityData;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

public final class SpaceMultiblockItemPreview {

	private SpaceMultiblockItemPreview() {}

        public static MachinePlacementOutline.State extract(Level level, BlockItem item,
                        MultiblockCoreBlock block, BlockPlaceContext context, Player player) {
                MultiblockCoreBlock.PlacementTarget target = block.playerPlacement(context.getClickedPos(),
                                context.getClickedFace(), player);
                Direction facing = target.facing();
                BlockPos core = target.core();
                BlockState placement = block.getStateForPlacement(context);
                // All four checks must pass; a null placement state makes the preview unplaceable
                // before item.canPlace is reached.
                boolean placeable = context.canPlace() && placement != null && item.canPlace(context, placement)
                                && block.placementClear(level, target, player, context.getItemInHand());

		VoxelShape solid = block.placementOutline(facing);
		TypedEntityData<BlockEntityType<?>> data =
				player.getMainHandItem().get(DataComponents.BLOCK_ENTITY_DATA);
		// With no stored data, or with an op-only type the player may not apply, the plain outline
		// is returned with the placeability already computed.
		if(data == null || (data.type().onlyOpCanSetNbt() && !player.canUseGameMasterBlocks())) {
                        return new MachinePlacementOutline.State(core, solid,
                                        block.placementExtraOutlines(facing), placeable);
		}

		// Grow the outline by the cells the stored block entity data would raise.
		BlockEntityType<?> entity = data.type();
		CompoundTag payload = data.getUnsafe();
		// A set, so a cell reported more than once by a visitor becomes a single cube.
		LongOpenHashSet added = new LongOpenHashSet();
		MultiblockCoreBlock.FootprintVisitor footprint = pos -> added.add(pos.asLong());
		if(block instanceof CargoElevatorBlock && entity == ModBlockEntities.CARGO_ELEVATOR.get()) {
			int height = payload.getIntOr("height", 0);
			// The long cast keeps core Y plus a large stored height from overflowing int; a
			// negative height or a top above the world's max Y shows the plain outline as
			// unplaceable.
			if(height < 0 || (long) core.getY() + height > level.getMaxY()) {
                                return new MachinePlacementOutline.State(core, solid,
                                                block.placementExtraOutlines(facing), false);
			}
			// The shaft is a 3 by 3 column around the core, height + 1 tall; with height 4 the box
			// spans y 0 to 5, and the loop below adds 36 cells, 9 per level from y 1 to 4.
			solid = Shapes.box(-1, 0, -1, 2, height + 1D, 2);
			for(int y = 1; y <= height; y++) {
				for(int x = -1; x <= 1; x++) {
					for(int z = -1; z <= 1; z++) {
						added.add(BlockPos.asLong(core.getX() + x, core.getY() + y, core.getZ() + z));
					}
				}
			}
		} else if(block instanceof RocketAssemblyBlock && entity == RocketryBlocksSpace.ROCKET_ASSEMBLY.get()) {
			int spire = payload.getIntOr("spire", 0);
			int[] platforms = payload.getIntArray("platforms").orElse(new int[0]);
			// The spire is checked only against the upper world bound, while each platform offset
			// below is checked against both bounds.
			if((long) core.getY() + spire > level.getMaxY()) {
                                return new MachinePlacementOutline.State(core, solid,
                                                block.placementExtraOutlines(facing), false);
			}
			for(int y : platforms) {
				if((long) core.getY() + y < level.getMinY() || (long) core.getY() + y > level.getMaxY()) {
                                        return new MachinePlacementOutline.State(core, solid,
                                                        block.placementExtraOutlines(facing), false);
				}
			}
			RocketAssemblyBlock.visitRaised(core, spire, platforms, footprint);
		} else if(block instanceof LaunchPadRocket && entity == RocketryBlocksSpace.LAUNCH_PAD_ROCKET_BE.get()) {
			// The stored tower height and the world's max Y are handed to the tower visitor, which
			// reports its cells into the footprint set.
			LaunchPadRocket.visitTower(core, facing, payload.getIntOr("tower", 0), level.getMaxY(), footprint);
		}

		for(long cell : added) {
			BlockPos pos = BlockPos.of(cell);
			// Each cell's absolute position is made relative to the core before the unit cube is
			// moved, because the outline shape is in core-local coordinates.
			solid = Shapes.or(solid, Shapes.block().move(
					pos.getX() - core.getX(), pos.getY() - core.getY(), pos.getZ() - core.getZ()));
		}

                return new MachinePlacementOutline.State(core, solid, block.placementExtraOutlines(facing), placeable);
	}
}
