/*
 * Gives the teleporter block entity a 16,000-unit tank of the FluidsSpace.nmass() fluid, reachable
 * from pipes and fluid code through the FluidTankHandler, FluidTankAccess and SpaceTeleporterTank
 * methods. Travel that the teleporter admits into another dimension costs 100 units, and is
 * refused when the tank holds less. Mote emission is allowed only while at least 100 units remain.
 * The tank is built at the end of the constructor, saved and loaded under the child key "tt", and
 * sent to clients in sync unit 1.
 */
package com.ralvetix.mixin;

import com.hbm.api.fluidmk2.FluidTankHandler;
import com.hbm.blockentity.Synced;
import com.hbm.blockentity.travel.TeleporterBlockEntity;
import com.hbm.inventory.fluid.tank.FluidTankAccess;
import com.hbm.inventory.fluid.tank.FluidTankNTM;
import com.ralvetix.blockentity.machine.SpaceTeleporterTank;
import com.ralvetix.inventory.fluid.FluidsSpace;
import com.llamalad7.mixinextras.injector.ModifyReturnValue;

import io.netty.buffer.ByteBuf;

import net.minecraft.core.BlockPos;
import net.minecraft.core.GlobalPos;
import net.minecraft.core.component.DataComponentPatch;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

import org.jspecify.annotations.Nullable;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(TeleporterBlockEntity.class)
public abstract class MixinBlockEntityMachineTeleporter extends BlockEntity implements FluidTankAccess, FluidTankHandler, SpaceTeleporterTank {
    /**
     * Shadowed destination of the teleporter; the crossing charge compares its dimension with the
     * traveller's current one.
     */
    @Shadow
    public @Nullable GlobalPos target;

    /**
     * Set at the end of the constructor, so it is not yet assigned while the original constructor
     * body runs.
     */
    @Unique
    private FluidTankNTM ralvetix$nmass;
    /**
     * One-element array returned to fluid code; its only element is ralvetix$nmass, so tankCount()
     * is 1 and tank(0) is that tank.
     */
    @Unique
    private FluidTankNTM[] ralvetix$receiving;

    protected MixinBlockEntityMachineTeleporter(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        super(type, pos, state);
    }

    /**
     * Runs at TAIL so the tank exists before loadAdditional or readSyncUnit can write into it.
     */
    @Inject(method = "<init>", at = @At("TAIL"))
    private void ralvetix$createTank(BlockPos pos, BlockState state, CallbackInfo ci) {
        ralvetix$nmass = new FluidTankNTM(FluidsSpace.nmass(), 16_000);
        // The receiving array holds the same instance, so fluid piped in lands in ralvetix$nmass.
        ralvetix$receiving = new FluidTankNTM[] {ralvetix$nmass};
    }

    @Override
    public FluidTankNTM ralvetix$tank() {
        return ralvetix$nmass;
    }

    public FluidTankNTM[] getReceivingTanks() {
        return ralvetix$receiving;
    }

    public int tankCount() {
        return ralvetix$receiving.length;
    }

    public FluidTankNTM tank(int index) {
        return ralvetix$receiving[index];
    }

    /**
     * The inherited transferFluid returns the amount it refused. Sync is marked only when some
     * fluid was accepted: offering 500 with 500 refused marks nothing, while 200 refused means 300
     * entered and the change is sent.
     */
    @Override
    public long transferFluid(Fluid type, DataComponentPatch components, int pressure, long amount) {
        long refused = FluidTankHandler.super.transferFluid(type, components, pressure, amount);
        if (refused != amount) ((Synced) this).markChanged();
        return refused;
    }

    /**
     * Rejected travel and travel within the target's dimension pass through unchanged. A crossing
     * needs 100 units: a fill of 250 drops to 150 and the travel is admitted, while a fill of 80
     * turns the result to false and leaves the tank as it was.
     */
    @ModifyReturnValue(method = "admitTravel", at = @At("RETURN"))
    private boolean ralvetix$chargeCrossing(boolean admitted, Entity entity) {
        if (!admitted || entity.level().dimension().equals(target.dimension())) return admitted;
        if (ralvetix$nmass.getFill() < 100) return false;
        ralvetix$nmass.setFill(ralvetix$nmass.getFill() - 100);
        // setChanged flags the block entity for saving, and markChanged pushes the new fill to
        // clients.
        setChanged();
        ((Synced) this).markChanged();
        return true;
    }

    /**
     * Adds a fill check to the original result: a fill of 99 blocks emission even when the
     * original method returned true.
     */
    @ModifyReturnValue(method = "canEmitMote", at = @At("RETURN"))
    private boolean ralvetix$chargedMotes(boolean charged) {
        return charged && ralvetix$nmass.getFill() >= 100;
    }

    /**
     * An absent "tt" child leaves the tank as the constructor made it. The key must match the one
     * used in ralvetix$saveTank.
     */
    @Inject(method = "loadAdditional", at = @At("TAIL"))
    private void ralvetix$loadTank(ValueInput input, CallbackInfo ci) {
        input.child("tt").ifPresent(ralvetix$nmass::deserialize);
    }

    @Inject(method = "saveAdditional", at = @At("TAIL"))
    private void ralvetix$saveTank(ValueOutput output, CallbackInfo ci) {
        ralvetix$nmass.serialize(output.child("tt"));
    }

    /**
     * The tank is appended after the original fields of unit 1, so ralvetix$readTank must read it
     * from the same unit and at the same position.
     */
    @Inject(method = "writeSyncUnit", at = @At("TAIL"))
    private void ralvetix$writeTank(int unit, ByteBuf output, CallbackInfo ci) {
        if (unit == 1) ralvetix$nmass.packetSerialize(output);
    }

    @Inject(method = "readSyncUnit", at = @At("TAIL"))
    private void ralvetix$readTank(int unit, ByteBuf input, CallbackInfo ci) {
        if (unit == 1) ralvetix$nmass.packetDeserialize(input);
    }
}
