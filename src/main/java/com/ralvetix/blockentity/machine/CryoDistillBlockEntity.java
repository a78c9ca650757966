/*
 * Runs a machine that splits the fluid in one input tank into four output fluids, using stored
 * energy. Each tickServer call pulls energy from the battery slot, sets the input tank's type from
 * the identifier slot, and runs at most one distill step. It then empties the output tanks into
 * item slot pairs, marks the entity dirty when power or any tank changed, and hands the output
 * tanks to the flush helper. Power and tanks are sent to clients as sync units 0 and 1, and their
 * setters mark those units. Tank contents are also saved as item data components when the block is
 * picked up or dropped.
 */
package com.ralvetix.blockentity.machine;

import com.hbm.api.energymk2.EnergyHandler;
import com.hbm.api.energymk2.ItemEnergyTransfer;
import com.hbm.api.fluidmk2.FluidFlushOutputs;
import com.hbm.api.fluidmk2.FluidTankHandler;
import com.hbm.api.fluidmk2.FlushFaces;
import com.hbm.api.fluidmk2.FlushLanes;
import com.hbm.blockentity.MachineBlockEntity;
import com.hbm.blockentity.PersistentDrop;
import com.hbm.inventory.container.SyncedData;
import com.hbm.inventory.fluid.FluidStackNTM;
import com.hbm.inventory.fluid.NTMFluids;
import com.hbm.inventory.fluid.tank.FluidTankAccess;
import com.hbm.inventory.fluid.tank.FluidTankNTM;
import com.hbm.items.ModDataComponents;
import com.hbm.packet.SyncBindings;
import com.hbm.packet.SyncUnitSchema;
import com.ralvetix.blocks.IndustryBlockEntitiesSpace;
import com.ralvetix.inventory.container.CryoDistillMenu;
import com.ralvetix.inventory.fluid.FluidsSpace;
import com.ralvetix.inventory.recipes.CryoRecipe;
import com.ralvetix.inventory.recipes.CryoRecipes;

import io.netty.buffer.ByteBuf;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponentGetter;
import net.minecraft.core.component.DataComponentMap;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

public class CryoDistillBlockEntity extends MachineBlockEntity implements FluidTankAccess, EnergyHandler, FluidTankHandler, MenuProvider, PersistentDrop, SyncUnitSchema {
    public static final int SLOT_BATTERY = 0;
    public static final int SLOT_FLUID_ID = 7;
    /**
     * Row i holds the two slots passed to unloadTank for output tank i + 1, so {8, 9} serves
     * tanks[4].
     */
    public static final int[][] SLOT_UNLOAD = { { 1, 2 }, { 3, 4 }, { 5, 6 }, { 8, 9 } };
    public static final int SLOT_COUNT = 10;
    public static final long MAX_POWER = 1_000_000;
    /**
     * Each distill step needs at least this much power and takes this much away.
     */
    public static final long CONSUMPTION = 20_000;

    // Sync units: 0 = power, 1 = tanks.
    public final FluidTankNTM[] tanks = new FluidTankNTM[5];

    /**
     * The key order matches the tanks indices. These keys are both the save-child names and the
     * persistentKeys that stripPersistent discards.
     */
    private static final String[] TANK_KEYS = { "input", "o1", "o2", "o3", "o4" };
    /**
     * Both arrays are filled once in the constructor with the tank objects held then, and nothing
     * here rebuilds them.
     */
    private final FluidTankNTM[] receiving;
    private final FluidTankNTM[] sending;

    /** Mutate via {@link #hbm$syncSet$CryoDistillBlockEntity$power} so the unit auto-marks. */
    public long power;

    private final FluidFlushOutputs flush = new FluidFlushOutputs();

    static {
        // The 2L bit stands for sync unit 1 (tanks), matching the 3, 2 that syncArrayChanged gets.
        // Power uses bit 1 through syncUnitsChanged(3, 1), and syncUnitMask returns 3 to cover
        // both.
        SyncBindings.field(CryoDistillBlockEntity.class, "tanks", 3, 2L);
        SyncedData.fields(CryoDistillBlockEntity.class, new String[]{"power"});
    }

    public CryoDistillBlockEntity(BlockPos pos, BlockState state) {
        super(IndustryBlockEntitiesSpace.CRYO_DISTILL.get(), pos, state, SLOT_COUNT);
        // Each tank is stored through the sync setter so that sync unit 1 is marked. The input
        // holds 64_000 and each output holds 24_000.
        tanks[0] = hbm$syncArraySet$CryoDistillBlockEntity$tanks(tanks, 0, new FluidTankNTM(FluidsSpace.earthair(), 64_000));
        tanks[1] = hbm$syncArraySet$CryoDistillBlockEntity$tanks(tanks, 1, new FluidTankNTM(FluidsSpace.nitrogen(), 24_000));
        tanks[2] = hbm$syncArraySet$CryoDistillBlockEntity$tanks(tanks, 2, new FluidTankNTM(NTMFluids.OXYGEN, 24_000));
        tanks[3] = hbm$syncArraySet$CryoDistillBlockEntity$tanks(tanks, 3, new FluidTankNTM(FluidsSpace.krypton(), 24_000));
        tanks[4] = hbm$syncArraySet$CryoDistillBlockEntity$tanks(tanks, 4, new FluidTankNTM(NTMFluids.CARBONDIOXIDE, 24_000));
        receiving = new FluidTankNTM[]{tanks[0]};
        sending = new FluidTankNTM[]{tanks[1], tanks[2], tanks[3], tanks[4]};
    }

    @Override
    public long getPower() {
        return power;
    }

    @Override
    public void setPower(final long power) {
        // Clamps the value to 0..MAX_POWER. For example, 1_500_000 is stored as 1_000_000, and -5
        // is stored as 0.
        hbm$syncSet$CryoDistillBlockEntity$power(Math.max(0, Math.min(power, MAX_POWER)));
    }

    @Override
    public long getMaxPower() {
        return MAX_POWER;
    }

    @Override
    public FluidTankNTM[] getReceivingTanks() {
        return receiving;
    }

    @Override
    public FluidTankNTM[] getSendingTanks() {
        return sending;
    }

    @Override
    public void declareFlush(final FlushLanes out) {
        for (final FluidTankNTM t : getSendingTanks()) out.add(t, FlushFaces.own());
    }

    @Override
    public int tankCount() {
        return tanks.length;
    }

    @Override
    public FluidTankNTM tank(final int index) {
        // There is no bounds check, so an index outside 0..4 throws.
        return tanks[index];
    }

    @Override
    public void tickServer() {
        this.networkPackNT(15);

        // Taken before both battery extraction and distill can change power, so the later
        // comparison can tell whether anything moved.
        final long prevPower = power;
        // Asks for no more than the free room. For example, at 990_000 stored it requests at most
        // 10_000.
        hbm$syncSet$CryoDistillBlockEntity$power(power + ItemEnergyTransfer.extract(this, SLOT_BATTERY, MAX_POWER - power, false));
        // The input type must be set before distill, which looks up the recipe by that type.
        boolean changed = this.tanks[0].setType(SLOT_FLUID_ID, SLOT_FLUID_ID, this.inventory);
        changed |= distill();
        for (int i = 0; i < SLOT_UNLOAD.length; i++) {
            // SLOT_UNLOAD[i] serves tanks[i + 1], so the input tank is never unloaded here.
            changed |= this.tanks[i + 1].unloadTank(SLOT_UNLOAD[i][0], SLOT_UNLOAD[i][1], this.inventory);
        }
        if (changed || power != prevPower) setChanged();

        // The cast assumes this only runs on the server.
        flush.provide((ServerLevel) level, this);
    }

    /**
     * Looks up the recipe for the input type and sets the output tank types from it. If power,
     * input and every output's free room allow, it moves 100 units of input into the outputs and
     * takes away CONSUMPTION. Returns true only when a step ran.
     */
    private boolean distill() {
        final CryoRecipe recipe = CryoRecipes.INSTANCE.getOutput(tanks[0].getTankType());

        if (recipe == null) {
            // Without a recipe, all four outputs lose their type and nothing is used up.
            for (int i = 1; i < tanks.length; ++i) {
                tanks[i].setTankType(null);
            }
            return false;
        }

        // Output i - 1 goes to tank i, so the recipe must have at least four outputs.
        FluidStackNTM[] out = recipe.outputFluid;
        for (int i = 1; i < tanks.length; ++i) {
            tanks[i].setTankType(out[i - 1].type());
        }
        // The checks come after the types are set, so outputs show the recipe's fluids even while
        // idle.
        if (power < CONSUMPTION) return false;
        // Each step uses exactly 100 units of input, whatever the recipe.
        if (tanks[0].getFill() < 100) return false;
        for (int i = 1; i < tanks.length; ++i) {
            // The step is all or nothing. A fill of 23_900 plus an output of 200 would reach
            // 24_100, which is over 24_000, so no tank changes.
            if (tanks[i].getFill() + out[i - 1].amount() > tanks[i].getMaxFill()) return false;
        }

        tanks[0].setFill(tanks[0].getFill() - 100);
        for (int i = 1; i < tanks.length; ++i) {
            tanks[i].setFill(tanks[i].getFill() + out[i - 1].amount());
        }
        hbm$syncSet$CryoDistillBlockEntity$power(power - CONSUMPTION);

        return true;
    }

    @Override
    protected Component getDefaultName() {
        return Component.translatable("container.cryoDistillator");
    }

    @Override
    public Component getDisplayName() {
        return this.getName();
    }

    @Override
    public AbstractContainerMenu createMenu(final int containerId, final Inventory playerInventory, final Player player) {
        return new CryoDistillMenu(containerId, playerInventory, this);
    }

    @Override
    protected void loadAdditional(final ValueInput input) {
        super.loadAdditional(input);
        // Power goes through the setter so the sync unit is marked. If the key is missing, power
        // is left as it was.
        input.getLong("power").ifPresent(v -> hbm$syncSet$CryoDistillBlockEntity$power(v));
        for (int i = 0; i < tanks.length; i++) {
            // A missing child keeps that tank's current contents.
            input.child(TANK_KEYS[i]).ifPresent(tanks[i]::deserialize);
        }
    }

    @Override
    protected void saveAdditional(final ValueOutput output) {
        super.saveAdditional(output);
        output.putLong("power", power);
        for (int i = 0; i < tanks.length; i++) {
            tanks[i].serialize(output.child(TANK_KEYS[i]));
        }
    }

    @Override
    public void writePersistent(final DataComponentMap.Builder components) {
        // A snapshot of all five tanks is written if at least one holds fluid. When all are empty,
        // no component is written.
        for (FluidTankNTM tank : tanks) {
            if (tank.getFill() > 0) {
                components.set(ModDataComponents.TANK_CONTENTS.get(), FluidStackNTM.snapshot(tanks));
                return;
            }
        }
    }

    @Override
    public void readPersistent(final DataComponentGetter components) {
        final List<FluidStackNTM> contents = components.get(ModDataComponents.TANK_CONTENTS.get());
        // With no component, the tanks keep their current contents.
        if (contents != null) FluidStackNTM.restore(contents, tanks);
    }

    @Override
    public String[] persistentKeys() {
        return TANK_KEYS;
    }

    @Override
    public long syncUnitMask() { return 3; }

    @Override
    public void writeSyncUnit(final int unit, final ByteBuf output) {
        // Unit 0 is one long. Unit 1 is every tank in array order, and readSyncUnit must read them
        // back in the same order.
        switch (unit) {
            case 0 ->
                output.writeLong(power);
            case 1 -> {
                for (FluidTankNTM tank : tanks) tank.packetSerialize(output);
            }
            // Any unit other than 0 or 1 throws.
            default -> throw new IllegalArgumentException();
        }
    }

    @Override
    public void readSyncUnit(final int unit, final ByteBuf input) {
        switch (unit) {
            case 0 ->
                hbm$syncSet$CryoDistillBlockEntity$power(input.readLong());
            case 1 -> {
                for (FluidTankNTM tank : tanks) tank.packetDeserialize(input);
            }
            default -> throw new IllegalArgumentException();
        }
    }

    /**
     * Place {@code next} into {@code array[index]}, repairing the sync
     * bindings across the swap. Returns {@code next}.
     */
    public final FluidTankNTM hbm$syncArraySet$CryoDistillBlockEntity$tanks(final FluidTankNTM[] array, final int index, final FluidTankNTM next) {
        // Compares by identity, so storing the same tank object again does nothing.
        if (array[index] != next) {
            // The old tank is unbound only when the target is this entity's own tanks array and
            // bindings exist.
            if (array == tanks && syncBound()) SyncBindings.unbind(this, array[index]);
            array[index] = next;
            if (array == tanks) syncArrayChanged(array, index, 3, 2);
        }
        return next;
    }

    /**
     * Set {@link #power} and mark its sync unit changed. No-op when {@code
     * next} already equals the current value.
     */
    public final void hbm$syncSet$CryoDistillBlockEntity$power(final long next) {
        // An equal value leaves both the field and the sync mark untouched.
        if (power != next) { power = next; syncUnitsChanged(3, 1); }
    }

    @Override
    public void stripPersistent(final ValueOutput output) {
        // Drops the tank keys from the saved output, because the tank contents go through the data
        // component that writePersistent sets.
        for (String key : persistentKeys()) output.discard(key);
    }

    @Override
    protected void collectImplicitComponents(final DataComponentMap.Builder components) {
        super.collectImplicitComponents(components);
        // Copies non-empty tank contents into the components gathered from this block entity.
        writePersistent(components);
    }

    @Override
    protected void applyImplicitComponents(final DataComponentGetter components) {
        super.applyImplicitComponents(components);
        // Restores tank contents from components after the superclass has applied its own.
        readPersistent(components);
    }

    @Override
    public void removeComponentsFromTag(final ValueOutput output) {
        super.removeComponentsFromTag(output);
        stripPersistent(output);
    }
}
