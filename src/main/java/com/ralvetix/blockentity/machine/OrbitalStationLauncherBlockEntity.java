/*
 * Extends the docking port with a rocket built from its slots. Each server tick assembles a
 * RocketStruct from the capsule slot on; when it differs from the last one, the tanks are retyped
 * and the fluid and solid fuel needs recomputed. Fluid fuel loads from the fuel-in slot into the
 * tanks, with emptied containers going to the fuel-out slot, while rocket fuel items fill the
 * solid store one per tick. launch spawns the rocket only when it validates and findIssues is
 * empty, then takes its fuel and parts. The rocket and its needs sync in unit 1, the tanks in unit
 * 2.
 */
package com.ralvetix.blockentity.machine;

import com.hbm.api.fluidmk2.FluidTankHandler;
import com.hbm.inventory.fluid.tank.FluidTankAccess;
import com.hbm.inventory.fluid.tank.FluidTankNTM;
import com.hbm.items.ModItems;
import com.hbm.packet.SyncBindings;
import com.ralvetix.blockentity.bomb.LaunchPadRocketBlockEntity;
import com.ralvetix.blockentity.bomb.LaunchPadRocketBlockEntity.Fuel;
import com.ralvetix.blocks.StationBlockEntitiesSpace;
import com.ralvetix.entity.RocketryEntitiesSpace;
import com.ralvetix.entity.missile.RideableRocketEntity;
import com.ralvetix.handler.RocketStruct;
import com.ralvetix.inventory.container.OrbitalStationLauncherMenu;
import com.ralvetix.items.VOTVdriveItem;

import io.netty.buffer.ByteBuf;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

/**
 * A docking port that also builds rockets in orbit. Slots: 0 destination drive, 1 fuel in, 2
 * emptied containers, 3 capsule, 4 to 18 five stage groups of fuselage, fins and thruster, 19 to
 * 28 five pairs of program drives (copies, shown for each stage). Launching stands the fueled
 * rocket on the pad, ready to board.
 */
public class OrbitalStationLauncherBlockEntity extends OrbitalStationBlockEntity implements FluidTankAccess, FluidTankHandler, MenuProvider {

    public static final int SLOT_DRIVE = 0;
    public static final int SLOT_FUEL_IN = 1;
    public static final int SLOT_FUEL_OUT = 2;
    public static final int SLOT_CAPSULE = 3;
    public static final int SLOT_COUNT = 29;

    /**
     * For stage s from 0 to 4: stage 0 uses slots 4, 5 and 6, and stage 4 uses 16, 17 and 18.
     */
    public static int fuselage(int s) { return 4 + s * 3; }
    public static int fins(int s) { return 5 + s * 3; }
    public static int thruster(int s) { return 6 + s * 3; }
    /**
     * Stage 0 has program slots 19 and 20; stage 4 has 27 and 28, the last of the 29 slots.
     */
    public static int programFrom(int s) { return 19 + s * 2; }
    public static int programTo(int s) { return 20 + s * 2; }

    // Rebuilt from the slots on the server, synced in unit 1.
    public RocketStruct rocket = new RocketStruct();
    public final FluidTankNTM[] tanks = LaunchPadRocketBlockEntity.newTanks();
    /**
     * One amount per tank, so its length matches tanks on both sides, which readSyncUnit relies
     * on.
     */
    public int[] required = new int[tanks.length];
    /**
     * Held at or below solidMax by the clamp on rocket change and the cap when loading items.
     */
    public int solidLevel;
    public int solidMax;
    public int currentStage;

    static {
        // Unit 0 is the port's, unit 1 the rocket and fuel needs, unit 2 the tanks.
        SyncBindings.field(OrbitalStationLauncherBlockEntity.class, "tanks", 3, 4L);
    }

    public OrbitalStationLauncherBlockEntity(BlockPos pos, BlockState state) {
        super(StationBlockEntitiesSpace.ORBITAL_STATION_LAUNCHER.get(), pos, state, SLOT_COUNT);
    }

    @Override
    public void tickServer() {
        // The port's docking scan runs first, so hasDocked is fresh for findIssues.
        super.tickServer();
        RocketStruct next = RocketAssemblyBlockEntity.assemble(this, SLOT_CAPSULE);
        // Compared by equals, so an unchanged build leaves tanks and needs alone.
        if (!next.equals(rocket)) {
            hbm$syncSet$OrbitalStationLauncherBlockEntity$rocket(next);
            Fuel fuel = Fuel.of(next);
            fuel.retype(tanks);
            required = fuel.amounts(tanks.length);
            solidMax = fuel.solid();
            // A smaller rocket clips the solid fuel already stored down to its new maximum.
            solidLevel = Math.min(solidLevel, solidMax);
        }
        // Fuel.load reports whether it moved anything; only then is the block marked for saving.
        if (Fuel.load(inventory, tanks, SLOT_FUEL_IN, SLOT_FUEL_OUT)) setChanged();
        if (solidLevel < solidMax && getItem(SLOT_FUEL_IN).is(ModItems.ROCKET_FUEL.get())) {
            getItem(SLOT_FUEL_IN).shrink(1);
            // One item per tick, topped up no higher than solidMax.
            solidLevel = Math.min(solidMax, solidLevel + LaunchPadRocketBlockEntity.SOLID_PER_ITEM);
            // Marks unit 1, which carries solidLevel.
            syncUnitsChanged(3, 2L);
            setChanged();
        }
    }

    private boolean fueled() {
        // A tank whose need is 0 always passes, and a rocket with solidMax 0 needs no solid fuel.
        for (int i = 0; i < tanks.length; i++) if (tanks[i].getFill() < required[i]) return false;
        return solidLevel >= solidMax;
    }

    /** What keeps the pad from launching, apart from the rocket's own issues. */
    public List<Component> findIssues() {
        List<Component> issues = new ArrayList<>();
        // A rocket already on the pad blocks launching.
        if (hasDocked) issues.add(Component.translatable("station.padOccupied").withStyle(ChatFormatting.RED));
        if (!(getItem(SLOT_DRIVE).getItem() instanceof VOTVdriveItem)) issues.add(Component.translatable("desc.gui.rocket.noDrive").withStyle(ChatFormatting.RED));
        if (!fueled()) issues.add(Component.translatable("desc.gui.rocket.noFuel").withStyle(ChatFormatting.RED));
        return issues;
    }

    /** Stands the built rocket on the pad, using up its parts and fuel; the drive goes with it. */
    public void launch(Player player) {
        // Returns quietly on any failure; findIssues is where the reasons show.
        if (!rocket.validate() || !findIssues().isEmpty()) return;
        RideableRocketEntity entity = new RideableRocketEntity(RocketryEntitiesSpace.RIDEABLE_ROCKET.get(), level);
        // Centred on the core block, one block above it.
        entity.setPos(worldPosition.getX() + 0.5, worldPosition.getY() + 1, worldPosition.getZ() + 0.5);
        entity.setRocket(rocket);
        // A copy, because the slot is emptied below.
        entity.setDrive(getItem(SLOT_DRIVE).copy());
        level.addFreshEntity(entity);

        // fueled() has checked that each tank holds at least its need, so no fill goes negative.
        for (int i = 0; i < tanks.length; i++) tanks[i].setFill(tanks[i].getFill() - required[i]);
        solidLevel -= solidMax;
        setItem(SLOT_DRIVE, ItemStack.EMPTY);
        // Clears slots 3 to 18, the capsule and all stage parts, while the program drives from 19
        // on stay.
        for (int i = SLOT_CAPSULE; i < programFrom(0); i++) setItem(i, ItemStack.EMPTY);
        // Marks the pad occupied straight away, so a second launch is refused before the next
        // scan.
        hbm$syncSet$OrbitalStationBlockEntity$hasDocked(true);
        syncUnitsChanged(3, 2L);
    }

    /**
     * True for slots 0 to 18 and false for the program slots 19 to 28.
     */
    @Override
    public boolean dropsSlot(int slot) {
        // Program drives are only copies.
        return slot < programFrom(0);
    }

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
        return new OrbitalStationLauncherMenu(id, inv, this);
    }

    @Override
    protected void loadAdditional(ValueInput input) {
        super.loadAdditional(input);
        // solidMax, required and rocket are not saved; tickServer sets them from the slots
        // whenever the assembled rocket changes.
        solidLevel = input.getIntOr("solid", 0);
        for (int i = 0; i < tanks.length; i++) input.child("t" + i).ifPresent(tanks[i]::deserialize);
    }

    @Override
    protected void saveAdditional(ValueOutput output) {
        super.saveAdditional(output);
        output.putInt("solid", solidLevel);
        for (int i = 0; i < tanks.length; i++) tanks[i].serialize(output.child("t" + i));
    }

    /**
     * 6L adds units 1 and 2 (bits 2 and 4) to the port's unit 0.
     */
    @Override
    public long syncUnitMask() { return super.syncUnitMask() | 6L; }

    @Override
    public void writeSyncUnit(int unit, ByteBuf buf) {
        switch (unit) {
            case 1 -> {
                buf.writeInt(solidLevel);
                buf.writeInt(solidMax);
                // One int per tank, in tank order, before the rocket.
                for (int need : required) buf.writeInt(need);
                // The codec needs registry access, so the raw buffer is wrapped with the level's
                // registries.
                RocketStruct.STREAM_CODEC.encode(new RegistryFriendlyByteBuf(buf, level.registryAccess()), rocket);
            }
            case 2 -> { for (FluidTankNTM tank : tanks) tank.packetSerialize(buf); }
            // Unit 0 goes to the port's docking flags.
            default -> super.writeSyncUnit(unit, buf);
        }
    }

    @Override
    public void readSyncUnit(int unit, ByteBuf buf) {
        switch (unit) {
            case 1 -> {
                solidLevel = buf.readInt();
                solidMax = buf.readInt();
                // Reads as many ints as the client's array holds, which matches the server's count
                // because both come from tanks.length.
                for (int i = 0; i < required.length; i++) required[i] = buf.readInt();
                hbm$syncSet$OrbitalStationLauncherBlockEntity$rocket(RocketStruct.STREAM_CODEC.decode(new RegistryFriendlyByteBuf(buf, level.registryAccess())));
            }
            case 2 -> { for (FluidTankNTM tank : tanks) tank.packetDeserialize(buf); }
            default -> super.readSyncUnit(unit, buf);
        }
    }

    public final void hbm$syncSet$OrbitalStationLauncherBlockEntity$rocket(RocketStruct next) {
        // Compares references, not equals: tickServer calls it only after equals found a
        // difference, and readSyncUnit always passes a freshly decoded struct.
        if (rocket != next) { rocket = next; syncUnitsChanged(3, 2L); }
    }
}
