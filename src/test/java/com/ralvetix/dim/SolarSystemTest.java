package com.ralvetix.dim;

import static org.junit.jupiter.api.Assertions.*;

import com.hbm.inventory.fluid.NTMFluids;
import com.ralvetix.TestHost;
import com.ralvetix.dim.orbit.OrbitalStation;
import com.ralvetix.dim.trait.*;
import com.ralvetix.inventory.fluid.FluidsSpace;

import java.util.List;
import java.util.Map;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.core.registries.Registries;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

import org.junit.jupiter.api.Test;

/** The bodies as SolarSystem builds them: look-ups, orbital figures, gravity, traits and their saving. */
class SolarSystemTest {
    private final MinecraftServer server = TestHost.server(SpaceDimensions.MUN, SpaceDimensions.DUNA, SpaceDimensions.ORBIT);
    private final SolarSystemWorldSavedData data = SolarSystemWorldSavedData.get(server);
    private final CelestialBody KERBIN = CelestialBody.getBody(Level.OVERWORLD), MUN = CelestialBody.getBody(SpaceDimensions.MUN),
            DUNA = CelestialBody.getBody(SpaceDimensions.DUNA);

    @Test
    void bodiesAreFoundByNameAndDimension() {
        assertEquals("kerbin", KERBIN.name);
        assertSame(KERBIN, CelestialBody.getBody(ResourceKey.create(Registries.DIMENSION, Identifier.parse("test:nowhere"))));
        assertSame(KERBIN, CelestialBody.getPlanet(server.getLevel(SpaceDimensions.MUN)));
        assertSame(CelestialBody.getBodyOrNull("kerbol"), MUN.getStar());
        assertNull(CelestialBody.getBodyOrNull("jool").dimension);
        assertFalse(CelestialBody.getLandableBodies().contains(CelestialBody.getBodyOrNull("jool")));
        assertTrue(CelestialBody.getLandableBodies().contains(MUN));
        assertNull(SolarSystem.Body.ORBIT.getBody());
        assertSame(DUNA, SolarSystem.Body.DUNA.getBody());
        assertSame(server.getLevel(SpaceDimensions.DUNA), DUNA.getLevel(server));
    }

    @Test
    void orbitsFollowTheBodiesFigures() {
        assertEquals(24000, KERBIN.getRotationalPeriod(), 1e-6);
        // Mun: 2π√(a³/GM) seconds at a = 12000 km around Kerbin, turned into ticks; locked, it turns once an orbit
        double seconds = 2 * Math.PI * Math.sqrt(Math.pow(1.2E7, 3) / (6.674E-11 * 5.2916E22));
        assertEquals(seconds / 21600 * 24000, MUN.getOrbitalPeriod(), 1);
        assertEquals(MUN.getOrbitalPeriod(), MUN.getRotationalPeriod());
        assertEquals(0, MUN.getStar().getOrbitalPeriod());
        assertEquals(1F, MUN.getSunPower());
        assertEquals(Math.pow(13599840.0 / 20726155, 2), DUNA.getSunPower(), 1e-4);
        assertEquals(0, MUN.getProcessingLevel(KERBIN));
        assertEquals(1, DUNA.getProcessingLevel(MUN));
        assertEquals(3, CelestialBody.getBodyOrNull("sarnus").getProcessingLevel(CelestialBody.getBodyOrNull("moho")));
        List<SolarSystem.OrreryMetric> metrics = SolarSystem.calculateMetrics(0, 4);
        assertEquals(7, metrics.size());
        assertEquals(metrics.get(0).orbitalPath[0].x, metrics.get(0).position.x, 1e-9);
    }

    @Test
    void gravityIsTheBodysOrTheStationsInBlockUnits() {
        ItemEntity onKerbin = new ItemEntity(server.overworld(), 0, 64, 0, ItemStack.EMPTY);
        ItemEntity onMun = new ItemEntity(server.getLevel(SpaceDimensions.MUN), 0, 64, 0, ItemStack.EMPTY);
        assertEquals(1.6F, CelestialBody.getGravity(onKerbin), 0.01F);
        assertEquals(1.6 * MUN.getSurfaceGravity() / 9.81, CelestialBody.getGravity(onMun), 1e-4);
        ServerLevel orbit = server.getLevel(SpaceDimensions.ORBIT);
        OrbitalStation station = OrbitalStation.getStationFromPosition(orbit, 500, 500);
        station.gravityMultiplier = 0.5F;
        assertEquals(0.8F, CelestialBody.getGravity(new ItemEntity(orbit, 500, 64, 500, ItemStack.EMPTY)));
        assertEquals(new Target(station.orbiting, true), CelestialBody.getTarget(orbit, 500, 500));
    }

    @Test
    void traitsStartAsDefaultsAndChangeOnlyThroughTheSavedData() {
        ServerLevel kerbin = server.overworld();
        assertEquals(1, CelestialBody.getTrait(kerbin, CBT_Atmosphere.class).getPressure(), 1e-9);
        KERBIN.getTraits(data).remove(CBT_Atmosphere.class);
        assertTrue(CelestialBody.hasTrait(kerbin, CBT_Atmosphere.class));
        assertNull(data.getTraits("kerbin"));

        CelestialBody.emitGas(kerbin, NTMFluids.CARBONDIOXIDE, 2E8);
        CBT_Atmosphere air = CelestialBody.getTrait(kerbin, CBT_Atmosphere.class);
        assertEquals(0.2, air.getPressure(NTMFluids.CARBONDIOXIDE), 1e-9);
        assertEquals(1, KERBIN.getDefaultTrait(CBT_Atmosphere.class).getPressure(), 1e-9);
        assertFalse(CelestialBody.consumeGas(kerbin, NTMFluids.CARBONDIOXIDE, 3E8));
        assertTrue(CelestialBody.consumeGas(kerbin, NTMFluids.CARBONDIOXIDE, 1.99995E8));
        assertTrue(CelestialBody.hasTrait(kerbin, CBT_Water.class));

        // the trace left is below the minimum: chemistry clears it, and an atmosphere left empty goes
        var traits = KERBIN.getTraits(data);
        assertTrue(CelestialBody.updateChemistry(traits));
        assertEquals(List.of(FluidsSpace.earthair()), ((CBT_Atmosphere) traits.get(CBT_Atmosphere.class)).fluids.stream().map(e -> e.fluid).toList());
        assertFalse(CelestialBody.updateChemistry(traits));
        traits.put(CBT_Atmosphere.class, new CBT_Atmosphere(NTMFluids.CARBONDIOXIDE, 0.00001));
        assertTrue(CelestialBody.updateChemistry(traits));
        assertFalse(traits.containsKey(CBT_Atmosphere.class));

        ServerLevel mun = server.getLevel(SpaceDimensions.MUN);
        assertFalse(CelestialBody.consumeGas(mun, NTMFluids.CARBONDIOXIDE, 1));
        CelestialBody.emitGas(mun, NTMFluids.CARBONDIOXIDE, 1E9);
        assertEquals(NTMFluids.CARBONDIOXIDE, CelestialBody.getTrait(mun, CBT_Atmosphere.class).getMainFluid());
    }

    @Test
    void savedTraitsAndStationsComeBackFromTheSave() {
        CBT_War war = new CBT_War();
        war.health = 40;
        war.getProjectiles().add(new CBT_War.Projectile(7, 12.5F));
        CBT_Invasion invasion = new CBT_Invasion(3, 12.5, true);
        DUNA.modifyTraits(data, war, invasion, new CBT_Water(NTMFluids.CARBONDIOXIDE));
        OrbitalStation station = OrbitalStation.getStationFromPosition(server.getLevel(SpaceDimensions.ORBIT), 2100, -100);
        station.name = "Beta";
        station.hasStation = true;
        station.gravityMultiplier = 0.25F;

        CompoundTag saved = (CompoundTag) SolarSystemWorldSavedData.TYPE.codec().encode(data);
        saved.getCompoundOrEmpty("bodies").getCompoundOrEmpty("duna").put("CBT_Gone", new CompoundTag());
        SolarSystemWorldSavedData loaded = SolarSystemWorldSavedData.TYPE.codec().decode(saved);

        Map<Class<? extends CelestialBodyTrait>, CelestialBodyTrait> traits = DUNA.currentTraits(loaded);
        assertEquals(Map.of(0.1, 40F, 7, 12.5F), Map.of(((CBT_Atmosphere) traits.get(CBT_Atmosphere.class)).getPressure(), ((CBT_War) traits.get(CBT_War.class)).health,
                ((CBT_War) traits.get(CBT_War.class)).getProjectiles().get(0).travel, ((CBT_War) traits.get(CBT_War.class)).getProjectiles().get(0).damage));
        CBT_Invasion back = (CBT_Invasion) traits.get(CBT_Invasion.class);
        assertEquals(List.of(3, 12.5, true), List.of(back.kills, back.countdown, back.isInvading));
        assertEquals(NTMFluids.CARBONDIOXIDE, ((CBT_Water) traits.get(CBT_Water.class)).fluid);
        assertEquals(4, traits.size());
        OrbitalStation again = loaded.getStations().get(OrbitalStation.key(2, -1));
        assertEquals(List.of("Beta", true, KERBIN, 0.25F), List.of(again.name, again.hasStation, again.orbiting, again.gravityMultiplier));
    }
}
