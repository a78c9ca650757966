/*
 * Core block of the hydrobay multiblock. It creates the hydroponic block entity and maps cell
 * kinds to block states: end cells get an axis-dependent collision cell, and lamp cells can swap
 * to a lit cell. setLights swaps the two lamp cells either way and passes the changed positions to
 * claimCells. The look overlay reads power and two tanks from the block entity. hydroponicCrop
 * decides which seed items the bay accepts.
 */
package com.ralvetix.blocks.machine;

import com.hbm.blocks.TickingEntityBlock;
import com.hbm.blocks.multiblock.MultiblockCellShapes;
import com.hbm.blocks.multiblock.MultiblockCoreBlock;
import com.hbm.blocks.multiblock.MultiblockMaskTable;
import com.hbm.capability.CapabilityBlock;
import com.hbm.capability.MachineCaps;
import com.hbm.interfaces.LookOverlay;
import com.hbm.interfaces.LookOverlayProvider;
import com.hbm.inventory.fluid.NTMFluidProperties;
import com.hbm.inventory.fluid.tank.FluidTankNTM;
import com.hbm.util.NumberFormatter;
import com.ralvetix.blockentity.machine.HydroponicBlockEntity;
import com.ralvetix.blocks.IndustryBlockEntitiesSpace;
import com.ralvetix.blocks.IndustryBlocksSpace;
import com.ralvetix.blocks.SpaceCellBuckets;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.CropBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

import org.jspecify.annotations.Nullable;

public class HydroponicBlock extends MultiblockCoreBlock implements TickingEntityBlock, LookOverlayProvider, CapabilityBlock {

    /**
     * Height of the lamp row above the core, in local multiblock coordinates.
     */
    private static final int LAMP_Y = 2;
    /**
     * Cell kind ids compared against the kind passed into cellStateOfKind and swappedStateOfKind.
     */
    private static final int END_CELL = 1;
    private static final int LAMP = 2;

    public HydroponicBlock(BlockBehaviour.Properties props) {
        super(props);
    }

    @Override
    protected BlockState cellStateOfKind(int kind, Direction facing, int shapeId) {
        // Only end cells are replaced. For them, ALONG_X is true when facing lies on the Z axis,
        // so facing NORTH selects the X collision box.
        if (kind != END_CELL) return super.cellStateOfKind(kind, facing, shapeId);
        return IndustryBlocksSpace.HYDROBAY_END_CELL.get().defaultBlockState()
                .setValue(HydrobayEndCell.ALONG_X, facing.getAxis() == Direction.Axis.Z);
    }

    @Override
    protected @Nullable BlockState swappedStateOfKind(int kind, Direction facing) {
        // Lamp cells swap to the lit cell, and every other kind has no swap state.
        return kind == LAMP ? litLamp() : null;
    }

    private static BlockState litLamp() {
        return SpaceCellBuckets.HYDROBAY_LIT_CELLS.get().defaultBlockState();
    }

    /** Switches both lamp cells between their lit and regular cell states. */
    public void setLights(ServerLevel level, BlockPos core, Direction facing, boolean lit) {
        // Collects only the lamp positions whose setBlock reported a change, so claimCells is not
        // given untouched cells.
        List<BlockPos> swapped = new ArrayList<>(2);
        withoutTeardown(() -> {
            // lx takes only the values -1 and 1, which gives the two lamps either side of the
            // centre column.
            for (int lx = -1; lx <= 1; lx += 2) {
                BlockState state = lit
                        ? litLamp()
                        : cellStateFor(lx, LAMP_Y, 0, facing, MultiblockCellShapes.idAt(this, lx, LAMP_Y, 0, facing));
                // Local x and z are rotated into world offsets by facing, while the height LAMP_Y
                // is applied unchanged.
                BlockPos lamp = core.offset(MultiblockMaskTable.worldX(lx, LAMP_Y, 0, facing), LAMP_Y,
                        MultiblockMaskTable.worldZ(lx, LAMP_Y, 0, facing));
                if (level.setBlock(lamp, state, Block.UPDATE_ALL)) swapped.add(lamp);
            }
        });
        // If neither placement changed a block, claimCells is skipped.
        if (!swapped.isEmpty()) claimCells(level, core, swapped, 0);
    }

    /** The crop a seed item plants, or null if it is no crop or cannot grow in the hydrobay. */
    public static @Nullable CropBlock hydroponicCrop(ItemStack seed) {
        // Only block items whose block is a CropBlock qualify. The mod's own crop type is turned
        // away when canHydro is false, and any other crop is accepted as it is.
        if (seed.getItem() instanceof BlockItem item && item.getBlock() instanceof CropBlock crop)
            return crop instanceof com.ralvetix.blocks.CropBlock space && !space.canHydro() ? null : crop;
        return null;
    }

    @Override
    public @Nullable BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new HydroponicBlockEntity(pos, state);
    }

    @Override
    public void buildLookOverlay(Level level, BlockPos pos, LookOverlay info) {
        if (!(level.getBlockEntity(pos) instanceof HydroponicBlockEntity hydro)) return;
        info.title(Component.translatable(getDescriptionId()));
        // Power of 200 or less shows red, so 200 is red and 201 is green.
        info.row(Component.translatable("overlay.hbm.power", NumberFormatter.formatCompact(hydro.power))
                .withStyle(hydro.power <= 200L ? ChatFormatting.RED : ChatFormatting.GREEN));
        // Tank 0 is shown as inflow and tank 1 as outflow.
        info.row(LookOverlay.inflow(tankLine(hydro.tanks[0])));
        info.row(LookOverlay.outflow(tankLine(hydro.tanks[1])));
    }

    /**
     * Shared tank row: fluid name, then fill, then capacity.
     */
    private static Component tankLine(FluidTankNTM tank) {
        return Component.translatable("overlay.hbm.tank",
                NTMFluidProperties.clientName(tank.getTankType()), tank.getFill(), tank.getMaxFill());
    }

    @Override
    public MachineCaps caps() {
        return MachineCaps.of(IndustryBlockEntitiesSpace.HYDROBAY)
                .powerIn()
                .fluidIn()
                .fluidOut()
                .items()
                .itemsAtCells()
                .fe();
    }
}
