/*
 * Runs a powered machine that turns wafer and pcb ingredients into an output item, but only while
 * the local atmosphere's pressure is at or below a vacuum threshold (or no atmosphere is
 * reported). Each server tick draws energy from a battery slot, resolves a recipe from the two
 * ingredient slot pairs and scans the upgrade slots. It then derives processing time, energy per
 * tick and capacity from the recipe and the speed and power upgrade levels. Progress advances one
 * step per tick while processing is possible; on completion the ingredients are consumed and the
 * output stack grows. Field changes go through the change-checking setters, which mark units of
 * sync group 3 dirty for writeSyncUnit and readSyncUnit to carry to the client.
 */
package com.ralvetix.blockentity.machine;

import com.hbm.api.energymk2.EnergyHandler;
import com.hbm.api.energymk2.EnergyItem;
import com.hbm.api.energymk2.ItemEnergyTransfer;
import com.hbm.blockentity.MachineBlockEntity;
import com.hbm.blockentity.UpgradeInfoProvider;
import com.hbm.blocks.multiblock.MultiblockCoreBlock;
import com.hbm.inventory.container.SyncedData;
import com.hbm.inventory.recipes.ingredient.CountIngredient;
import com.hbm.inventory.recipes.loader.Outputs;
import com.hbm.items.machine.upgrade.MachineUpgradeItem;
import com.hbm.items.machine.upgrade.UpgradeInfo;
import com.hbm.items.machine.upgrade.UpgradeLimits;
import com.hbm.items.machine.upgrade.UpgradeManager;
import com.hbm.items.machine.upgrade.UpgradeType;
import com.hbm.packet.SyncBindings;
import com.hbm.packet.SyncUnitSchema;
import com.hbm.particle.helper.ParticleCreators;
import com.hbm.sound.ModSounds;
import com.hbm.sound.WorldSounds;
import com.hbm.util.TickPhase;
import com.ralvetix.blocks.IndustryBlockEntitiesSpace;
import com.ralvetix.dim.trait.CBT_Atmosphere;
import com.ralvetix.handler.atmosphere.ChunkAtmosphereManager;
import com.ralvetix.inventory.container.VacuumCircuitMenu;
import com.ralvetix.inventory.recipes.VacuumCircuitRecipe;
import com.ralvetix.inventory.recipes.VacuumCircuitRecipes;

import io.netty.buffer.ByteBuf;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

import org.jspecify.annotations.Nullable;

public class VacuumCircuitBlockEntity extends MachineBlockEntity implements EnergyHandler, MenuProvider, UpgradeInfoProvider, SyncUnitSchema {

    /**
     * Slot layout: 0-1 wafer inputs, 2-3 pcb inputs, 4 output, 5 battery, 6-7 upgrades;
     * canPlaceItem and the face methods rely on these ranges.
     */
    public static final int SLOT_OUTPUT = 4;
    public static final int SLOT_BATTERY = 5;
    public static final int SLOT_UPGRADE_START = 6;
    public static final int SLOT_UPGRADE_END = 7;
    public static final int SLOT_COUNT = 8;
    public static final long DEFAULT_MAX_POWER = 2_000L;
    public static final long IDLE_CONSUMPTION = 100L;
    /**
     * Highest atmosphere pressure at which the machine may run; tickServer compares it with the
     * reported pressure using less-or-equal.
     */
    public static final double MAX_PRESSURE = 0.001;
    private static final int[] WAFER_SLOTS = {0, 1};
    private static final int[] PCB_SLOTS = {2, 3};
    /**
     * Slots exposed to automation on every face; battery and upgrade slots are left out, so those
     * can only be filled through the menu.
     */
    private static final int[] ACCESSIBLE_SLOTS = {0, 1, 2, 3, 4};
    /**
     * Speed and power upgrades are each capped at level 3, which bounds the duration and
     * consumption formulas in tickServer.
     */
    private static final UpgradeLimits VALID_UPGRADES = UpgradeLimits.of(UpgradeType.SPEED, 3)
        .and(UpgradeType.POWER, 3);
    private final UpgradeManager upgradeManager = new UpgradeManager(this);

    public long power;
    public long maxPower;
    public long consumption;
    public int progress;
    public int processTime;
    public boolean canOperate;
    /**
     * Client-side preview stack, rebuilt by readDisplay from sync unit 6; the server never fills
     * it.
     */
    public ItemStack display;

    /**
     * Current recipe, re-resolved every tick; it is not saved, so after loading it is null until
     * the first server tick.
     */
    private @Nullable VacuumCircuitRecipe recipe;

    // Registers the recipe binding (sync group 3, display unit) and the menu-synced fields by name.
    static {
        SyncBindings.field(VacuumCircuitBlockEntity.class, "recipe", 3, 64L);
        SyncedData.fields(VacuumCircuitBlockEntity.class,
            new String[]{"consumption", "maxPower", "power", "processTime", "progress"});
    }

    /**
     * Starting values hold only until the first server tick, which recomputes processTime,
     * maxPower and canOperate.
     */
    public VacuumCircuitBlockEntity(BlockPos pos, BlockState state) {
        super(IndustryBlockEntitiesSpace.VACUUM_CIRCUIT.get(), pos, state, SLOT_COUNT);
        hbm$syncSet$VacuumCircuitBlockEntity$maxPower(DEFAULT_MAX_POWER);
        hbm$syncSet$VacuumCircuitBlockEntity$processTime(1);
        hbm$syncSet$VacuumCircuitBlockEntity$canOperate(true);
        display = ItemStack.EMPTY;
    }

    public void tickServer() {
        this.networkPackNT(25);

        ServerLevel server = (ServerLevel) this.level;
        CBT_Atmosphere atmosphere = ChunkAtmosphereManager.proxy.getAtmosphere(server, this.worldPosition);
        // A null atmosphere counts as a vacuum, so the machine runs wherever no atmosphere is
        // tracked.
        this.hbm$syncSet$VacuumCircuitBlockEntity$canOperate(atmosphere == null || atmosphere.getPressure() <= MAX_PRESSURE);
        // Pulls at most the free capacity (maxPower minus power) from the battery slot, so stored
        // energy never passes the current cap through this path.
        this.hbm$syncSet$VacuumCircuitBlockEntity$power(this.power + ItemEnergyTransfer.extract(this, SLOT_BATTERY, this.maxPower - this.power, false));
        // The recipe is resolved before the upgrade scan and before any processing, so a change of
        // ingredients takes effect on the same tick.
        this.hbm$syncSet$VacuumCircuitBlockEntity$recipe(VacuumCircuitRecipes.INSTANCE.getRecipe(this, WAFER_SLOTS, PCB_SLOTS));
        this.upgradeManager.scan(this, SLOT_UPGRADE_START, SLOT_UPGRADE_END);

        // Levels are read after scan, so newly inserted or removed upgrades count immediately.
        int speedLevel = this.upgradeManager.getLevel(UpgradeType.SPEED);
        int powerLevel = this.upgradeManager.getLevel(UpgradeType.POWER);
        long intendedMaxPower;
        if (this.recipe != null) {
            int duration = this.recipe.duration;
            // Integer arithmetic, evaluated left to right: with duration 120, speed 3 gives 120 -
            // 360/6 = 60, while power 3 gives 120 + 360/3 = 240; speed shortens and power
            // lengthens the run.
            this.hbm$syncSet$VacuumCircuitBlockEntity$processTime(duration - duration * speedLevel / 6 + duration * powerLevel / 3);
            // Energy per tick: with recipe power 100, speed 3 gives 100 + 300 = 400, while power 3
            // gives 100 - 300/6 = 50; speed raises and power lowers the draw.
            this.hbm$syncSet$VacuumCircuitBlockEntity$consumption(this.recipe.power + this.recipe.power * speedLevel - this.recipe.power * powerLevel / 6L);
            // Capacity is twenty ticks of the recipe's base power, independent of upgrades.
            intendedMaxPower = this.recipe.power * 20L;
            // Power is deducted only on ticks that advance progress, and canProcess has already
            // checked that power covers consumption, so this step cannot drive power negative.
            if (this.canProcess(this.recipe)) {
                this.hbm$syncSet$VacuumCircuitBlockEntity$progress(this.progress + 1);
                this.hbm$syncSet$VacuumCircuitBlockEntity$power(this.power - this.consumption);
                // Completion is checked after incrementing, so a run takes exactly processTime
                // processing ticks.
                if (this.progress >= this.processTime) {
                    this.hbm$syncSet$VacuumCircuitBlockEntity$progress(0);
                    this.consumeAndProduce(this.recipe);
                }
                // Sparks appear only on ticks chosen by TickPhase.every with period 20, and only
                // while processing; the offsets place them 0.625 blocks along the facing and 0.5
                // blocks to its clockwise side, 1.25 above the base.
                if (TickPhase.every(this, 20L)) {
                    Direction dir = MultiblockCoreBlock.coreFacing(this.getBlockState());
                    Direction rot = dir.getClockWise();
                    ParticleCreators.sparks(
                        server,
                        this.worldPosition.getX() + 0.5D + dir.getStepX() * 0.625D + rot.getStepX() * 0.5D,
                        this.worldPosition.getY() + 1.25D,
                        this.worldPosition.getZ() + 0.5D + dir.getStepZ() * 0.625D + rot.getStepZ() * 0.5D,
                        3,
                        false,
                        25
                    );
                }
            } else {
                // Any tick on which processing is blocked (pressure too high, too little power, or
                // the output doesn't fit) discards the progress made so far.
                this.hbm$syncSet$VacuumCircuitBlockEntity$progress(0);
            }
        } else {
            this.hbm$syncSet$VacuumCircuitBlockEntity$progress(0);
            // With no recipe the consumption shown is the idle figure; nothing is actually
            // deducted on this path.
            this.hbm$syncSet$VacuumCircuitBlockEntity$consumption(IDLE_CONSUMPTION);
            intendedMaxPower = DEFAULT_MAX_POWER;
        }

        // Keeps the cap at or above stored energy: switching from a recipe with power 5000 (cap
        // 100000) to no recipe while holding 50000 leaves the cap at 50000 rather than 2000, so
        // getPower's clamp does not hide the excess.
        this.hbm$syncSet$VacuumCircuitBlockEntity$maxPower(Math.max(intendedMaxPower, this.power));
    }

    /**
     * Checks atmosphere, energy and output room in that order; the inputs are taken as already
     * matched by the recipe lookup.
     */
    private boolean canProcess(VacuumCircuitRecipe recipe) {
        if (!this.canOperate) {
            return false;
        }
        if (this.power < this.consumption) {
            return false;
        }
        return Outputs.fits(this.inventory.get(SLOT_OUTPUT), recipe.outputItems(), 0);
    }

    /**
     * Assumes canProcess has passed, so the output slot is either empty or able to take the
     * result's count.
     */
    private void consumeAndProduce(VacuumCircuitRecipe recipe) {
        consumeGroup(WAFER_SLOTS, recipe.wafer());
        consumeGroup(PCB_SLOTS, recipe.pcb);
        ItemStack out = this.inventory.get(SLOT_OUTPUT);
        ItemStack made = recipe.output();
        if (out.isEmpty()) {
            // Stores a copy so that later growth of the output stack does not alter the recipe's
            // own result stack.
            this.inventory.set(SLOT_OUTPUT, made.copy());
        } else {
            out.grow(made.getCount());
        }
        this.setChanged();
    }

    /**
     * Each ingredient takes its count from the first slot in the group that matches it and then
     * stops, so one ingredient never draws from both slots; an ingredient that matches no slot
     * takes nothing.
     */
    private void consumeGroup(int[] slots, CountIngredient[] group) {
        for (CountIngredient ing : group) {
            for (int slot : slots) {
                ItemStack stack = this.inventory.get(slot);
                if (ing.test(stack)) {
                    stack.shrink(ing.count());
                    break;
                }
            }
        }
    }

    @Override
    public void setItem(int slot, ItemStack stack) {
        super.setItem(slot, stack);
        // The plug sound plays only on the server, only for upgrade slots, and only when the
        // placed stack is an upgrade item; clearing the slot is silent.
        if (this.level != null && !this.level.isClientSide() && slot >= SLOT_UPGRADE_START && slot <= SLOT_UPGRADE_END
            && MachineUpgradeItem.isUpgrade(stack)) {
            WorldSounds.machine(
                this.level,
                null,
                this.worldPosition,
                ModSounds.UPGRADE_PLUG.get(),
                SoundSource.BLOCKS,
                1.0F,
                1.0F
            );
        }
    }

    @Override
    public boolean canPlaceItem(int slot, ItemStack stack) {
        if (slot == SLOT_BATTERY) {
            return EnergyItem.matches(stack);
        }
        if (slot >= SLOT_UPGRADE_START && slot <= SLOT_UPGRADE_END) {
            return MachineUpgradeItem.isUpgrade(stack);
        }
        // Slots 0 and 1 form the wafer group; 2 and 3 the pcb group; the output slot falls through
        // to false, so nothing can be inserted there.
        if (slot < 2) {
            return isValidForGroup(WAFER_SLOTS, slot, stack, VacuumCircuitRecipes.wafer());
        }
        if (slot < SLOT_OUTPUT) {
            return isValidForGroup(PCB_SLOTS, slot, stack, VacuumCircuitRecipes.pcb());
        }
        return false;
    }

    /**
     * Refuses a stack identical (same item and components) to one already in the group's other
     * slot, so the two slots hold different items; otherwise accepts it if any known ingredient of
     * that group matches.
     */
    private boolean isValidForGroup(int[] groupSlots, int slot, ItemStack stack, List<CountIngredient> known) {
        for(int i : groupSlots) {
            if(i != slot && !this.inventory.get(i).isEmpty() && ItemStack.isSameItemSameComponents(this.inventory.get(i), stack)) return false;
        }
        for(CountIngredient ing : known) {
            if (ing.ingredient().test(stack)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public int[] getSlotsForFace(Direction side) {
        return ACCESSIBLE_SLOTS;
    }

    @Override
    public boolean canPlaceItemThroughFace(int slot, ItemStack stack, @Nullable Direction side) {
        // Automation may insert into inputs but never into the output, and the normal per-slot
        // rules still apply.
        return slot != SLOT_OUTPUT && this.canPlaceItem(slot, stack);
    }

    @Override
    public boolean canTakeItemThroughFace(int slot, ItemStack stack, Direction side) {
        // Only the output slot can be pulled out by automation.
        return slot == SLOT_OUTPUT;
    }

    @Override
    public long getPower() {
        // Clamps to the range 0 to maxPower for energy callers, even if the raw field lies outside
        // it.
        return Math.max(0L, Math.min(this.power, this.maxPower));
    }

    @Override
    public void setPower(long power) {
        this.hbm$syncSet$VacuumCircuitBlockEntity$power(power);
    }

    @Override
    public long getMaxPower() {
        return this.maxPower;
    }

    @Override
    public UpgradeLimits upgradeCaps() {
        return VALID_UPGRADES;
    }

    @Override
    public void appendUpgradeInfo(UpgradeType type, int level, List<Component> tooltip) {
        UpgradeInfo.soldering(type, level, tooltip);
    }

    /**
     * Sends a presence flag and then the registry id of the recipe's preview item; readDisplay
     * must read the same sequence.
     */
    private void writeDisplay(ByteBuf output) {
        boolean hasRecipe = this.recipe != null;
        output.writeBoolean(hasRecipe);
        if (hasRecipe) {
            output.writeInt(BuiltInRegistries.ITEM.getId(this.recipe.previewItem()));
        }
    }

    private void readDisplay(ByteBuf input) {
        // The client builds a single-item stack from the id, or the empty stack when no recipe is
        // active.
        this.display = input.readBoolean()
            ? new ItemStack(BuiltInRegistries.ITEM.byId(input.readInt()))
            : ItemStack.EMPTY;
    }

    @Override
    protected Component getDefaultName() {
        return Component.translatable("container.machineVacuumCircuit");
    }

    @Override
    public Component getDisplayName() {
        return this.getName();
    }

    @Override
    public AbstractContainerMenu createMenu(int containerId, Inventory playerInventory, Player player) {
        return new VacuumCircuitMenu(containerId, playerInventory, this);
    }

    @Override
    protected void loadAdditional(ValueInput input) {
        // Values go through the setters so loaded fields also mark their sync units dirty;
        // consumption and canOperate are not stored and are recomputed on the next tick.
        super.loadAdditional(input);
        input.getLong("power").ifPresent(v -> hbm$syncSet$VacuumCircuitBlockEntity$power(v));
        input.getLong("maxPower").ifPresent(v -> hbm$syncSet$VacuumCircuitBlockEntity$maxPower(v));
        input.getInt("progress").ifPresent(v -> hbm$syncSet$VacuumCircuitBlockEntity$progress(v));
        input.getInt("processTime").ifPresent(v -> hbm$syncSet$VacuumCircuitBlockEntity$processTime(v));
    }

    @Override
    protected void saveAdditional(ValueOutput output) {
        super.saveAdditional(output);
        output.putLong("power", this.power);
        output.putLong("maxPower", this.maxPower);
        output.putInt("progress", this.progress);
        output.putInt("processTime", this.processTime);
    }

    // Units 0..6 of sync group 3: power, maxPower, consumption, progress, processTime, canOperate, display.
    @Override public long syncUnitMask() { return 0x7FL; }

    @Override
    public void writeSyncUnit(int unit, ByteBuf output) {
        // Unit numbers and value types must match readSyncUnit case by case, or the client would
        // misread the remaining buffer.
        switch (unit) {
            case 0 -> output.writeLong(this.power);
            case 1 -> output.writeLong(this.maxPower);
            case 2 -> output.writeLong(this.consumption);
            case 3 -> output.writeInt(this.progress);
            case 4 -> output.writeInt(this.processTime);
            case 5 -> output.writeBoolean(this.canOperate);
            case 6 -> this.writeDisplay(output);
            // Units outside 0-6 are rejected, matching the mask returned by syncUnitMask.
            default -> throw new IllegalArgumentException();
        }
    }

    @Override
    public void readSyncUnit(int unit, ByteBuf input) {
        switch (unit) {
            case 0 -> this.hbm$syncSet$VacuumCircuitBlockEntity$power(input.readLong());
            case 1 -> this.hbm$syncSet$VacuumCircuitBlockEntity$maxPower(input.readLong());
            case 2 -> this.hbm$syncSet$VacuumCircuitBlockEntity$consumption(input.readLong());
            case 3 -> this.hbm$syncSet$VacuumCircuitBlockEntity$progress(input.readInt());
            case 4 -> this.hbm$syncSet$VacuumCircuitBlockEntity$processTime(input.readInt());
            case 5 -> this.hbm$syncSet$VacuumCircuitBlockEntity$canOperate(input.readBoolean());
            case 6 -> this.readDisplay(input);
            default -> throw new IllegalArgumentException();
        }
    }

    /**
     * Each setter writes and marks its unit dirty only when the value actually changes; the mask
     * bit is 1 shifted by the unit number (power unit 0 gives bit 1).
     */
    public final void hbm$syncSet$VacuumCircuitBlockEntity$power(long next) {
        if (this.power != next) {
            this.power = next;
            this.syncUnitsChanged(3, 1L);
        }
    }

    public final void hbm$syncSet$VacuumCircuitBlockEntity$maxPower(long next) {
        if (this.maxPower != next) {
            this.maxPower = next;
            this.syncUnitsChanged(3, 2L);
        }
    }

    public final void hbm$syncSet$VacuumCircuitBlockEntity$consumption(long next) {
        if (this.consumption != next) {
            this.consumption = next;
            this.syncUnitsChanged(3, 4L);
        }
    }

    public final void hbm$syncSet$VacuumCircuitBlockEntity$progress(int next) {
        if (this.progress != next) {
            this.progress = next;
            this.syncUnitsChanged(3, 8L);
        }
    }

    public final void hbm$syncSet$VacuumCircuitBlockEntity$processTime(int next) {
        if (this.processTime != next) {
            this.processTime = next;
            this.syncUnitsChanged(3, 16L);
        }
    }

    public final void hbm$syncSet$VacuumCircuitBlockEntity$canOperate(boolean next) {
        if (this.canOperate != next) {
            this.canOperate = next;
            this.syncUnitsChanged(3, 32L);
        }
    }

    /**
     * Compares by reference; when sync binding is active the old recipe is unbound and the new one
     * bound under group 3, bit 64, which is also the display unit marked dirty so the client
     * preview updates.
     */
    public final void hbm$syncSet$VacuumCircuitBlockEntity$recipe(VacuumCircuitRecipe next) {
        if (this.recipe != next) {
            boolean bound = syncBound();
            if (bound) {
                SyncBindings.unbind(this, this.recipe);
            }

            this.recipe = next;
            if (bound) {
                this.bindSyncValue(next, 3, 64L);
            }

            this.syncUnitsChanged(3, 64L);
        }
    }
}
