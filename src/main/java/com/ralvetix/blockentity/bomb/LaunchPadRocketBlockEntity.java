/*
 * Holds a rocket item, a destination drive, battery power and fuel, and sends the rocket off as a
 * RideableRocketEntity once every check passes. Each server tick pulls power and compares the
 * rocket in slot 0 with the last one seen. On a change it retypes the tanks through Fuel, sets the
 * per-tank needs and resizes the tower, then loads fluids and solid fuel. findIssues collects
 * every blocker, canLaunch requires none, and launch uses up fuel, power and the rocket item. Sync
 * unit 0 carries power, fuel needs, tower and rocket, and unit 1 the tanks.
 */
package com.ralvetix.blockentity.bomb;

import com.hbm.api.energymk2.EnergyHandler;
import com.hbm.api.energymk2.ItemEnergyTransfer;
import com.hbm.api.fluidmk2.FluidTankHandler;
import com.hbm.blockentity.MachineBlockEntity;
import com.hbm.blocks.multiblock.MultiblockCoreBlock;
import com.hbm.inventory.fluid.NTMFluids;
import com.hbm.inventory.fluid.tank.FluidTankAccess;
import com.hbm.inventory.fluid.tank.FluidTankNTM;
import com.hbm.items.ModItems;
import com.hbm.items.weapon.CustomMissilePartItem;
import com.hbm.packet.SyncBindings;
import com.hbm.packet.SyncUnitSchema;
import com.ralvetix.blocks.RocketryBlocksSpace;
import com.ralvetix.blocks.bomb.LaunchPadRocket;
import com.ralvetix.dim.CelestialBody;
import com.ralvetix.dim.SolarSystemWorldSavedData;
import com.ralvetix.dim.Target;
import com.ralvetix.entity.RocketryEntitiesSpace;
import com.ralvetix.entity.missile.RideableRocketEntity;
import com.ralvetix.handler.RocketStruct;
import com.ralvetix.inventory.container.LaunchPadRocketMenu;
import com.ralvetix.items.VOTVdriveItem;
import com.ralvetix.items.weapon.CustomRocketItem;
import com.ralvetix.items.weapon.MissileKindsSpace;

import io.netty.buffer.ByteBuf;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

import org.jspecify.annotations.Nullable;

/**
 * Launch pad for custom rockets. Slots: 0 rocket, 1 destination drive, 2 battery, 3 fuel in, 4
 * emptied containers. The tanks take the types the rocket's stages burn, and the service tower
 * grows with the rocket.
 */
public class LaunchPadRocketBlockEntity extends MachineBlockEntity implements EnergyHandler, FluidTankAccess, FluidTankHandler, MenuProvider, SyncUnitSchema {

    public static final int SLOT_ROCKET = 0;
    public static final int SLOT_DRIVE = 1;
    public static final int SLOT_BATTERY = 2;
    public static final int SLOT_FUEL_IN = 3;
    public static final int SLOT_FUEL_OUT = 4;
    public static final long MAX_POWER = 100_000;
    /**
     * Must be in store at launch; a full buffer of 100,000 covers one launch with 25,000 left
     * over.
     */
    public static final long LAUNCH_POWER = 75_000;
    /** Solid fuel units one rocket fuel item gives. */
    public static final int SOLID_PER_ITEM = 250;
    /** As much as the largest rocket burns of one fluid: five stages of eight 64,000 mB fuselages. */
    public static final int TANK_SIZE = RocketStruct.MAX_STAGES * 8 * 64_000;

    /**
     * The last rocket read from slot 0, null while the slot holds none. It is not saved, so after
     * a load the first tick sees the slot's rocket as new and rebuilds the tank types, needs and
     * solidMax.
     */
    public @Nullable RocketStruct rocket;
    public final FluidTankNTM[] tanks = newTanks();
    /** mB each tank needs before launch, in tank order. */
    public int[] required = new int[tanks.length];
    /**
     * solidMax is the solid fuel the loaded rocket burns; solidLevel is kept at or below it.
     */
    public int solidLevel;
    public int solidMax;
    public long power;
    /**
     * Tower height in blocks, saved, and compared with the rocket's rounded-up height to decide
     * whether the tower is rebuilt.
     */
    private int tower;

    static {
        // Unit 0 carries the rocket and fuel needs, unit 1 the tanks.
        SyncBindings.field(LaunchPadRocketBlockEntity.class, "tanks", 3, 2L);
    }

    public LaunchPadRocketBlockEntity(BlockPos pos, BlockState state) {
        super(RocketryBlocksSpace.LAUNCH_PAD_ROCKET_BE.get(), pos, state, 5);
    }

    public static FluidTankNTM[] newTanks() {
        return new FluidTankNTM[] { new FluidTankNTM(TANK_SIZE), new FluidTankNTM(TANK_SIZE), new FluidTankNTM(TANK_SIZE), new FluidTankNTM(TANK_SIZE) };
    }

    @Override
    public void tickServer() {
        // Draws from the battery item no more than the room left below MAX_POWER; a creative
        // battery then sets power straight to full.
        hbm$syncSet$LaunchPadRocketBlockEntity$power(power + ItemEnergyTransfer.extract(this, SLOT_BATTERY, MAX_POWER - power, false));
        if (getItem(SLOT_BATTERY).is(ModItems.BATTERY_CREATIVE.get())) hbm$syncSet$LaunchPadRocketBlockEntity$power(MAX_POWER);

        RocketStruct next = CustomRocketItem.get(getItem(SLOT_ROCKET));
        // A change means a rocket appearing, vanishing or differing by equals; for example,
        // emptying the slot nulls rocket and takes the tower down to 0.
        if (next == null ? rocket != null : !next.equals(rocket)) {
            hbm$syncSet$LaunchPadRocketBlockEntity$rocket(next);
            // while no rocket is loaded the pad keeps its tanks and solid fuel as they are
            if (next != null) {
                Fuel fuel = Fuel.of(next);
                fuel.retype(tanks);
                // Needs beyond the four tanks are cut off, and tanks without a need get 0.
                required = fuel.amounts(tanks.length);
                solidMax = fuel.solid;
                // A smaller solid need drops any surplus; for example, 900 stored against a new
                // need of 600 leaves 600.
                solidLevel = Math.min(solidLevel, solidMax);
            }
            // Rounded up, so a rocket 12.3 blocks tall gets a 13-block tower.
            raiseTower(next == null ? 0 : (int) Math.ceil(next.getHeight()));
            syncUnitsChanged(3, 1L);
        }
        // The fluid container in slot 3 is offered to every typed tank, and emptied containers go
        // to slot 4.
        if (Fuel.load(inventory, tanks, SLOT_FUEL_IN, SLOT_FUEL_OUT)) setChanged();
        // Rocket fuel in the same input slot adds solid fuel at one item per tick; with solidMax
        // 600 and solidLevel 500, one item gives min(600, 750) = 600.
        if (solidLevel < solidMax && getItem(SLOT_FUEL_IN).is(ModItems.ROCKET_FUEL.get())) {
            getItem(SLOT_FUEL_IN).shrink(1);
            solidLevel = Math.min(solidMax, solidLevel + SOLID_PER_ITEM);
            syncUnitsChanged(3, 1L);
            setChanged();
        }
        networkPackNT(250);
    }

    /** Tower height from the rocket's; rebuilds the tower cells when it changes. */
    private void raiseTower(int height) {
        if (height == tower) return;
        Direction facing = getBlockState().getValue(MultiblockCoreBlock.FACING);
        int old = tower;
        tower = height;
        // Walks the cells visitTower gives for the old height and removes those that still hold
        // the pad's own block, under withoutTeardown. old keeps the previous height because tower
        // already holds the new one.
        MultiblockCoreBlock.withoutTeardown(() -> LaunchPadRocket.visitTower(worldPosition, facing, old, level.getMaxY(), cell -> {
            if (level.getBlockState(cell).is(getBlockState().getBlock())) level.removeBlock(cell, false);
        }));
        ((LaunchPadRocket) getBlockState().getBlock()).fillSpace(level, worldPosition, facing);
        setChanged();
    }

    public int towerHeight() {
        return tower;
    }

    /** Whether the rocket's fuel is all in: a rocket item may also come fueled. */
    private boolean fueled() {
        // A pre-fueled rocket item passes at once. Otherwise every tank needs its share and solid
        // fuel must be full; a rocket with no solid stages has solidMax 0 and passes that check.
        if (CustomRocketItem.hasFuel(getItem(SLOT_ROCKET))) return true;
        for (int i = 0; i < tanks.length; i++) if (tanks[i].getFill() < required[i]) return false;
        return solidLevel >= solidMax;
    }

    public boolean canLaunch() {
        // validate() is checked apart from findIssues, so a rocket that fails it cannot launch
        // even with an empty issue list.
        return rocket != null && rocket.validate() && findIssues().isEmpty();
    }

    /** What keeps the rocket on the pad: its own issues for the first stage, then the pad's. */
    public List<Component> findIssues() {
        List<Component> issues = new ArrayList<>();
        // No rocket gives no issues; canLaunch checks for the rocket itself.
        if (rocket == null) return issues;
        if (CelestialBody.inOrbit(level)) issues.add(Component.translatable("atmosphere.yesOrbit").withStyle(ChatFormatting.RED));
        Target from = CelestialBody.getTarget(level, worldPosition.getX(), worldPosition.getZ());
        ItemStack drive = getItem(SLOT_DRIVE);
        if (drive.getItem() instanceof VOTVdriveItem) {
            Target to = VOTVdriveItem.getTarget(drive, level);
            // The server uses its saved solar-system data and the client uses the CLIENT copy, so
            // the same list can be built on either side.
            SolarSystemWorldSavedData data = level instanceof ServerLevel server ? SolarSystemWorldSavedData.get(server) : SolarSystemWorldSavedData.CLIENT;
            // Passes stage 0 plus both ends' bodies and orbit flags, so the rocket's own issues
            // come before the pad's fuel and power issues.
            issues.addAll(rocket.findIssues(data, 0, from.body(), to.body(), from.inOrbit(), to.inOrbit()));
        } else {
            issues.add(Component.translatable("desc.gui.rocket.noDrive").withStyle(ChatFormatting.RED));
        }
        if (!fueled()) issues.add(Component.translatable("desc.gui.rocket.noFuel").withStyle(ChatFormatting.RED));
        if (power < LAUNCH_POWER) issues.add(Component.translatable("desc.gui.rocket.noPower").withStyle(ChatFormatting.RED));
        return issues;
    }

    /** Sends the rocket off toward the drive's target; a player who asked is told why not. */
    public void launch(@Nullable Player player) {
        if (!canLaunch()) {
            // Reports only the first issue; a rocket that fails validate() with nothing listed
            // returns without a message.
            if (player != null && rocket != null && !findIssues().isEmpty()) player.sendSystemMessage(findIssues().getFirst());
            return;
        }
        RideableRocketEntity entity = new RideableRocketEntity(RocketryEntitiesSpace.RIDEABLE_ROCKET.get(), level);
        // Spawns centred over the pad, three blocks up.
        entity.setPos(worldPosition.getX() + 0.5, worldPosition.getY() + 3, worldPosition.getZ() + 0.5);
        entity.setRocket(rocket);
        // The entity gets a copy of the drive, and the drive stays in slot 1.
        entity.setDrive(getItem(SLOT_DRIVE).copy());
        level.addFreshEntity(entity);

        // a rocket item that came fueled takes nothing from the pad
        if (!CustomRocketItem.hasFuel(getItem(SLOT_ROCKET))) {
            // Takes exactly the needs, which fueled() showed the tanks hold; for example, 40,000
            // mB in a tank needing 32,000 leaves 8,000.
            for (int i = 0; i < tanks.length; i++) tanks[i].setFill(tanks[i].getFill() - required[i]);
            solidLevel -= solidMax;
        }
        // canLaunch required power >= LAUNCH_POWER, so this cannot go below zero.
        hbm$syncSet$LaunchPadRocketBlockEntity$power(power - LAUNCH_POWER);
        // With slot 0 empty, the next tick nulls rocket and lowers the tower.
        setItem(SLOT_ROCKET, ItemStack.EMPTY);
        syncUnitsChanged(3, 1L);
    }

    /** The fluids and solid fuel a rocket's stages burn, summed over every stage. */
    public record Fuel(Fluid[] fluids, int[] amounts, int solid) {
        public static Fuel of(@Nullable RocketStruct rocket) {
            // Insertion order decides which tank gets which fluid.
            Map<Fluid, Integer> need = new LinkedHashMap<>();
            int solid = 0;
            if (rocket != null) for (RocketStruct.RocketStage stage : rocket.stages) {
                // A stage without a missile-part fuselage adds nothing.
                if (stage.fuselage() == null || !(stage.fuselage().item instanceof CustomMissilePartItem part)) continue;
                // The fuselage's amount times the stage's stack, cut to int; for example, 16,000
                // with a stack of 2 gives 32,000.
                int amount = (int) (part.fuelAmount() * stage.getStack());
                CustomMissilePartItem.FuelType type = part.fuelType();
                // A fuselage for any fuel holds what its stage's thruster burns.
                if (type == MissileKindsSpace.ANY && stage.thruster() != null && stage.thruster().item instanceof CustomMissilePartItem engine) type = engine.fuelType();
                if (type == CustomMissilePartItem.FuelType.SOLID) { solid += amount; continue; }
                // The same fluid across stages sums into one entry; for example, two kerosene
                // stages of 32,000 each need 64,000 kerosene plus 64,000 oxygen, in two tanks.
                need.merge(NTMFluids.byName(type.name), amount, Integer::sum);
                // Kerosene and hydrogen burn with as much oxygen.
                if (type == CustomMissilePartItem.FuelType.KEROSENE || type == CustomMissilePartItem.FuelType.HYDROGEN) need.merge(NTMFluids.OXYGEN, amount, Integer::sum);
            }
            // Removes any null-keyed entry, so fluids holds only real fluids and stays paired with
            // amounts.
            need.remove(null);
            return new Fuel(need.keySet().toArray(new Fluid[0]), need.values().stream().mapToInt(Integer::intValue).toArray(), solid);
        }

        /** Types the tanks in order; tanks past the needs go untyped. */
        public void retype(FluidTankNTM[] tanks) {
            // Tanks past the needs get a null type, which load then skips.
            for (int i = 0; i < tanks.length; i++) tanks[i].setTankType(i < fluids.length ? fluids[i] : null);
        }

        /**
         * Copies the needs into an array of the tank count, padded with zeros or cut; for example,
         * two needs into four tanks gives {a, b, 0, 0}.
         */
        public int[] amounts(int length) {
            int[] out = new int[length];
            System.arraycopy(amounts, 0, out, 0, Math.min(length, amounts.length));
            return out;
        }

        /** Fills from the container in slot in into the first tank that takes it. */
        public static boolean load(List<ItemStack> inventory, FluidTankNTM[] tanks, int in, int out) {
            boolean changed = false;
            // Every typed tank, in order, gets a loadTank call on the same in and out slots; the
            // result is true if any of them changed.
            for (FluidTankNTM tank : tanks) if (tank.getTankType() != null) changed |= tank.loadTank(in, out, inventory);
            return changed;
        }
    }

    @Override
    public long getPower() { return power; }

    @Override
    public void setPower(long power) { hbm$syncSet$LaunchPadRocketBlockEntity$power(power); }

    @Override
    public long getMaxPower() { return MAX_POWER; }

    @Override
    public FluidTankNTM[] getReceivingTanks() { return tanks; }

    @Override
    public int tankCount() { return tanks.length; }

    @Override
    public FluidTankNTM tank(int index) { return tanks[index]; }

    @Override
    public Component getDisplayName() { return getName(); }

    @Override
    public AbstractContainerMenu createMenu(int id, Inventory inv, Player player) {
        return new LaunchPadRocketMenu(id, inv, this);
    }

    @Override
    protected void loadAdditional(ValueInput input) {
        super.loadAdditional(input);
        // Only power, solid level, tower and tanks are stored; rocket, solidMax and required come
        // back from the rocket item on the next server tick.
        hbm$syncSet$LaunchPadRocketBlockEntity$power(input.getLongOr("power", 0));
        solidLevel = input.getIntOr("solid", 0);
        // Read by the block for item placement too.
        tower = input.getIntOr("tower", 0);
        // Tanks are keyed t0 to t3 by index, so their order must stay fixed.
        for (int i = 0; i < tanks.length; i++) input.child("t" + i).ifPresent(tanks[i]::deserialize);
    }

    @Override
    protected void saveAdditional(ValueOutput output) {
        super.saveAdditional(output);
        output.putLong("power", power);
        output.putInt("solid", solidLevel);
        output.putInt("tower", tower);
        for (int i = 0; i < tanks.length; i++) tanks[i].serialize(output.child("t" + i));
    }

    @Override
    public long syncUnitMask() { return 3L; }

    // unit 0: power, rocket and fuel needs; unit 1: tanks
    @Override
    public void writeSyncUnit(int unit, ByteBuf buf) {
        switch (unit) {
            case 0 -> {
                buf.writeLong(power);
                buf.writeInt(solidLevel);
                buf.writeInt(solidMax);
                buf.writeInt(tower);
                // Always tanks.length values, the same count readSyncUnit reads.
                for (int need : required) buf.writeInt(need);
                // A presence flag comes first, and the rocket is encoded only when there is one.
                buf.writeBoolean(rocket != null);
                if (rocket != null) RocketStruct.STREAM_CODEC.encode(new RegistryFriendlyByteBuf(buf, level.registryAccess()), rocket);
            }
            case 1 -> { for (FluidTankNTM tank : tanks) tank.packetSerialize(buf); }
            default -> throw new IllegalArgumentException();
        }
    }

    @Override
    public void readSyncUnit(int unit, ByteBuf buf) {
        switch (unit) {
            case 0 -> {
                hbm$syncSet$LaunchPadRocketBlockEntity$power(buf.readLong());
                solidLevel = buf.readInt();
                solidMax = buf.readInt();
                tower = buf.readInt();
                // Read in exactly the order writeSyncUnit wrote them.
                for (int i = 0; i < required.length; i++) required[i] = buf.readInt();
                hbm$syncSet$LaunchPadRocketBlockEntity$rocket(buf.readBoolean() ? RocketStruct.STREAM_CODEC.decode(new RegistryFriendlyByteBuf(buf, level.registryAccess())) : null);
            }
            case 1 -> { for (FluidTankNTM tank : tanks) tank.packetDeserialize(buf); }
            default -> throw new IllegalArgumentException();
        }
    }

    public final void hbm$syncSet$LaunchPadRocketBlockEntity$power(long next) {
        // Assigns, and calls syncUnitsChanged(3, 1L), only when the value differs.
        if (power != next) { power = next; syncUnitsChanged(3, 1L); }
    }

    public final void hbm$syncSet$LaunchPadRocketBlockEntity$rocket(@Nullable RocketStruct next) {
        // Compares by reference, unlike the equals check in tickServer that decides whether the
        // rocket changed.
        if (rocket != next) { rocket = next; syncUnitsChanged(3, 1L); }
    }
}
