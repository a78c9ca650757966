/*
 * Runs a powered grow bay on the server that plants, grows, fertilizes and harvests crops at three
 * spots in a row one block above the core, along the clockwise side of its facing. Each tick,
 * tickServer drains power, refills the fertilizer counter and power from their slots, and switches
 * the block's lights when power crosses LIGHT_POWER. It then calls grow for each spot. grow turns
 * CO2 in tank 0 into O2 in tank 1 in step with crop age gained, tracked per spot in prevAge, which
 * is also saved and loaded. Every power write goes through the sync setter, which with the tank
 * setter keeps the two client sync units dirty.
 */
package com.ralvetix.blockentity.machine;

import com.hbm.api.energymk2.EnergyHandler;
import com.hbm.api.energymk2.ItemEnergyTransfer;
import com.hbm.api.fluidmk2.FluidFlushOutputs;
import com.hbm.api.fluidmk2.FluidTankHandler;
import com.hbm.api.fluidmk2.FlushFaces;
import com.hbm.api.fluidmk2.FlushLanes;
import com.hbm.blockentity.MachineBlockEntity;
import com.hbm.blocks.multiblock.MultiblockCoreBlock;
import com.hbm.inventory.container.SyncedData;
import com.hbm.inventory.fluid.NTMFluids;
import com.hbm.inventory.fluid.tank.FluidTankAccess;
import com.hbm.inventory.fluid.tank.FluidTankNTM;
import com.hbm.items.ModItems;
import com.hbm.packet.SyncBindings;
import com.hbm.packet.SyncUnitSchema;
import com.hbm.util.InventoryUtil;
import com.ralvetix.blocks.IndustryBlockEntitiesSpace;
import com.ralvetix.blocks.machine.HydroponicBlock;
import com.ralvetix.inventory.container.HydroponicMenu;

import io.netty.buffer.ByteBuf;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.BonemealSource;
import net.minecraft.world.level.block.CropBlock;
import net.minecraft.world.level.block.VegetationBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

/**
 * Hydroponic bay: grows a line of three crops from the plant slot while powered
 * and supplied with CO2, turning CO2 into O2 as the crops age. Fertilizer
 * (bone meal = 1, fertilizer powder = 9) occasionally bonemeals the crops, and
 * mature crops are harvested into the output slots.
 */
public class HydroponicBlockEntity extends MachineBlockEntity
        implements FluidTankAccess, EnergyHandler, FluidTankHandler, MenuProvider, SyncUnitSchema {

    // 0 plant, 1 fertilizer, 2 battery in; 3..5 harvest out.
    public static final int SLOT_PLANT = 0;
    public static final int SLOT_FERTILIZER = 1;
    public static final int SLOT_BATTERY = 2;
    public static final int SLOT_OUTPUT_START = 3;
    public static final int SLOT_COUNT = 6;
    /**
     * Every face exposes all six slots; canPlaceItem and canTakeItemThroughFace decide what
     * actually moves in or out.
     */
    private static final int[] ACCESSIBLE_SLOTS = {0, 1, 2, 3, 4, 5};

    public static final long MAX_POWER = 2_000;
    /**
     * Without a battery a full 2000 buffer stays at or above LIGHT_POWER for 72 ticks of drain
     * (2000 - 72*25 = 200) and reaches 175 on the next.
     */
    public static final long DRAIN = 25;
    /** Lights only come on at or above this power: below it, plants
     * park rather than grow in the dark. */
    public static final long LIGHT_POWER = 200;
    /**
     * grow plants or advances crops only while tank 0 holds at least this much CO2; below it crops
     * are held back.
     */
    public static final int MIN_CO2 = 100;
    /**
     * An item is eaten only when its whole strength fits: at 191 a powder (9) brings the counter
     * to exactly 200, at 192 it waits.
     */
    public static final int MAX_FERTILIZER = 200;

    private static final String[] TANK_KEYS = {"t0", "t1"};
    public final FluidTankNTM[] tanks = new FluidTankNTM[2]; // CO2 in, O2 out
    /**
     * Single-tank views for getReceivingTanks and getSendingTanks, built after the constructor
     * fills tanks so they reference the same instances.
     */
    private final FluidTankNTM[] receiving; // [co2]
    private final FluidTankNTM[] sending;   // [o2]
    public long power;
    public int fertilizer;
    /**
     * Last state sent to the block, so setLights runs only on a change; it is saved so a reload
     * with unchanged power does not send it again.
     */
    private boolean lightsOn;
    // Crop age last accounted for, per line position.
    private final int[] prevAge = new int[3];
    /**
     * Pushes the sending tank out through the faces named in declareFlush, once per tick.
     */
    private final FluidFlushOutputs flush = new FluidFlushOutputs();

    static {
        // Binds the tanks field to sync mask 2L, the bit that hbm$syncArraySet marks, and lists
        // fertilizer and power as menu-synced fields.
        SyncBindings.field(HydroponicBlockEntity.class, "tanks", 3, 2L);
        SyncedData.fields(HydroponicBlockEntity.class, new String[]{"fertilizer", "power"});
    }

    /**
     * Accepts any block item whose block is vegetation; grow can still leave it in the slot, since
     * it plants only when HydroponicBlock.hydroponicCrop returns a crop.
     */
    public static boolean isPlantable(ItemStack stack) {
        return stack.getItem() instanceof BlockItem b && b.getBlock() instanceof VegetationBlock;
    }

    /**
     * Units one item adds to the counter; 0 marks a non-fertilizer, which both canPlaceItem and
     * tickServer rely on.
     */
    public static int fertilizerStrength(ItemStack stack) {
        if(stack.is(Items.BONE_MEAL)) return 1;
        if(stack.is(ModItems.POWDER_FERTILIZER.get())) return 9;
        return 0;
    }

    public static List<ItemStack> validFertilizers() {
        return List.of(new ItemStack(Items.BONE_MEAL), new ItemStack(ModItems.POWDER_FERTILIZER.get()));
    }

    @Override public long getPower() { return power; }
    /**
     * Clamps into 0..MAX_POWER before the sync setter, so negative or oversized inputs never reach
     * the field.
     */
    @Override public void setPower(long p) { hbm$syncSet$HydroponicBlockEntity$power(Math.max(0, Math.min(p, MAX_POWER))); }
    @Override public long getMaxPower() { return MAX_POWER; }
    @Override public FluidTankNTM[] getReceivingTanks() { return receiving; }
    @Override public FluidTankNTM[] getSendingTanks() { return sending; }
    @Override public void declareFlush(FlushLanes out) {
        for(FluidTankNTM t : getSendingTanks()) out.add(t, FlushFaces.own());
    }
    @Override public int tankCount() { return tanks.length; }
    @Override public FluidTankNTM tank(int index) { return tanks[index]; }

    public HydroponicBlockEntity(BlockPos pos, BlockState state) {
        super(IndustryBlockEntitiesSpace.HYDROBAY.get(), pos, state, SLOT_COUNT);
        // Tanks are set through the sync setter so they are registered with the tank sync unit;
        // each holds 16000.
        hbm$syncArraySet$HydroponicBlockEntity$tanks(tanks, 0, new FluidTankNTM(NTMFluids.CARBONDIOXIDE, 16_000));
        hbm$syncArraySet$HydroponicBlockEntity$tanks(tanks, 1, new FluidTankNTM(NTMFluids.OXYGEN, 16_000));
        receiving = new FluidTankNTM[]{tanks[0]};
        sending = new FluidTankNTM[]{tanks[1]};
    }

    @Override
    public void tickServer() {
        networkPackNT(15);
        ServerLevel sl = (ServerLevel) level;
        Direction facing = getBlockState().getValue(MultiblockCoreBlock.FACING);
        Direction right = facing.getClockWise();
        // Snapshot of power, fertilizer and CO2, so the final setChanged runs only when one of
        // them moved.
        long pw0 = power;
        int fe0 = fertilizer;
        int co20 = tanks[0].getFill();

        flush.provide(sl, this);

        // === Lights ===
        if(power > 0) hbm$syncSet$HydroponicBlockEntity$power(Math.max(power - DRAIN, 0));
        ItemStack fert = inventory.get(SLOT_FERTILIZER);
        int fertStrength = fertilizerStrength(fert);
        if(fertStrength > 0 && fertilizer <= MAX_FERTILIZER - fertStrength) {
            fert.shrink(1);
            fertilizer += fertStrength;
        }
        hbm$syncSet$HydroponicBlockEntity$power(power + ItemEnergyTransfer.extract(this, SLOT_BATTERY, MAX_POWER - power, false));
        boolean lights = power >= LIGHT_POWER;
        if(lights != lightsOn) {
            ((HydroponicBlock) getBlockState().getBlock()).setLights(sl, worldPosition, facing, lights);
            lightsOn = lights;
            setChanged();
        }
        // === Crops ===
        for(int i = 0; i < prevAge.length; i++) {
            // i - 1 gives offsets -1, 0 and 1 along the clockwise side of the facing.
            grow(sl, i, worldPosition.relative(right, i - 1).above());
        }
        if(power != pw0 || fertilizer != fe0 || tanks[0].getFill() != co20) setChanged();
    }

    // Plants an empty spot from the plant slot, grows and fertilizes the crop,
    // converts CO2 to O2 per age step and harvests it when mature. Without
    // light or CO2 the crop is held at its last accounted age.
    private void grow(ServerLevel level, int i, BlockPos pos) {
        BlockState state = level.getBlockState(pos);
        // Both light and CO2 are checked once per spot, before any planting or growth.
        if(power >= LIGHT_POWER && tanks[0].getFill() >= MIN_CO2) {
            // place or grow
            if(!(state.getBlock() instanceof CropBlock)) {
                ItemStack seed = inventory.get(SLOT_PLANT);
                CropBlock crop = HydroponicBlock.hydroponicCrop(seed);
                // An empty or unsuitable plant slot leaves the spot empty.
                if(crop == null) return;
                BlockState planted = crop.defaultBlockState();
                level.setBlock(pos, planted, 3);
                // Resetting the record makes the new crop's CO2 use count from age 0.
                prevAge[i] = 0;
                seed.shrink(1);
                setChanged();
            }
            // extra random ticks on top of vanilla's
            RandomSource random = level.getRandom();
            // One chance in 120 per spot per tick.
            if(random.nextInt(120) == 0) level.getBlockState(pos).randomTick(level, pos, random);
            state = level.getBlockState(pos);
            if(!(state.getBlock() instanceof CropBlock crop)) return;
            boolean mature = false;
            // For a crop this is false once it reaches its maximum age, which is how maturity is
            // detected here.
            if(crop.isValidBonemealTarget(level, pos, state, BonemealSource.INTERACTION)) {
                if(fertilizer > 0 && random.nextInt(60) == 0) {
                    if(crop.isBonemealSuccess(level, random, pos, state, BonemealSource.INTERACTION)) {
                        crop.performBonemeal(level, random, pos, state, BonemealSource.INTERACTION);
                        level.levelEvent(1505, pos, 15); // bonemeal particles
                    }
                    // A unit is spent on every roll that hits, even when isBonemealSuccess fails.
                    fertilizer--;
                }
            } else {
                mature = true;
            }
            // Re-read because a random tick or bonemeal may have changed the age.
            state = level.getBlockState(pos);
            int age = crop.getAge(state);
            if(age != prevAge[i]) {
                // 15 CO2 per age step gained, e.g. age 2 to 5 moves 45 from tank 0 to tank 1; a
                // drop in age costs nothing but still updates the record. CO2 clamps at 0 and O2
                // at the tank maximum, so amounts past either bound are lost.
                int consume = Math.max(age - prevAge[i], 0) * 15;
                tanks[0].setFill(Math.max(tanks[0].getFill() - consume, 0));
                tanks[1].setFill(Math.min(tanks[1].getFill() + consume, tanks[1].getMaxFill()));
                prevAge[i] = age;
            }
            if(mature) {
                // Drops are rolled with no entity or tool; since harvest refuses unless every
                // stack fits, a full output leaves the ripe crop standing and drops are rolled
                // again on later ticks.
                List<ItemStack> drops = Block.getDrops(state, level, pos, null);
                if(harvest(drops)) {
                    level.setBlock(pos, Blocks.AIR.defaultBlockState(), 3);
                    setChanged();
                }
            }
        } else if(state.getBlock() instanceof CropBlock crop) {
            // Without light or CO2 the crop is set back to its recorded age, undoing vanilla
            // random-tick growth; flag 2 updates clients without notifying neighbours.
            level.setBlock(pos, crop.getStateForAge(prevAge[i]), 2);
        }
    }

    private boolean harvest(List<ItemStack> drops) {
        // Space for the whole drop list is checked first, so a harvest is never split between the
        // inventory and the ground.
        if(!InventoryUtil.doesArrayHaveSpace(inventory, SLOT_OUTPUT_START, 5, drops.toArray(ItemStack[]::new))) return false;
        for(ItemStack drop : drops) {
            InventoryUtil.tryAddItemToInventory(inventory, SLOT_OUTPUT_START, 5, drop);
        }
        return true;
    }

    /**
     * The battery and output slots refuse all insertion here.
     */
    @Override public boolean canPlaceItem(int slot, ItemStack stack) {
        if(slot == SLOT_PLANT) return isPlantable(stack);
        if(slot == SLOT_FERTILIZER) return fertilizerStrength(stack) > 0;
        return false;
    }
    @Override public int[] getSlotsForFace(Direction side) { return ACCESSIBLE_SLOTS; }
    @Override public boolean canTakeItemThroughFace(int slot, ItemStack stack, Direction side) { return slot >= SLOT_OUTPUT_START; }

    @Override protected Component getDefaultName() { return Component.translatable("container.hydrobay"); }
    @Override public Component getDisplayName() { return getName(); }
    @Override public AbstractContainerMenu createMenu(int containerId, Inventory playerInventory, Player player) {
        return new HydroponicMenu(containerId, playerInventory, this);
    }

    @Override protected void loadAdditional(ValueInput input) {
        super.loadAdditional(input);
        for(int i = 0; i < tanks.length; i++) input.child(TANK_KEYS[i]).ifPresent(tanks[i]::deserialize);
        // Missing keys fall back to 0 or false; a missing tank entry leaves that tank as the
        // constructor made it.
        for(int i = 0; i < prevAge.length; i++) prevAge[i] = input.getIntOr("p" + i, 0);
        hbm$syncSet$HydroponicBlockEntity$power(input.getLongOr("power", 0));
        lightsOn = input.getBooleanOr("lights", false);
        fertilizer = input.getIntOr("fertilizer", 0);
    }

    @Override protected void saveAdditional(ValueOutput output) {
        super.saveAdditional(output);
        for(int i = 0; i < tanks.length; i++) tanks[i].serialize(output.child(TANK_KEYS[i]));
        for(int i = 0; i < prevAge.length; i++) output.putInt("p" + i, prevAge[i]);
        output.putLong("power", power);
        output.putBoolean("lights", lightsOn);
        output.putInt("fertilizer", fertilizer);
    }

    /**
     * Two units: bit 0 (1L) for power and bit 1 (2L) for the tanks, matching the masks the setters
     * mark.
     */
    @Override public long syncUnitMask() { return 0b11; }
    @Override public void writeSyncUnit(int unit, ByteBuf output) {
        switch(unit) {
            case 0 -> output.writeLong(power);
            // Both tanks in index order; readSyncUnit reads them back in the same order.
            case 1 -> { for(FluidTankNTM tank : tanks) tank.packetSerialize(output); }
            default -> throw new IllegalArgumentException();
        }
    }
    @Override public void readSyncUnit(int unit, ByteBuf input) {
        switch(unit) {
            case 0 -> hbm$syncSet$HydroponicBlockEntity$power(input.readLong());
            case 1 -> { for(FluidTankNTM tank : tanks) tank.packetDeserialize(input); }
            default -> throw new IllegalArgumentException();
        }
    }

    // Replaces a tank entry and marks the tank sync unit dirty.
    public final FluidTankNTM hbm$syncArraySet$HydroponicBlockEntity$tanks(FluidTankNTM[] array, int index, FluidTankNTM next) {
        // Only a real replacement unbinds the old tank and marks the tank unit; writes into other
        // arrays are stored without sync work.
        if(array[index] != next) {
            if(array == tanks && syncBound()) SyncBindings.unbind(this, array[index]);
            array[index] = next;
            if(array == tanks) syncArrayChanged(array, index, 3, 2L);
        }
        return next;
    }

    // Sets the power and marks the power sync unit dirty.
    public final void hbm$syncSet$HydroponicBlockEntity$power(long next) {
        // An unchanged value marks nothing, so the per-tick power writes sync only when power
        // actually moves.
        if(power != next) {
            power = next;
            syncUnitsChanged(3, 1L);
        }
    }
}
