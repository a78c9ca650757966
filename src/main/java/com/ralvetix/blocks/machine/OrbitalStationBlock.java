/*
 * Docking port core: it places an OrbitalStationBlockEntity, declares a capability holder with no
 * fluid, power or item sides, and in the look overlay only warns when the level is not in orbit.
 * The anchor flag, fixed when the block is built, decides through refusesRemoval whether breaking
 * the core or any of its cells is refused. onPad and printsNoOrbit are protected helpers that
 * subclasses can build on.
 */
package com.ralvetix.blocks.machine;

import com.hbm.blocks.TickingEntityBlock;
import com.hbm.blocks.multiblock.MultiblockCoreBlock;
import com.hbm.blocks.multiblock.MultiblockSurface;
import com.hbm.capability.CapabilityBlock;
import com.hbm.capability.MachineCaps;
import com.hbm.interfaces.LookOverlay;
import com.hbm.interfaces.LookOverlayProvider;
import com.ralvetix.blockentity.machine.OrbitalStationBlockEntity;
import com.ralvetix.blocks.StationBlockEntitiesSpace;
import com.ralvetix.dim.CelestialBody;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

import org.jspecify.annotations.Nullable;

/**
 * Core of a docking port. The station's own port (anchor true) holds the station together: no
 * player may remove it or its cells, not even in creative. Ports built by players (anchor false)
 * break normally.
 */
public class OrbitalStationBlock extends MultiblockCoreBlock implements TickingEntityBlock, CapabilityBlock, LookOverlayProvider {

    /** Half the pad's width: the pad runs two blocks out from the core on its own layer. */
    private static final int PAD = 2;

    /**
     * Fixed per registered block; refusesRemoval reads it from whichever port block stands at the
     * core position.
     */
    private final boolean anchor;

    public OrbitalStationBlock(BlockBehaviour.Properties props, boolean anchor) {
        super(props);
        this.anchor = anchor;
    }

    /**
     * True when breaking pos would tear down an anchoring port, whether pos is its core or one of
     * its cells. Both loaders cancel the break then.
     */
    public static boolean refusesRemoval(Level level, BlockPos pos, BlockState state) {
        // coreOfAny maps a cell, or the core itself, to the core position. A null result means pos
        // belongs to no multiblock, and then removal is never refused here.
        BlockPos core = MultiblockSurface.coreOfAny(level, pos, state);
        return core != null && level.getBlockState(core).getBlock() instanceof OrbitalStationBlock port && port.anchor;
    }

    /** Whether the hit block lies on the pad: the core's layer, at most PAD blocks out. */
    protected static boolean onPad(BlockPos core, BlockPos hit) {
        // A 5 by 5 square centred on the core: with the core at x = 10, hits from x = 8 to x = 12
        // count, but a block one layer up or down never does.
        return hit.getY() == core.getY()
                && Math.abs(hit.getX() - core.getX()) <= PAD
                && Math.abs(hit.getZ() - core.getZ()) <= PAD;
    }

    /** Outside orbit the port does nothing; the overlay says so and the caller stops there. */
    protected boolean printsNoOrbit(Level level, LookOverlay info) {
        // In orbit nothing is written and false comes back, so the caller goes on to add its own
        // rows.
        if (CelestialBody.inOrbit(level)) return false;
        info.title(getName());
        info.row(Component.translatable("station.noOrbit").withStyle(ChatFormatting.RED));
        return true;
    }

    @Override
    public @Nullable BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new OrbitalStationBlockEntity(pos, state);
    }

    @Override
    public MachineCaps caps() {
        return MachineCaps.of(StationBlockEntitiesSpace.ORBITAL_STATION);
    }

    @Override
    public void buildLookOverlay(Level level, BlockPos pos, LookOverlay info) {
        // The result is dropped because this base port adds no rows of its own either way.
        printsNoOrbit(level, info);
    }
}
