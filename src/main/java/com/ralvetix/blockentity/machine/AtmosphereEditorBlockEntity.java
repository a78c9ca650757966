/*
 * When switched on, every fifth tick releases or captures 10^throughputFactor mB of the chosen
 * fluid through GasExchange on the block's level. All four settings are saved to the block's data
 * and sync to clients together as one unit. Every change goes through the setters, which mark that
 * unit dirty only when a value actually changes.
 */
package com.ralvetix.blockentity.machine;

import com.hbm.blockentity.MachineBlockEntity;
import com.hbm.packet.SyncBindings;
import com.hbm.packet.SyncUnitSchema;
import com.hbm.util.TickPhase;
import com.ralvetix.blocks.AtmosphereBlockEntitiesSpace;
import com.ralvetix.handler.atmosphere.GasExchange;
import com.ralvetix.inventory.fluid.FluidsSpace;

import io.netty.buffer.ByteBuf;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

public class AtmosphereEditorBlockEntity extends MachineBlockEntity implements SyncUnitSchema {
    /**
     * The single unit covers isOn, throughputFactor, fluid and isEmitting together.
     */
    private static final long STATE_UNIT = 1L;

    public boolean isOn;
    /**
     * An exponent, not an amount: the default of 10 moves 10^10 mB per pulse.
     */
    public int throughputFactor;
    public Fluid fluid;
    public boolean isEmitting;

    static {
        SyncBindings.field(AtmosphereEditorBlockEntity.class, "fluid", 3, STATE_UNIT);
    }

    public AtmosphereEditorBlockEntity(BlockPos pos, BlockState state) {
        super(AtmosphereBlockEntitiesSpace.ATMOSPHERE_EDITOR.get(), pos, state, 0);
        // The defaults go through the setters so they mark the unit like any later change.
        hbm$syncSet$AtmosphereEditorBlockEntity$throughputFactor(10);
        hbm$syncSet$AtmosphereEditorBlockEntity$fluid(FluidsSpace.earthair());
        hbm$syncSet$AtmosphereEditorBlockEntity$isEmitting(true);
    }

    public void tickServer() {
        if(isOn && TickPhase.every(this, 5)) {
            // For example, a factor of 3 gives 1000.0 mB and -1 gives 0.1. Factors above about 308
            // overflow the double to Infinity.
            double mB = Math.pow(10, throughputFactor);

            if(isEmitting) {
                GasExchange.release((ServerLevel) level, fluid, mB);
            } else {
                GasExchange.capture((ServerLevel) level, fluid, mB);
            }
        }

        networkPackNT(25);
    }

    @Override
    protected void loadAdditional(ValueInput input) {
        super.loadAdditional(input);
        // Missing keys fall back to: off, factor 10, emitting. An absent, unparseable or
        // unregistered fluid id keeps the current fluid.
        hbm$syncSet$AtmosphereEditorBlockEntity$isOn(input.getBooleanOr("isOn", false));
        hbm$syncSet$AtmosphereEditorBlockEntity$throughputFactor(input.getIntOr("throughput", 10));
        input.getString("fluid")
                .map(Identifier::tryParse)
                .flatMap(BuiltInRegistries.FLUID::getOptional)
                .ifPresent(this::hbm$syncSet$AtmosphereEditorBlockEntity$fluid);
        hbm$syncSet$AtmosphereEditorBlockEntity$isEmitting(input.getBooleanOr("emit", true));
    }

    @Override
    protected void saveAdditional(ValueOutput output) {
        super.saveAdditional(output);
        output.putBoolean("isOn", isOn);
        output.putInt("throughput", throughputFactor);
        // Saved as the registry key string, which the load path parses back with
        // Identifier.tryParse.
        output.putString("fluid", BuiltInRegistries.FLUID.getKey(fluid).toString());
        output.putBoolean("emit", isEmitting);
    }

    @Override public long syncUnitMask() { return STATE_UNIT; }

    @Override
    public void writeSyncUnit(int unit, ByteBuf output) {
        if (unit == 0) {
            output.writeBoolean(isOn);
            output.writeInt(throughputFactor);
            // Sent as a numeric registry id, which readSyncUnit turns back with byId; the field
            // order must match on both sides.
            output.writeInt(BuiltInRegistries.FLUID.getId(fluid));
            output.writeBoolean(isEmitting);
        } else throw new IllegalArgumentException();
    }

    @Override
    public void readSyncUnit(int unit, ByteBuf input) {
        if (unit == 0) {
            hbm$syncSet$AtmosphereEditorBlockEntity$isOn(input.readBoolean());
            hbm$syncSet$AtmosphereEditorBlockEntity$throughputFactor(input.readInt());
            hbm$syncSet$AtmosphereEditorBlockEntity$fluid(BuiltInRegistries.FLUID.byId(input.readInt()));
            hbm$syncSet$AtmosphereEditorBlockEntity$isEmitting(input.readBoolean());
        } else throw new IllegalArgumentException();
    }

    // Sync-aware setters: each marks the state unit dirty when its value changes.
    public final void hbm$syncSet$AtmosphereEditorBlockEntity$isOn(boolean next) {
        if (isOn != next) {
            isOn = next;
            syncUnitsChanged(3, STATE_UNIT);
        }
    }

    public final void hbm$syncSet$AtmosphereEditorBlockEntity$throughputFactor(int next) {
        if (throughputFactor != next) {
            throughputFactor = next;
            syncUnitsChanged(3, STATE_UNIT);
        }
    }

    public final void hbm$syncSet$AtmosphereEditorBlockEntity$fluid(Fluid next) {
        if (fluid != next) {
            // The old fluid is unbound and the new one bound only while sync binding is active,
            // but the unit is marked dirty in either case.
            boolean bound = syncBound();
            if (bound) SyncBindings.unbind(this, fluid);
            fluid = next;
            if (bound) bindSyncValue(next, 3, STATE_UNIT);
            syncUnitsChanged(3, STATE_UNIT);
        }
    }

    public final void hbm$syncSet$AtmosphereEditorBlockEntity$isEmitting(boolean next) {
        if (isEmitting != next) {
            isEmitting = next;
            syncUnitsChanged(3, STATE_UNIT);
        }
    }
}
