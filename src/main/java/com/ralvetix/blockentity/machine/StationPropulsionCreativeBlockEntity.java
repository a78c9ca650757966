/*
 * Creative propulsion block entity whose answers never depend on state: it always faces prograde,
 * accepts every burn, reports no errors, gives a fixed thrust of 10,000,000 and returns 20 from
 * both startBurn and endBurn. Its only work is calling decide on its attachment when the graph
 * loads.
 */
package com.ralvetix.blockentity.machine;

import com.hbm.blockentity.GraphResident;
import com.ralvetix.api.tile.PropulsionHandler;
import com.ralvetix.blocks.StationBlockEntitiesSpace;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class StationPropulsionCreativeBlockEntity extends BlockEntity implements PropulsionHandler, GraphResident {
    /**
     * One attachment per entity, bound to this instance at construction.
     */
    private final Attachment attachment = new Attachment(this);

    public StationPropulsionCreativeBlockEntity(BlockPos pos, BlockState blockState) {
        super(StationBlockEntitiesSpace.PROPULSION_CREATIVE.get(), pos, blockState);
    }

    public void onGraphLoad(ServerLevel level) {
        attachment.decide();
    }

    @Override
    public BlockEntity getBlockEntity() {
        return this;
    }

    @Override
    public boolean isFacingPrograde() {
        return true;
    }

    @Override
    public boolean canPerformBurn(int shipMass, double deltaV) {
        return true;
    }

    @Override
    public void addErrors(List<Component> errors) {

    }

    @Override
    public float getThrust() {
        return 10_000_000;
    }

    @Override
    public int startBurn() {
        return 20;
    }

    @Override
    public int endBurn() {
        return 20;
    }
}
