package com.ralvetix.audit;

import static org.junit.jupiter.api.Assertions.*;

import com.hbm.api.environment.Environment;
import com.hbm.handler.ArmorModHandler;
import com.hbm.items.special.SatelliteItem;
import com.ralvetix.TestHost;
import com.ralvetix.blockentity.machine.StardarBlockEntity;
import com.ralvetix.blocks.RocketryBlocksSpace;
import com.ralvetix.dim.CelestialBody;
import com.ralvetix.dim.SpaceDimensions;
import com.ralvetix.dim.Target;
import com.ralvetix.dim.orbit.OrbitalStation;
import com.ralvetix.items.VOTVdriveItem;
import com.ralvetix.items.weapon.MissilePartsSpace;
import com.ralvetix.items.SkyItemsSpace;
import com.ralvetix.items.armor.ArmorUtilSpace;
import com.ralvetix.items.armor.ModArmorItemsSpace;
import com.ralvetix.items.armor.ModOxyItem;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.equipment.Equippable;

import org.junit.jupiter.api.Test;

/** Parts the start hands on that no other test follows: the worn oxygen tank, the Stardar in orbit and the satellite payload tooltip. */
class AuditTest {
    private static final EntityType<ServerPlayer> PLAYER = EntityType.Builder.<ServerPlayer>of((t, l) -> null, MobCategory.MISC).sized(0.6F, 1.8F)
            .build(ResourceKey.create(Registries.ENTITY_TYPE, Identifier.withDefaultNamespace("player")));
    private final MinecraftServer server = TestHost.server(SpaceDimensions.MUN, SpaceDimensions.ORBIT);

    private static ServerPlayer suited(ServerLevel level, int fuel) {
        ServerPlayer player = new ServerPlayer(PLAYER, level);
        player.setPos(0.5, 64, 0.5);
        ItemStack plate = new ItemStack(Items.STICK);
        plate.set(DataComponents.EQUIPPABLE, Equippable.builder(EquipmentSlot.CHEST).build());
        ItemStack plss = new ItemStack(ModArmorItemsSpace.OXY_PLSS.get());
        ModArmorItemsSpace.OXY_PLSS.get().setFuel(plss, fuel);
        ArmorModHandler.applyMod(plate, plss);
        player.getInventory().setItem(38, plate);
        return player;
    }

    private static int fuel(ServerPlayer player) {
        ItemStack tank = ArmorUtilSpace.getOxygenTank(player);
        return ((ModOxyItem) tank.getItem()).getFuel(tank);
    }

    @Test
    void wornTankRefillsInAirAndIsBreathedFromWithoutIt() {
        ModOxyItem plss = ModArmorItemsSpace.OXY_PLSS.get();
        ServerPlayer kerbal = suited(server.overworld(), 100), munwalker = suited(server.getLevel(SpaceDimensions.MUN), 100);
        for (int i = 0; i < 10; i++) for (ServerPlayer p : new ServerPlayer[] { kerbal, munwalker }) { p.tick(); Environment.provider.tickLiving(p); }
        assertEquals(100 + 10 * plss.refillRate, fuel(kerbal));
        assertEquals(100 - 10 * plss.consumption, fuel(munwalker));
    }

    @Test
    void stardarInOrbitProgramsTheDriveForItsOwnStation() {
        ServerLevel orbit = server.getLevel(SpaceDimensions.ORBIT);
        BlockPos pos = new BlockPos(3 * OrbitalStation.CELL + 5, 64, 7);
        OrbitalStation.getStationFromPosition(orbit, pos.getX(), pos.getZ()).orbiting = CelestialBody.getBody(server.getLevel(SpaceDimensions.MUN));
        orbit.setBlock(pos, RocketryBlocksSpace.MACHINE_STARDAR.get().defaultBlockState(), 3);
        StardarBlockEntity stardar = (StardarBlockEntity) orbit.getBlockEntity(pos);
        stardar.setItem(StardarBlockEntity.SLOT_DRIVE, new ItemStack(MissilePartsSpace.HARD_DRIVE.get()));
        stardar.setTarget(SpaceDimensions.MUN.identifier(), true);
        Target target = VOTVdriveItem.getTarget(stardar.getItem(StardarBlockEntity.SLOT_DRIVE), orbit);
        assertTrue(target.inOrbit());
        assertEquals("mun", target.body().name);
    }

    @Test
    void satelliteTooltipNamesItsPayloadMass() {
        TestHost.start();
        List<String> lines = new ArrayList<>();
        SatelliteItem.DESCRIBE.installed().get("ralvetix").accept(new ItemStack(SkyItemsSpace.SAT_DYSON_RELAY.get()), line -> lines.add(line.getString()));
        assertEquals("desc.ralvetix.satellite.dyson_relay", lines.get(0));
        assertTrue(lines.contains("item.ralvetix.missile.part.mass: 4000kg"), lines::toString);
    }
}
