/*
 * Runs a hand-built server whose levels are Clock subclasses, so each test can set game time
 * directly. It checks what server ticks do to the solar system: weather, war projectiles,
 * invasions and their boss bars, Dyson swarm consumers, atmospheric chemistry, drift in orbit and
 * falls out of the orbital grid. It also covers CelestialTeleporter's moves between body levels
 * and WorldProviderCelestial's day, eclipse, weather-cycle and sky answers. The constructor calls
 * TestHost.start() first, then adds the overworld, Mun, Duna and orbit levels, and only then
 * fetches the saved data every test uses to change and read body traits.
 */
package com.ralvetix.dim;

import static org.junit.jupiter.api.Assertions.*;

import com.hbm.api.environment.Environment;
import com.hbm.inventory.fluid.NTMFluids;
import com.hbm.platform.ServerEvents;
import com.ralvetix.TestHost;
import com.ralvetix.dim.trait.*;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.*;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.*;
import net.minecraft.util.RandomSource;
import net.minecraft.util.TriState;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.item.*;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.*;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;

import org.joml.Vector3f;
import org.junit.jupiter.api.Test;

/** The server's ticks as the host fires them, teleports between bodies, and the bodies' providers. */
class CelestialTickTest {
    /**
     * A server level whose gameTime can be written directly, so a test can jump to any moment
     * without ticking up to it.
     */
    static final class Clock extends ServerLevel {
        Clock(MinecraftServer server, ResourceKey<Level> key) { super(server, key, null, null, 1L); }
        void set(long ticks) { gameTime = ticks; }
    }

    /**
     * One entity type shared by all test players. Its factory returns null, so players are always
     * made with the ServerPlayer constructor.
     */
    private static final EntityType<ServerPlayer> PLAYER = EntityType.Builder.<ServerPlayer>of((t, l) -> null, MobCategory.MISC).build(null);

    private final MinecraftServer server = new MinecraftServer();
    private final Clock overworld = new Clock(server, Level.OVERWORLD);
    private final SolarSystemWorldSavedData data;

    CelestialTickTest() {
        TestHost.start();
        server.addLevel(overworld);
        for (ResourceKey<Level> key : List.of(SpaceDimensions.MUN, SpaceDimensions.DUNA, SpaceDimensions.ORBIT)) server.addLevel(new Clock(server, key));
        data = SolarSystemWorldSavedData.get(server);
    }

    private void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            server.tickServer();
        }
    }

    private static CelestialBody body(ResourceKey<Level> key) { return CelestialBody.getBody(key); }

    @Test
    void ticksRunWeatherInvasionsWarsSwarmsAndChemistry() {
        CelestialBody kerbin = body(Level.OVERWORLD), mun = body(SpaceDimensions.MUN), duna = body(SpaceDimensions.DUNA);
        // Game time starts at 1, which fixes which tick the periodic chemistry pass falls on in
        // the checks below.
        overworld.set(1);
        CBT_War war = new CBT_War();
        // Reading the arguments as travel and damage fits every check. Travel counts down 2→1 and
        // 3→2 after the first tick. The first hit lands on the second tick and takes health to 70,
        // the second takes it to 65 by tick 11, and the list is then empty.
        war.getProjectiles().addAll(List.of(new CBT_War.Projectile(2, 30), new CBT_War.Projectile(3, 5)));
        duna.modifyTraits(data, war);
        mun.modifyTraits(data, new CBT_Invasion(0, 0.1, false));
        CelestialBody.emitGas(overworld, NTMFluids.CARBONDIOXIDE, 1E4);
        CBT_Dyson.launch(overworld, 7, 5);
        CBT_Dyson.consumers(overworld, 7);
        // The swarm launched from the overworld under id 7 shows 5 members when counted from the
        // Mun level, so the count is not kept per level.
        assertEquals(List.of(5, 2), List.of(CBT_Dyson.count(server.getLevel(SpaceDimensions.MUN), 7), CBT_Dyson.consumers(overworld, 7)));
        // One tick in orbit takes this item's motion from (1, 0.5, 1) to (0.9, 0.04, 0.9).
        ItemEntity drifting = new ItemEntity(server.getLevel(SpaceDimensions.ORBIT), 512, 64, 512, ItemStack.EMPTY);
        drifting.setDeltaMovement(1, 0.5, 1);
        server.getLevel(SpaceDimensions.ORBIT).addFreshEntity(drifting);

        tick(1);
        CBT_Weather weather = kerbin.getTrait(data, CBT_Weather.class);
        // After a tick Kerbin has a weather trait but Duna has none.
        assertNull(duna.getTrait(data, CBT_Weather.class));
        assertEquals(new Vec3(0.9, 0.04, 0.9), drifting.getDeltaMovement());
        assertEquals(List.of(1, 2), war.getProjectiles().stream().map(p -> p.travel).toList());
        assertFalse(mun.getTrait(data, CBT_Invasion.class).isInvading);
        assertEquals(2, CBT_Dyson.consumers(overworld, 7));
        // A 1000-tick rain starts here. One tick plus nine leaves rainTime at 1000-10=990 and
        // strength at 0.1.
        weather.forceRain(RandomSource.create(), 1000);
        tick(1);
        assertEquals(70F, war.health);

        tick(9);
        assertEquals(0.1F, weather.rainStrength, 1e-5);
        assertEquals(List.of(990, 65F, 0, true, 1), List.of(weather.rainTime, war.health, war.getProjectiles().size(),
                mun.getTrait(data, CBT_Invasion.class).isInvading, CBT_Dyson.consumers(overworld, 7)));
        // game time 11: the chemistry has not run yet; at 20 it clears the trace of gas
        assertTrue(kerbin.getTrait(data, CBT_Atmosphere.class).hasFluid(NTMFluids.CARBONDIOXIDE));
        tick(9);
        assertFalse(kerbin.getTrait(data, CBT_Atmosphere.class).hasFluid(NTMFluids.CARBONDIOXIDE));

        // a frozen tick rate stops the traits
        server.tickRateManager().setFrozen(true);
        tick(5);
        // After the nine further live ticks, 990-9=981=1000-19; the five frozen ticks took nothing
        // off.
        assertEquals(1000 - 19, weather.rainTime);
        // a spell run out turns the weather, the clear spell lasting 12000 to 179999 ticks
        server.tickRateManager().setFrozen(false);
        weather.forceRain(RandomSource.create(), 1);
        tick(1);
        assertFalse(weather.raining);
        assertTrue(weather.rainTime >= 12000 && weather.rainTime < 180000, "" + weather.rainTime);
    }

    @Test
    @SuppressWarnings("unchecked")
    void aRunningInvasionShowsItsBarToTheBodysPlayers() throws ReflectiveOperationException {
        ServerLevel mun = server.getLevel(SpaceDimensions.MUN);
        ServerPlayer player = new ServerPlayer(PLAYER, mun);
        mun.addFreshEntity(player);
        body(SpaceDimensions.MUN).modifyTraits(data, new CBT_Invasion(25, 0, true));
        tick(1);
        // The bars sit in a private static map keyed by body name, so reflection reads the "mun"
        // entry.
        Field bars = CBT_Invasion.class.getDeclaredField("BARS");
        bars.setAccessible(true);
        ServerBossEvent bar = ((Map<String, ServerBossEvent>) bars.get(null)).get("mun");
        // The player standing on the Mun was added to the bar, and with the first argument at 25
        // the progress is 0.75.
        assertEquals(List.of(Set.of(player), 0.75F), List.of(bar.getPlayers(), bar.getProgress()));
        // leaving the Mun lets the player go
        CelestialTeleporter.teleport(player, Level.OVERWORLD, 0, 64, 0, false);
        assertEquals(Set.of(), bar.getPlayers());
    }

    @Test
    void playersLeavingTheOrbitalGridFallToTheStationsBody() {
        ServerLevel orbit = server.getLevel(SpaceDimensions.ORBIT);
        ServerPlayer safe = new ServerPlayer(PLAYER, orbit), falling = new ServerPlayer(PLAYER, orbit);
        // x 1536, z 512 is the centre of the grid cell starting at x 1024, so this player stays.
        // The one at x -1100 leaves the grid and after one tick is on the overworld at y 800.
        safe.setPos(1024 + 512, 100, 512);
        falling.setPos(-1100, 100, 512);
        orbit.addFreshEntity(safe);
        orbit.addFreshEntity(falling);
        tick(1);
        assertEquals(List.of(orbit, overworld, 800.0), List.of(safe.level(), falling.level(), falling.getY()));
    }

    @Test
    void teleportsGoToTheBodysLevelAndGroundedOnesLandAboveTheSurface() {
        ServerLevel mun = server.getLevel(SpaceDimensions.MUN);
        mun.setBlock(new BlockPos(10, 64, 10), Blocks.STONE.defaultBlockState(), 3);
        ItemEntity grounded = new ItemEntity(overworld, 0, 0, 0, ItemStack.EMPTY), loose = new ItemEntity(overworld, 0, 0, 0, ItemStack.EMPTY);
        // A grounded teleport lands at y 70 over the stone at y 64, while a loose one keeps the
        // asked-for y 200. The second grounded move to 0, 0, 0 also yields y 70.
        CelestialTeleporter.teleport(grounded, SpaceDimensions.MUN, 10.5, 200, 10.5, true);
        CelestialTeleporter.teleport(loose, SpaceDimensions.MUN, 10.5, 200, 10.5, false);
        CelestialTeleporter.teleport(grounded, SpaceDimensions.MUN, 0, 0, 0, true);
        assertEquals(List.of(mun, 70.0, mun, 200.0), List.of(grounded.level(), grounded.getY(), loose.level(), loose.getY()));
        // EVE has no level on this server, so the teleport is refused with an exception.
        assertThrows(IllegalArgumentException.class, () -> CelestialTeleporter.teleport(loose, SpaceDimensions.EVE, 0, 0, 0, false));
    }

    @Test
    void providersTakeDayWeatherAndSkyFromTheirBody() throws Exception {
        ServerLevel mun = server.getLevel(SpaceDimensions.MUN), duna = server.getLevel(SpaceDimensions.DUNA);
        WorldProviderCelestial earth = WorldProviderCelestial.of(overworld), moon = WorldProviderCelestial.of(mun), red = WorldProviderCelestial.of(duna);
        // Kerbin's day is 24000 ticks; the Mun's day equals its orbital period.
        assertEquals(List.of(24000.0, body(SpaceDimensions.MUN).getOrbitalPeriod()), List.of(earth.getDayLength(), moon.getDayLength()));
        overworld.set(6000);
        // At game time 6000 the overworld's celestial angle is 0.
        assertEquals(0, earth.getCelestialAngle(overworld), 1e-6);
        // at time 0 the Mun stands full, in Kerbin's shadow; Kerbin's moons are not before the sun
        assertEquals(List.of(1.0, 0F, 0.0), List.of(moon.getEclipseAmount(mun), WorldProviderCelestial.getSunPower(mun, 0, 0), earth.getEclipseAmount(overworld)));
        // the Mun keeps its face to Kerbin, so its noon falls in the shadow and the query reports it; at the new moon Kerbin's noon is eclipsed
        assertEquals(TriState.TRUE, Environment.provider.eclipse(mun));
        overworld.set((long) (body(SpaceDimensions.MUN).getOrbitalPeriod() / 2));
        assertEquals(TriState.TRUE, Environment.provider.eclipse(overworld));
        // with orbits sped up twice, the Mun's day keeps pace: half an orbit on, its noon is in the shadow again
        TestHost.start().execute("totaltime 2", TestHost.source(overworld));
        ((Clock) mun).set((long) (body(SpaceDimensions.MUN).getOrbitalPeriod() / 2));
        assertEquals(TriState.TRUE, Environment.provider.eclipse(mun));
        // Sets the static multiplier back to 1 before the remaining checks.
        TestHost.start().execute("totaltime 1", TestHost.source(overworld));
        assertEquals(List.of(true, false, false), List.of(earth.hasWeatherCycle(overworld), red.hasWeatherCycle(duna), moon.hasWeatherCycle(mun)));
        // For Duna with an all-zero Sky, an input colour of (1, 1, 1) comes back as (0.1, 0.1,
        // 0.1).
        assertEquals(new Vector3f(0.1F, 0.1F, 0.1F), red.getSkyColor(duna, new Vector3f(1, 1, 1), new WorldProviderCelestial.Sky(0, 0, 0, 0)));

        // each level's tick sets its rain from its body's weather; bodies without a cycle stay dry, levels of no body keep their own
        CBT_Weather weather = new CBT_Weather();
        weather.forceRain(RandomSource.create(), 1000);
        weather.rainStrength = 1;
        body(Level.OVERWORLD).modifyTraits(data, weather);
        // A Nether level added after construction stands for a level with no body.
        ServerLevel nether = new Clock(server, Level.NETHER);
        server.addLevel(nether);
        // These preset rain levels show which levels the tick overwrites. The overworld takes
        // Kerbin's strength 1, Duna is reset to 0, and the Nether keeps its 0.5.
        duna.setRainLevel(1);
        nether.setRainLevel(0.5F);
        tick(1);
        assertEquals(List.of(1F, 0F, 0.5F), List.of(overworld.getRainLevel(1), duna.getRainLevel(1), nether.getRainLevel(1)));
    }
}
