/*
 * Tests the celestial bodies that SolarSystem builds, on a test server that hosts the Mun, Duna
 * and orbit levels. It checks look-ups by dimension, level and name, rotation and orbital figures,
 * sunlight and orrery positions, and the gravity given to entities. It also checks how gases and
 * chemistry change a body's atmosphere, that traits and stations survive a codec round trip, and
 * the lights, invasion and lightning behaviour. Trait changes go in through the saved data held in
 * a field, and the static CelestialBody look-ups then read them back from a level.
 */
package com.ralvetix.dim;

import static org.junit.jupiter.api.Assertions.*;

import com.hbm.inventory.fluid.NTMFluids;
import com.ralvetix.TestHost;
import com.ralvetix.dim.eve.WorldProviderEve;
import com.ralvetix.dim.orbit.OrbitalStation;
import com.ralvetix.dim.trait.*;
import com.ralvetix.inventory.fluid.FluidsSpace;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.*;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.*;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.*;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;

/** The bodies as SolarSystem builds them: look-ups, orbital figures, gravity, traits and their saving. */
class SolarSystemTest {
    /**
     * JUnit makes a new instance for every test method, so every test gets its own server and
     * saved data.
     */
    private final MinecraftServer server = TestHost.server(SpaceDimensions.MUN, SpaceDimensions.DUNA, SpaceDimensions.ORBIT);
    /**
     * The saved data passed to getTraits and modifyTraits; traits written through it are what the
     * level-based look-ups later report.
     */
    private final SolarSystemWorldSavedData data = SolarSystemWorldSavedData.get(server);
    /**
     * Kerbin is looked up by the overworld's key, and the Mun and Duna by their own dimension
     * keys.
     */
    private final CelestialBody kerbin = CelestialBody.getBody(Level.OVERWORLD), mun = CelestialBody.getBody(SpaceDimensions.MUN),
            duna = CelestialBody.getBody(SpaceDimensions.DUNA);
    /**
     * A monster type whose factory returns null; the tests build their monsters directly as
     * anonymous subclasses instead.
     */
    private final EntityType<Monster> type = EntityType.Builder.<Monster>of((t, l) -> null, MobCategory.MONSTER).build(null);

    @Test
    void bodiesAreFoundByNameAndDimensionAndFollowTheirOrbits() {
        // A dimension that no body claims falls back to Kerbin, not to null.
        assertSame(kerbin, CelestialBody.getBody(ResourceKey.create(Registries.DIMENSION, Identifier.parse("test:nowhere"))));
        // For a moon's level, getPlanet gives the planet it orbits rather than the moon itself.
        assertSame(kerbin, CelestialBody.getPlanet(server.getLevel(SpaceDimensions.MUN)));
        assertSame(CelestialBody.getBodyOrNull("kerbol"), mun.getStar());
        assertFalse(CelestialBody.getLandableBodies().contains(CelestialBody.getBodyOrNull("jool")));

        // Kerbin turns once per 24000 ticks, the length of a Minecraft day.
        assertEquals(24000, kerbin.getRotationalPeriod(), 1e-6);
        // 2π√(a³/GM) seconds at 12000 km around Kerbin, in ticks; locked, the Mun turns once an orbit
        double seconds = 2 * Math.PI * Math.sqrt(Math.pow(1.2E7, 3) / (6.674E-11 * 5.2916E22));
        // Worked through: a³ = 1.728E21 and GM ≈ 3.5316E12, so the root is about 22120 and the
        // period about 138,980 s. That is about 6.43 spans of 21600 s, which at 24000 ticks each
        // gives about 154,400 ticks, checked to within one tick.
        assertEquals(seconds / 21600 * 24000, mun.getRotationalPeriod(), 1);
        // The Mun's sunlight is exactly 1. The processing levels are asserted for three pairs of
        // bodies, giving 0, 1 and 3.
        assertEquals(List.of(1F, 0, 1, 3), List.of(mun.getSunPower(), mun.getProcessingLevel(kerbin), duna.getProcessingLevel(mun),
                CelestialBody.getBodyOrNull("sarnus").getProcessingLevel(CelestialBody.getBodyOrNull("moho"))));
        // Sunlight goes by the inverse square of distance: 13599840 / 20726155 ≈ 0.656, and
        // squared that is about 0.4305 for Duna.
        assertEquals(Math.pow(13599840.0 / 20726155, 2), duna.getSunPower(), 1e-4);
        // the orrery: the planets only, Kerbin a quarter around its orbit after a quarter of its period
        List<SolarSystem.OrreryMetric> planets = SolarSystem.calculateMetrics(kerbin.getOrbitalPeriod() / 4, 4);
        // The orrery holds the seven planets only, and Kerbin is the third entry.
        assertEquals(List.of(7, kerbin), List.of(planets.size(), planets.get(2).body));
        // The orrery radius is the cube root of the distance over 261600: 13599840 / 261600 ≈
        // 51.99, whose cube root is about 3.733. After a quarter period that radius lies along y,
        // with x at zero.
        assertEquals(Math.cbrt(13599840.0 / 261600), planets.get(2).position.y, 1e-6);
        assertEquals(0, planets.get(2).position.x, 1e-6);
    }

    @Test
    void gravityIsTheBodysOrTheStationsInBlockUnits() {
        // On the overworld, an item entity gets a pull of 1.6 in block units.
        assertEquals(1.6F, CelestialBody.getGravity(new ItemEntity(server.overworld(), 0, 64, 0, ItemStack.EMPTY)), 0.01F);
        ServerLevel orbit = server.getLevel(SpaceDimensions.ORBIT);
        // Gets or creates the station whose cell holds (500, 500), and halves its gravity.
        OrbitalStation.getStationFromPosition(orbit, 500, 500).gravityMultiplier = 0.5F;
        // Inside a station, the body's 1.6 is scaled by the station's multiplier: 1.6 × 0.5 = 0.8.
        assertEquals(0.8F, CelestialBody.getGravity(new ItemEntity(orbit, 500, 64, 500, ItemStack.EMPTY)));
        assertEquals(new Target(kerbin, true), CelestialBody.getTarget(orbit, 500, 500));
        // a living entity loading on the Mun takes up its pull, too weak for fall damage
        Monster onMun = new Monster(type, server.getLevel(SpaceDimensions.MUN)) {};
        // Adding the entity to the level is the step that applies the Mun's pull to its
        // attributes.
        server.getLevel(SpaceDimensions.MUN).addFreshEntity(onMun);
        // Surface gravity in m/s² is turned into block units by taking Kerbin's 1.6 as 9.81.
        double pull = 1.6 * mun.getSurfaceGravity() / 9.81;
        assertEquals(pull, CelestialBody.getGravity(onMun), 1e-4);
        // The GRAVITY attribute is the usual 0.08 scaled by the same ratio to Kerbin, pull / 1.6.
        assertEquals(0.08 * pull / 1.6, onMun.getAttributes().getValue(Attributes.GRAVITY), 1e-6);
        // The fall-damage multiplier drops to zero.
        assertEquals(0, onMun.getAttributes().getValue(Attributes.FALL_DAMAGE_MULTIPLIER));
    }

    @Test
    void gasesChangeTheSavedTraitsAndChemistryClearsTraces() {
        ServerLevel level = server.overworld();
        // Removing the trait from the map that getTraits returns does not change what the level
        // reports next.
        kerbin.getTraits(data).remove(CBT_Atmosphere.class);
        assertTrue(CelestialBody.hasTrait(level, CBT_Atmosphere.class));
        // Emitting 2E8 units of carbon dioxide gives 0.2 pressure, so 1E9 units make one unit of
        // pressure.
        CelestialBody.emitGas(level, NTMFluids.CARBONDIOXIDE, 2E8);
        assertEquals(0.2, CelestialBody.getTrait(level, CBT_Atmosphere.class).getPressure(NTMFluids.CARBONDIOXIDE), 1e-9);
        // Consuming more than the 2E8 present fails.
        assertFalse(CelestialBody.consumeGas(level, NTMFluids.CARBONDIOXIDE, 3E8));
        // Taking 1.99995E8 succeeds and leaves 5000 units, which is 0.000005 pressure.
        assertTrue(CelestialBody.consumeGas(level, NTMFluids.CARBONDIOXIDE, 1.99995E8));

        var traits = kerbin.getTraits(data);
        // updateChemistry returns true when it changes the traits; here it leaves an atmosphere
        // made of earthair alone.
        assertTrue(CelestialBody.updateChemistry(traits));
        assertEquals(List.of(FluidsSpace.earthair()), ((CBT_Atmosphere) traits.get(CBT_Atmosphere.class)).fluids.stream().map(e -> e.fluid).toList());
        // A second pass finds nothing left to change.
        assertFalse(CelestialBody.updateChemistry(traits));
        traits.put(CBT_Atmosphere.class, new CBT_Atmosphere(NTMFluids.CARBONDIOXIDE, 0.00001));
        // A lone trace of 0.00001 pressure is cleared, and the whole atmosphere trait goes with
        // it.
        assertTrue(CelestialBody.updateChemistry(traits));
        assertFalse(traits.containsKey(CBT_Atmosphere.class));

        ServerLevel moon = server.getLevel(SpaceDimensions.MUN);
        // The Mun has no atmosphere, so even one unit cannot be consumed.
        assertFalse(CelestialBody.consumeGas(moon, NTMFluids.CARBONDIOXIDE, 1));
        // Emitting into an airless body creates an atmosphere, with the emitted gas as its main
        // fluid.
        CelestialBody.emitGas(moon, NTMFluids.CARBONDIOXIDE, 1E9);
        assertEquals(NTMFluids.CARBONDIOXIDE, CelestialBody.getTrait(moon, CBT_Atmosphere.class).getMainFluid());
    }

    @Test
    void savedTraitsAndStationsComeBackFromTheSave() {
        CBT_War war = new CBT_War();
        war.health = 40;
        war.getProjectiles().add(new CBT_War.Projectile(7, 12.5F));
        // One call sets all three traits on Duna together.
        duna.modifyTraits(data, war, new CBT_Invasion(3, 12.5, true), new CBT_Water(NTMFluids.CARBONDIOXIDE));
        // (2100, -100) falls in the station cell that is read back under key(2, -1).
        OrbitalStation station = OrbitalStation.getStationFromPosition(server.getLevel(SpaceDimensions.ORBIT), 2100, -100);
        station.name = "Beta";
        station.hasStation = true;
        station.gravityMultiplier = 0.25F;

        // Encodes through the same codec the save uses, so the decode below is a full round trip.
        CompoundTag saved = (CompoundTag) SolarSystemWorldSavedData.TYPE.codec().encode(data);
        // Adds a trait name that no class matches; decoding skips it instead of failing.
        saved.getCompoundOrEmpty("bodies").getCompoundOrEmpty("duna").put("CBT_Gone", new CompoundTag());
        SolarSystemWorldSavedData loaded = SolarSystemWorldSavedData.TYPE.codec().decode(saved);

        var traits = duna.currentTraits(loaded);
        CBT_War w = (CBT_War) traits.get(CBT_War.class);
        CBT_Invasion i = (CBT_Invasion) traits.get(CBT_Invasion.class);
        // Duna's own atmosphere of 0.1 plus the three added traits make four, and the unknown
        // entry is not among them.
        assertEquals(List.of(0.1, 40F, 7, 12.5F, 3, 12.5, true, NTMFluids.CARBONDIOXIDE, 4), List.of(((CBT_Atmosphere) traits.get(CBT_Atmosphere.class)).getPressure(),
                w.health, w.getProjectiles().get(0).travel, w.getProjectiles().get(0).damage, i.kills, i.countdown, i.isInvading,
                ((CBT_Water) traits.get(CBT_Water.class)).fluid, traits.size()));
        OrbitalStation again = loaded.getStations().get(OrbitalStation.key(2, -1));
        assertEquals(List.of("Beta", true, kerbin, 0.25F), List.of(again.name, again.hasStation, again.orbiting, again.gravityMultiplier));
    }

    @Test
    void brightBlocksLightTheBodyAndKillsEndItsInvasion() {
        ServerLevel level = server.overworld(), moon = server.getLevel(SpaceDimensions.MUN);
        // Places glowstone at y 70 and at y 10; only the upper one counts toward the body's
        // lights.
        for (BlockPos pos : List.of(new BlockPos(0, 70, 0), new BlockPos(0, 10, 0)))
            Blocks.GLOWSTONE.asItem().useOn(new UseOnContext(level, null, InteractionHand.MAIN_HAND, new ItemStack(Blocks.GLOWSTONE), new BlockHitResult(Vec3.ZERO, Direction.UP, pos, false)));
        assertEquals(15, CelestialBody.getTrait(level, CBT_Lights.class).lights);
        // A player breaks the upper block through its game mode, which drops the count back to
        // zero.
        new ServerPlayer(EntityType.Builder.<ServerPlayer>of((t, l) -> null, MobCategory.MISC).build(null), level).gameMode.destroyBlock(new BlockPos(0, 70, 0));
        assertEquals(0, CelestialBody.getTrait(level, CBT_Lights.class).lights);

        // Starts an invasion on the Mun two kills short of the win.
        mun.modifyTraits(data, new CBT_Invasion(CBT_Invasion.KILLS_TO_WIN - 2, 0, true));
        CBT_Invasion.onDeath(new Monster(type, moon) {});
        // A death on the overworld does not count toward the Mun's invasion.
        CBT_Invasion.onDeath(new Monster(type, level) {});
        assertEquals(CBT_Invasion.KILLS_TO_WIN - 1, CelestialBody.getTrait(moon, CBT_Invasion.class).kills);
        CBT_Invasion.onDeath(new Monster(type, moon) {});
        // Reaching KILLS_TO_WIN removes the invasion trait altogether.
        assertFalse(CelestialBody.hasTrait(moon, CBT_Invasion.class));
    }

    @Test
    void evesOwnAirFlashesWithLightning() {
        CelestialBody eve = CelestialBody.getBody(SpaceDimensions.EVE);
        float brightest = 0;
        // Samples 1200 ticks, one minute at 20 ticks a second.
        for (long tick = 0; tick < 20 * 60; tick++) {
            brightest = Math.max(brightest, WorldProviderEve.flash(eve, tick));
            // Kerbin's air never flashes at any tick.
            assertEquals(0F, WorldProviderEve.flash(kerbin, tick));
        }
        // Within that minute Eve's brightest flash reaches full strength, to within 0.05.
        assertEquals(1F, brightest, 0.05F);
    }
}
