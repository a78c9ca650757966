/*
 * Runs a fluid recipe chosen by the type in tank 0. Every second tick it consumes 100 units of
 * that feed, the recipe's optional second input from tank 1 and 4000 power, and adds both recipe
 * outputs to tanks 2 and 3. Every tenth tick those two output tanks are flushed outward. Power and
 * tanks are saved under "power" and "t0".."t3", and sync to clients as unit 0 (power) and unit 1
 * (tanks). When the block becomes an item, non-empty tanks are carried in a data component, and
 * the same keys are stripped from the tag.
 */
package com.ralvetix.blockentity.machine;

import com.hbm.api.energymk2.EnergyHandler;
import com.hbm.api.fluidmk2.FluidFlushOutputs;
import com.hbm.api.fluidmk2.FluidTankHandler;
import com.hbm.api.fluidmk2.FlushFaces;
import com.hbm.api.fluidmk2.FlushLanes;
import com.hbm.blockentity.MachineBlockEntity;
import com.hbm.blockentity.PersistentDrop;
import com.hbm.inventory.fluid.FluidStackNTM;
import com.hbm.inventory.fluid.NTMFluids;
import com.hbm.inventory.fluid.tank.FluidTankAccess;
import com.hbm.inventory.fluid.tank.FluidTankNTM;
import com.hbm.items.ModDataComponents;
import com.hbm.packet.SyncBindings;
import com.hbm.packet.SyncUnitSchema;
import com.hbm.util.TickPhase;
import com.ralvetix.blocks.IndustryBlockEntitiesSpace;
import com.ralvetix.inventory.fluid.FluidsSpace;
import com.ralvetix.inventory.recipes.AlkylationRecipe;
import com.ralvetix.inventory.recipes.AlkylationRecipes;

import io.netty.buffer.ByteBuf;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponentGetter;
import net.minecraft.core.component.DataComponentMap;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

import org.jspecify.annotations.Nullable;

public class AlkylationBlockEntity extends MachineBlockEntity
        implements FluidTankAccess, EnergyHandler, FluidTankHandler, PersistentDrop, SyncUnitSchema {
    /**
     * Despite its name, this unit carries the power value, as writeSyncUnit case 0 shows.
     */
    private static final long OPERATE_UNIT = 1L;
    private static final long TANKS_UNIT = 1L << 1;

    /**
     * A full buffer covers 1,000,000 / 4,000 = 250 operations.
     */
    public static final long MAX_POWER = 1_000_000L;
    public static final long CONSUMPTION = 4_000L;

    /**
     * The index order matches tanks; these keys also double as persistentKeys, which
     * stripPersistent discards.
     */
    private static final String[] TANK_KEYS = new String[] { "t0", "t1", "t2", "t3" };

    public final FluidTankNTM[] tanks = new FluidTankNTM[4];
    /**
     * Filled in the constructor only after tanks is populated, so both arrays refer to the same
     * tank objects.
     */
    private final FluidTankNTM[] receiving;
    private final FluidTankNTM[] sending;

    public long power;
    
    private final FluidFlushOutputs flush = new FluidFlushOutputs();

    static {
        SyncBindings.field(AlkylationBlockEntity.class, "tanks", 3, TANKS_UNIT);
    }

    public AlkylationBlockEntity(BlockPos pos, BlockState state) {
        super(IndustryBlockEntitiesSpace.ALKYLATION.get(), pos, state, 0);

        // Assigned through the sync setter so each slot is marked changed. Tank 1 starts untyped,
        // and alkylate retypes tanks 1–3 from the recipe.
        hbm$syncArraySet$AlkylationBlockEntity$tanks(tanks, 0, new FluidTankNTM(FluidsSpace.chloromethane(), 8000));
        hbm$syncArraySet$AlkylationBlockEntity$tanks(tanks, 1, new FluidTankNTM(null, 4000));
        hbm$syncArraySet$AlkylationBlockEntity$tanks(tanks, 2, new FluidTankNTM(NTMFluids.UNSATURATEDS, 8000));
        hbm$syncArraySet$AlkylationBlockEntity$tanks(tanks, 3, new FluidTankNTM(NTMFluids.CHLORINE, 8000));

        receiving = new FluidTankNTM[] {tanks[0], tanks[1]};
        sending = new FluidTankNTM[] {tanks[2], tanks[3]};
    }

    public long getPower() { return power; }

    /**
     * Clamps into [0, MAX_POWER]: -5 becomes 0 and 2,000,000 becomes 1,000,000.
     */
    public void setPower(long power) { hbm$syncSet$AlkylationBlockEntity$power(Math.max(0, Math.min(power, MAX_POWER))); }

    public long getMaxPower() { return MAX_POWER; }

    public FluidTankNTM[] getReceivingTanks() { return receiving; }
    public FluidTankNTM[] getSendingTanks() { return sending; }

    public void declareFlush(FlushLanes out) {
        for(FluidTankNTM tank : getSendingTanks()) out.add(tank, FlushFaces.own());
    }

    public int tankCount() { return tanks.length; }
    public FluidTankNTM tank(int index) { return tanks[index]; }

    public void tickServer() {
        networkPackNT(25);

        // setChanged runs only when an operation actually happened.
        if(TickPhase.every(this, 2) && alkylate()) setChanged();

        if(TickPhase.every(this, 10)) flush.provide((ServerLevel) level, this);
    }

    private boolean alkylate() {
        // The recipe is looked up purely from tank 0's fluid type.
        AlkylationRecipe recipe = AlkylationRecipes.INSTANCE.getOutput(tanks[0].getTankType());

        // With no recipe, both output tanks lose their type, and nothing runs.
        if(recipe == null) {
            tanks[2].setTankType(null);
            tanks[3].setTankType(null);
            return false;
        }

        // A recipe with a single input needs no second fluid, so tank 1 is typed null and acidFill
        // is 0.
        @Nullable FluidStackNTM acid = recipe.inputFluid.length > 1 ? recipe.inputFluid[1] : null;
        FluidStackNTM first = recipe.outputFluid[0];
        FluidStackNTM second = recipe.outputFluid[1];

        // Tanks are retyped on every attempt, even when the checks below then fail for lack of
        // power or fluid.
        tanks[1].setTankType(acid == null ? null : acid.type());
        tanks[2].setTankType(first.type());
        tanks[3].setTankType(second.type());

        long acidFill = acid == null ? 0 : acid.amount();

        // Every check runs before any fill or power changes, so an operation is never half
        // applied. For example, tank 2 at 7900 with a 200-unit output gives 8100 > 8000 and
        // aborts.
        if(power < CONSUMPTION) return false;
        // The feed cost is a fixed 100 units, not an amount read from the recipe.
        if(tanks[0].getFill() < 100) return false;
        if(tanks[1].getFill() < acidFill) return false;
        if(tanks[2].getFill() + first.amount() > tanks[2].getMaxFill()) return false;
        if(tanks[3].getFill() + second.amount() > tanks[3].getMaxFill()) return false;

        tanks[0].setFill(tanks[0].getFill() - 100);
        tanks[1].setFill(tanks[1].getFill() - acidFill);
        tanks[2].setFill(tanks[2].getFill() + first.amount());
        tanks[3].setFill(tanks[3].getFill() + second.amount());
        hbm$syncSet$AlkylationBlockEntity$power(power - CONSUMPTION);

        return true;
    }

    @Override
    protected void loadAdditional(ValueInput input) {
        super.loadAdditional(input);
        // A missing "power" key keeps the current value.
        input.getLong("power").ifPresent(this::hbm$syncSet$AlkylationBlockEntity$power);
        for (int i = 0; i < tanks.length; i++) {
            FluidTankNTM tank = tanks[i];
            input.child(TANK_KEYS[i]).ifPresent(tank::deserialize);
        }
    }

    @Override
    protected void saveAdditional(ValueOutput output) {
        super.saveAdditional(output);
        output.putLong("power", power);
        for (int i = 0; i < tanks.length; i++) tanks[i].serialize(output.child(TANK_KEYS[i]));
    }

    /**
     * One snapshot of all four tanks is written as soon as any tank has fill; if all are empty, no
     * component is set.
     */
    public void writePersistent(DataComponentMap.Builder components) {
        for(FluidTankNTM tank : tanks) {
            if(tank.getFill() > 0) {
                components.set(ModDataComponents.TANK_CONTENTS.get(), FluidStackNTM.snapshot(tanks));
                return;
            }
        }
    }

    public void readPersistent(DataComponentGetter components) {
        List<FluidStackNTM> contents = components.get(ModDataComponents.TANK_CONTENTS.get());

        // A null component means the item carried no tank contents, so the tanks keep their
        // current state.
        if(contents != null) FluidStackNTM.restore(contents, tanks);
    }

    public String[] persistentKeys() { return TANK_KEYS; }

    @Override public long syncUnitMask() { return OPERATE_UNIT | TANKS_UNIT; }

    @Override
    public void writeSyncUnit(int unit, ByteBuf output) {
        switch (unit) {
            // Unit 0 is one long holding power, and unit 1 is all tanks in index order;
            // readSyncUnit must read them in the same layout.
            case 0 -> output.writeLong(power);
            case 1 -> { for (FluidTankNTM tank : tanks) tank.packetSerialize(output); }
            default -> throw new IllegalArgumentException();
        }
    }

    @Override
    public void readSyncUnit(int unit, ByteBuf input) {
        switch (unit) {
            case 0 -> hbm$syncSet$AlkylationBlockEntity$power(input.readLong());
            case 1 -> { for (FluidTankNTM tank : tanks) tank.packetDeserialize(input); }
            default -> throw new IllegalArgumentException();
        }
    }

    // Sync-aware array setter: rebinds the replaced tank and marks the tanks unit dirty.
    public final FluidTankNTM hbm$syncArraySet$AlkylationBlockEntity$tanks(FluidTankNTM[] array, int index, FluidTankNTM next) {
        // Identity check: storing the same tank object does nothing.
        if (array[index] != next) {
            if (array == tanks && syncBound()) SyncBindings.unbind(this, array[index]);
            array[index] = next;
            if (array == tanks) syncArrayChanged(array, index, 3, TANKS_UNIT);
        }
        return next;
    }

    // Sync-aware setter: marks the power unit dirty when the value changes.
    public final void hbm$syncSet$AlkylationBlockEntity$power(long next) {
        // An unchanged value skips the dirty mark.
        if (power != next) {
            power = next;
            syncUnitsChanged(3, OPERATE_UNIT);
        }
    }

    public void stripPersistent(ValueOutput output) {
        // Removes the tank keys from the saved output so the contents travel only through the data
        // component.
        for (String key : persistentKeys()) output.discard(key);
    }

    @Override
    protected void collectImplicitComponents(DataComponentMap.Builder components) {
        super.collectImplicitComponents(components);
        // Feeds the item's implicit components from the tanks when the block's data is collected.
        writePersistent(components);
    }

    @Override
    protected void applyImplicitComponents(DataComponentGetter components) {
        super.applyImplicitComponents(components);
        readPersistent(components);
    }

    @Override
    public void removeComponentsFromTag(ValueOutput output) {
        super.removeComponentsFromTag(output);
        stripPersistent(output);
    }
}
