/*
 * Runs the Fabric client against servers in the same process and checks what reaches the host's
 * client. That covers menu screens and their buttons, ore tooltips, sky pipelines, particles,
 * sounds, chat, and traits and weather synced from the server. Most tests build a server and join
 * a host, use a block or item so its menu opens, click at pixel offsets centred in a 480 x 270
 * window, then read the block entity or item that changed. Every test shares
 * Minecraft.getInstance(), so each one sets up its own server and player before reading the
 * client. Mixin handlers are run directly by reflection, with a CallbackInfoReturnable carrying
 * the target's return value.
 */
package com.ralvetix.client;

import static com.ralvetix.TestHost.PLAYER;
import static com.ralvetix.TestHost.joined;
import static org.junit.jupiter.api.Assertions.*;

import com.ralvetix.RalveTix;
import com.ralvetix.blockentity.bomb.LaunchPadRocketBlockEntity;
import com.ralvetix.blockentity.bomb.NukeAntimatterBlockEntity;
import com.ralvetix.blockentity.machine.DriveProcessorBlockEntity;
import com.ralvetix.blockentity.machine.DysonReceiverBlockEntity;
import com.ralvetix.blockentity.machine.HTR3BlockEntity;
import com.ralvetix.blockentity.machine.OrbitalStationLauncherBlockEntity;
import com.ralvetix.blockentity.machine.TransporterRocketBlockEntity;
import com.ralvetix.blockentity.machine.WarControllerBlockEntity;
import com.ralvetix.blocks.BombBlocksSpace;
import com.ralvetix.blocks.SkyBlocksSpace;
import com.ralvetix.blocks.StationBlocksSpace;
import com.ralvetix.blocks.TerrainBlocksSpace;
import com.ralvetix.blocks.WarBlocksSpace;
import com.ralvetix.dim.orbit.OrbitalStation;
import com.ralvetix.handler.RocketStruct;
import com.ralvetix.inventory.material.MatsSpace;
import com.ralvetix.items.ComponentItemsSpace;
import com.ralvetix.items.ModDataComponentsSpace;
import com.ralvetix.items.StationItemsSpace;
import com.ralvetix.saveddata.satellites.SatellitesSpace;
import com.ralvetix.blockentity.machine.RocketAssemblyBlockEntity;
import com.ralvetix.blockentity.machine.StardarBlockEntity;
import com.ralvetix.blocks.ModBlocksSpace;
import com.ralvetix.blocks.RocketryBlocksSpace;
import com.ralvetix.blocks.ore.CelestialOre;
import com.ralvetix.client.gui.MilkReformerScreen;
import com.ralvetix.client.gui.RocketAssemblyScreen;
import com.ralvetix.client.gui.StardarScreen;
import com.ralvetix.client.particle.DustParticle;
import com.ralvetix.client.particle.DuoDecParticle;
import com.ralvetix.client.particle.GlowParticle;
import com.ralvetix.client.sky.SkyWeather;
import com.ralvetix.handler.PlayerAuras;
import com.ralvetix.handler.ReentryFlames;
import com.ralvetix.sound.BodySoundsSpace;
import com.hbm.particle.RocketFlameParticle;
import com.ralvetix.client.sky.DunaStormClient;
import com.ralvetix.client.sky.SkyPipelines;
import com.ralvetix.client.sky.SkyProviderCelestial;
import com.ralvetix.dim.CelestialBody;
import com.ralvetix.dim.CelestialTeleporter;
import com.ralvetix.dim.SolarSystem;
import com.ralvetix.dim.SolarSystemWorldSavedData;
import com.ralvetix.dim.SpaceDimensions;
import com.ralvetix.dim.duna.DunaDustStorm;
import com.ralvetix.dim.trait.CBT_Dyson;
import com.ralvetix.dim.trait.CBT_Invasion;
import com.ralvetix.dim.trait.CBT_Lights;
import com.ralvetix.dim.trait.CBT_Weather;
import com.ralvetix.handler.atmosphere.SpaceLivingProps;
import com.ralvetix.handler.SpaceMultiblockPlacement;
import com.ralvetix.handler.SpacePlacementEscape;
import com.ralvetix.inventory.container.ModMenusSpace;
import com.ralvetix.items.VOTVdriveItem;
import com.ralvetix.items.weapon.CustomRocketItem;
import com.ralvetix.items.weapon.MissilePartsSpace;
import com.ralvetix.mixin.client.MixinMachinePlacementOutline;
import com.ralvetix.mixin.client.MixinShaderManager;

import com.hbm.api.client.Skies;
import com.hbm.client.render.MachinePlacementOutline;
import com.hbm.inventory.material.MaterialShape;
import com.hbm.items.MaterialShapeRoster;
import com.hbm.items.ModItems;
import com.hbm.items.SatelliteFrequencyProvider;
import com.hbm.registration.Registrar;
import com.hbm.saveddata.SatelliteSavedData;
import com.hbm.saveddata.satellites.Satellite;
import com.hbm.saveddata.satellites.SatelliteType;
import com.hbm.sound.SoundHandle;
import com.mojang.blaze3d.systems.RenderSystem;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.UUID;

import net.fabricmc.api.EnvType;
import net.fabricmc.loader.impl.launch.HostLauncher;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.CharacterEvent;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.client.renderer.SkyRenderer;
import net.minecraft.client.renderer.state.level.SkyRenderState;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.packs.resources.Resource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.TypedEntityData;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/** The Fabric client's start: screens, ore tooltips, the sky, and the client's joins into the game and the base mod. */
class ClientTest {

    /**
     * Launches Fabric as the client side once, before any test, so every test runs with the
     * client's entry points already started.
     */
    @BeforeAll
    static void start() throws Exception {
        HostLauncher.fabric(EnvType.CLIENT);
    }

    /** A level of an integrated server, loaded as the game loads it. */
    private static ServerLevel serverLevel() {
        MinecraftServer server = new MinecraftServer();
        // The level is added to its server so that level.getServer() ticks and player joins reach
        // it.
        ServerLevel level = new ServerLevel(server, Level.OVERWORLD, null, null, 1L);
        server.addLevel(level);
        return level;
    }

    /** Runs a static mixin handler as the mixin would around its target, which returned the value. */
    @SuppressWarnings("unchecked")
    private static <R> R handle(Class<?> mixin, R returned, Object... args) throws Exception {
        // Takes the first declared method whose name starts with ralvetix$, so each mixin passed
        // here should have only one such handler. A mixin with none throws NoSuchElementException.
        Method handler = java.util.Arrays.stream(mixin.getDeclaredMethods()).filter(m -> m.getName().startsWith("ralvetix$")).findFirst().orElseThrow();
        // setAccessible lets a handler that isn't public be invoked from here.
        handler.setAccessible(true);
        // The callback is cancellable and starts out holding the target's result, so the handler
        // can read it or replace it with setReturnValue.
        CallbackInfoReturnable<R> cir = new CallbackInfoReturnable<>(handler.getName(), true, returned);
        // The callback goes after the target's own arguments, the place a mixin handler's
        // parameter list keeps it.
        Object[] all = java.util.Arrays.copyOf(args, args.length + 1);
        all[args.length] = cir;
        // It is invoked with a null receiver, so the handler must be static.
        handler.invoke(null, all);
        // Returns whatever the handler set; if it set nothing, the original value comes back.
        return cir.getReturnValue();
    }

    @Test
    void everyMenuOfTheAddOnGetsAScreen() {
        // Collects every registered entry in the add-on's namespace whose value is a menu type.
        List<Identifier> menus = Registrar.REGISTERED.entrySet().stream()
                .filter(e -> e.getKey().getNamespace().equals(RalveTix.MOD_ID) && e.getValue() instanceof MenuType<?>).map(e -> e.getKey()).toList();
        // Fails outright when nothing was found, so an empty filter can't pass by checking
        // nothing.
        assertFalse(menus.isEmpty());
        // Looks the menu type up again by its id and checks that MenuScreens holds a screen
        // factory keyed by it.
        for (Identifier id : menus) assertTrue(MenuScreens.SCREENS.containsKey(Registrar.REGISTERED.get(id)), () -> "no screen for " + id);
    }

    @Test
    void milkReformerScreenOpensOnItsMenuAndDraws() {
        ServerLevel level = serverLevel();
        BlockPos pos = new BlockPos(0, 64, 0);
        placed(level, pos, ModBlocksSpace.MACHINE_MILK_REFORMER.get());
        ServerPlayer player = joined(level);
        // assertInstanceOf both checks the type of the screen that using the block opened and
        // casts it.
        MilkReformerScreen reformer = assertInstanceOf(MilkReformerScreen.class, opened(player, pos));
        assertSame(ModMenusSpace.MACHINE_MILK_REFORMER.get(), player.containerMenu.getType());
        // Draws one frame with the mouse at 250, 100; the test only needs this not to throw.
        reformer.extractRenderState(new GuiGraphicsExtractor(480, 270), 250, 100, 0F);
    }

    @Test
    void oreTooltipsNameTheBodiesOnlyForOresThatSpawn() {
        // Turns a stack's tooltip into its plain strings, dropping any styling, so lines can be
        // compared as text.
        java.util.function.Function<ItemStack, List<String>> tooltip = stack -> stack.getTooltipLines(null, null, null).stream().map(Component::getString).toList();
        assertTrue(tooltip.apply(new ItemStack(CelestialOre.LAPIS.host())).contains("Found on Kerbin, Laythe"));
        assertTrue(tooltip.apply(new ItemStack(CelestialOre.URANIUM.block(SolarSystem.Body.DUNA))).contains("Found on Duna"));
        // Plutonium spawns nowhere through the table, and a stick is no ore.
        assertEquals(1, tooltip.apply(new ItemStack(CelestialOre.PLUTONIUM.host())).size());
        assertEquals(1, tooltip.apply(new ItemStack(Items.STICK)).size());
    }

    @Test
    void sunsetGlowsOnlyLowAndWithAir() {
        float[][] out = new float[4][];
        // An anonymous subclass whose instance initialiser calls calcSunriseSunsetColors four
        // times as it is built, storing each result in out.
        new SkyProviderCelestial() {
            {
                SkyRenderState state = new SkyRenderState();
                // At a sun angle of pi / 2 colours come back; at 0 they are null, the case the
                // last call checks.
                state.sunAngle = (float) (Math.PI / 2);
                // The second argument scales the glow: at 1 the alpha is 1, at 0.5 it is 0.5, and
                // at 0 no colours are returned at all.
                out[0] = calcSunriseSunsetColors(state, 1F);
                out[1] = calcSunriseSunsetColors(state, 0.5F);
                out[2] = calcSunriseSunsetColors(state, 0F);
                state.sunAngle = 0F;
                out[3] = calcSunriseSunsetColors(state, 1F);
            }
        };
        assertArrayEquals(new float[] { .85F, .375F, .2F, 1F }, out[0], 1e-4F);
        assertEquals(0.5F, out[1][3], 1e-4F);
        assertNull(out[2]);
        assertNull(out[3]);
    }

    @Test
    void stardarScreenDrawsTheSystemAndAClickOnHereProgramsTheDrive() {
        ServerLevel level = serverLevel();
        BlockPos pos = new BlockPos(0, 64, 0);
        StardarBlockEntity stardar = placed(level, pos, RocketryBlocksSpace.MACHINE_STARDAR.get());
        // A blank hard drive in the drive slot is what the here button writes a target onto.
        stardar.setItem(StardarBlockEntity.SLOT_DRIVE, new ItemStack(MissilePartsSpace.HARD_DRIVE.get()));
        StardarScreen screen = (StardarScreen) opened(joined(level), pos);
        screen.extractRenderState(new GuiGraphicsExtractor(480, 270), 0, 0, 0F);
        // The "here" button sits 150, 18 into the 176 x 256 screen, centred on 480 x 270.
        assertTrue(screen.mouseClicked(new MouseButtonEvent(152 + 151, 7 + 19, 0), false));
        // The here button targets the body of the level the stardar stands in, which is named
        // kerbin for the overworld.
        assertEquals("kerbin", VOTVdriveItem.getTarget(stardar.getItem(StardarBlockEntity.SLOT_DRIVE), level).body().name);
        // Once mapped, a click on the 128-wide map, four columns to a pixel pair, sets where the drive lands.
        level.getServer().tickServer();
        level.getServer().tickServer(); // the open menu sends the new map on the tick after the scan
        // Compared with the block entity at the same position in the client's level, so this
        // checks that the scan reached the client.
        assertArrayEquals(stardar.heightmap, ((StardarBlockEntity) Minecraft.getInstance().level.getBlockEntity(pos)).heightmap, "the map reached the client's radar");
        // The map's left edge is 8 into the image and its top 18, so this clicks 80 across and 40
        // down within the 128-wide map.
        click(screen, 176, 256, 8 + 80, 18 + 40);
        VOTVdriveItem.Destination landing = VOTVdriveItem.getDestination(stardar.getItem(StardarBlockEntity.SLOT_DRIVE));
        // Measured from the map's centre at 64: (80 - 64) / 2 * 4 = 32 across and (40 - 64) / 2 *
        // 4 = -48 down, four columns per pixel pair.
        assertEquals(List.of(32, -48), List.of(landing.x(), landing.z()));
    }

    @Test
    void rocketAssemblyScreenDrawsItsRocketAndItsButtonsTurnTheStageAndBuildIt() {
        ServerLevel level = serverLevel();
        BlockPos pos = new BlockPos(0, 64, 0);
        RocketAssemblyBlockEntity assembly = placed(level, pos, RocketryBlocksSpace.MACHINE_ROCKET_ASSEMBLY.get());
        assembly.setItem(RocketAssemblyBlockEntity.SLOT_CAPSULE, new ItemStack(MissilePartsSpace.RP_CAPSULE_20.get()));
        // Five hydrazine fuselages and one hydrogen thruster fill stage 0 under the capsule,
        // enough parts for the build button to make a rocket.
        assembly.setItem(RocketAssemblyBlockEntity.fuselage(0), new ItemStack(MissilePartsSpace.RP_FUSELAGE_20_12_HYDRAZINE.get(), 5));
        assembly.setItem(RocketAssemblyBlockEntity.thruster(0), new ItemStack(MissilePartsSpace.MP_THRUSTER_20_HYDROGEN.get()));
        // Joined as a plain player two blocks south of the machine and ticked once, so the join is
        // complete before the screen opens.
        ServerPlayer player = new ServerPlayer(PLAYER, level);
        player.setPos(0.5, 64, 2.5);
        level.getServer().getPlayerList().placeNewPlayer(player);
        level.getServer().tickServer();
        RocketAssemblyScreen screen = (RocketAssemblyScreen) opened(player, pos);
        screen.extractRenderState(new GuiGraphicsExtractor(480, 270), 0, 0, 0F);
        // The 192 x 224 screen sits at 144, 23: the stage-down button 17, 98 into it, the build button 41, 62.
        screen.mouseClicked(new MouseButtonEvent(144 + 18, 23 + 99, 0), false);
        assertEquals(1, assembly.currentStage);
        screen.mouseClicked(new MouseButtonEvent(144 + 42, 23 + 63, 0), false);
        // The build leaves a CustomRocketItem in the result slot.
        assertTrue(assembly.getItem(RocketAssemblyBlockEntity.SLOT_RESULT).getItem() instanceof CustomRocketItem);
        // Its parts used up, the same button takes the built rocket apart.
        level.getServer().tickServer();
        screen.mouseClicked(new MouseButtonEvent(144 + 42, 23 + 63, 0), false);
        assertTrue(assembly.getItem(RocketAssemblyBlockEntity.SLOT_RESULT).isEmpty());
    }

    @Test
    void skyDrawsTheSwarmCityLightsOrbitsAndCrescentsItsStateHas() throws Exception {
        MinecraftServer server = new MinecraftServer();
        server.createLevels(1L);
        ServerPlayer host = joined(server.getLevel(SpaceDimensions.MUN));
        // Each frame clears the record of compiled pipelines and renders every registered sky
        // provider, so COMPILED afterwards holds only what that frame used.
        Runnable frame = () -> {
            RenderSystem.COMPILED.clear();
            for (Skies.Provider sky : Skies.PROVIDERS) sky.render(Minecraft.getInstance().level, new SkyRenderer(), new SkyRenderState(), 0F);
        };
        frame.run();
        assertTrue(RenderSystem.COMPILED.containsAll(List.of(SkyPipelines.SKY_DISC, SkyPipelines.CRESCENT)), "the sky's disc and Kerbin's crescent over the Mun");
        // None of the three optional parts draw before the state behind them exists.
        for (Object part : List.of(SkyPipelines.SWARM, SkyPipelines.NIGHT_LIGHTS, SkyPipelines.SATELLITE_ORBIT_LINE)) assertFalse(RenderSystem.COMPILED.contains(part));

        CBT_Dyson swarm = new CBT_Dyson();
        // One swarm member gives the star a swarm that is not empty.
        swarm.members.put(1, 40);
        CBT_Lights lights = new CBT_Lights();
        lights.lights = 3 * CBT_Lights.PER_STAGE;
        CelestialBody kerbin = CelestialBody.getBody(Level.OVERWORLD);
        // the server's swarm and city lights reach the client with the solar system's sync, a satellite over the Mun as the host joins again
        kerbin.getStar().modifyTraits(SolarSystemWorldSavedData.get(server), swarm);
        kerbin.modifyTraits(SolarSystemWorldSavedData.get(server), lights);
        // A mapper satellite stored under key 7 in the Mun's satellite data supplies the orbit
        // line.
        SatelliteSavedData.get(server.getLevel(SpaceDimensions.MUN)).sats.put(7, new Satellite() { public SatelliteType kind() { return SatelliteType.MAPPER; } });
        for (int i = 0; i < 5; i++) server.tickServer();
        server.getPlayerList().placeNewPlayer(host);
        frame.run();
        for (Object part : List.of(SkyPipelines.SWARM, SkyPipelines.NIGHT_LIGHTS, SkyPipelines.SATELLITE_ORBIT_LINE)) assertTrue(RenderSystem.COMPILED.contains(part), part::toString);
    }

    @Test
    void theHostsClientKnowsItsOxygenInEachLevelItFollows() throws Exception {
        MinecraftServer server = new MinecraftServer();
        server.createLevels(1L);
        ServerPlayer host = joined(server.getLevel(SpaceDimensions.MUN));
        SpaceLivingProps.of(host).oxygen = 0; // out of air on the airless Mun
        // One tick carries the oxygen value of 0 to the client's player.
        server.tickServer();
        assertEquals(0, SpaceLivingProps.getOxy(Minecraft.getInstance().player));
        // The teleport replaces the client's player object, so the value has to be sent again for
        // the new one.
        CelestialTeleporter.teleport(host, SpaceDimensions.IKE, 0, 100, 0, false);
        server.tickServer();
        assertEquals(0, SpaceLivingProps.getOxy(Minecraft.getInstance().player), "the client's new player in Ike is told too");
    }

    @Test
    void aHostJoiningInOrbitSeesTheSkyOfTheBodyItsStationOrbits() throws Exception {
        MinecraftServer server = new MinecraftServer();
        server.createLevels(1L);
        server.getPlayerList().placeNewPlayer(new ServerPlayer(PLAYER, server.getLevel(SpaceDimensions.ORBIT)));
        // Cleared first so the assertion sees only this frame's pipelines.
        RenderSystem.COMPILED.clear();
        for (Skies.Provider sky : Skies.PROVIDERS) sky.render(Minecraft.getInstance().level, new SkyRenderer(), new SkyRenderState(), 0F);
        assertTrue(RenderSystem.COMPILED.contains(SkyPipelines.SKY_DISC));
    }

    @Test
    void theClientTicksBesideTheServerAndSmoothsDunasStormTowardTheOneSent() throws Exception {
        MinecraftServer server = new MinecraftServer();
        server.createLevels(1L);
        ServerLevel duna = server.getLevel(SpaceDimensions.DUNA);
        // A calm spell whose timer has run out: the next tick raises a storm.
        DunaDustStorm.get(duna).intensity = 0F;
        ServerPlayer host = new ServerPlayer(PLAYER, duna);
        host.setPos(5, 70, -3);
        server.getPlayerList().placeNewPlayer(host);
        Minecraft mc = Minecraft.getInstance();
        // The client's player must already stand in the client's level at the host's position when
        // placeNewPlayer returns, before any tick.
        assertEquals(List.of(mc.level, new Vec3(5, 70, -3)), List.of(mc.player.level(), mc.player.position()));
        // Server and client tick in step, 100 times each.
        for (int i = 0; i < 100; i++) {
            server.tickServer();
            mc.tick();
        }
        float sent = DunaDustStorm.get(duna).intensity;
        assertTrue(sent >= .25F);
        // 0.8% of the gap a tick, from 0.
        assertEquals(sent * (1 - Math.pow(.992, 100)), DunaStormClient.smoothed(mc.level), 1e-5);
        // The client level's clock advanced once per client tick.
        assertEquals(100, mc.level.getGameTime());
        // Another 100 client-only ticks give the storm time to spawn dust particles.
        for (int i = 0; i < 100; i++) mc.tick();
        assertTrue(mc.particleEngine.particles.stream().anyMatch(p -> p instanceof DustParticle), "the storm's dust, from the provider registered through Fabric");
    }

    @Test
    void theClientFollowsTheFirstPlayerToJoinWithItsLevelsClockAndWeather() throws Exception {
        MinecraftServer server = new MinecraftServer();
        server.createLevels(1L);
        ServerLevel overworld = server.overworld(), mun = server.getLevel(SpaceDimensions.MUN);
        // Day time 18000 is what the assertion message calls midnight.
        overworld.setDayTime(18000);
        ServerPlayer host = joined(overworld), second = new ServerPlayer(PLAYER, overworld);
        server.getPlayerList().placeNewPlayer(second);
        Minecraft mc = Minecraft.getInstance();
        // Rain is forced for 5000 ticks through the overworld body's weather trait, so the
        // client's rain has to come from that trait.
        CBT_Weather.ensureTrait(SolarSystemWorldSavedData.get(server), CelestialBody.getBody(overworld)).forceRain(RandomSource.create(), 5000);
        for (int i = 0; i < 30; i++) {
            server.tickServer();
            mc.tick();
        }
        // 30 paired ticks carry the day time from 18000 to 18030, and the client's rain must equal
        // the server's.
        assertEquals(List.of(18030L, overworld.getRainLevel(1)), List.of(mc.level.getDayTime(), mc.level.getRainLevel(1)), "midnight and rain, as the server sent them");
        assertTrue(mc.level.getRainLevel(1) > 0);

        mun.setDayTime(6000);
        CelestialTeleporter.teleport(host, SpaceDimensions.MUN, 0, 100, 0, false);
        // Only the host is followed, so sending the second player to Duna does not move the
        // client.
        CelestialTeleporter.teleport(second, SpaceDimensions.DUNA, 0, 100, 0, false);
        // Straight after the teleport the client is in the Mun level, with its day time of 6000
        // and no rain.
        assertEquals(List.of(SpaceDimensions.MUN, mc.level, 6000L, 0F), List.of(mc.level.dimension(), mc.player.level(), mc.level.getDayTime(), mc.level.getRainLevel(1)));
        host.setPos(40, 120, 0); // the host walks on; its client player keeps to its place
        server.tickServer();
        assertEquals(new Vec3(40, 120, 0), mc.player.position());
        // Respawning puts a new ServerPlayer at the front of the list in the host's place, and
        // sends the client back to the overworld.
        ServerPlayer fresh = server.getPlayerList().respawn(host);
        assertEquals(List.of(fresh, second), server.getPlayerList().getPlayers());
        // The overworld has run 31 server ticks since 18000, so it stands at 18031.
        assertEquals(List.of(Level.OVERWORLD, 18031L, overworld.getRainLevel(1)), List.of(mc.level.dimension(), mc.level.getDayTime(), mc.level.getRainLevel(1)), "the steady rain, sent on respawning");
    }

    @Test
    void anInvasionAboutToStartIsWarnedOfOnceInTheHostsChat() throws Exception {
        MinecraftServer server = new MinecraftServer();
        server.createLevels(1L);
        ServerLevel mun = server.getLevel(SpaceDimensions.MUN);
        server.getPlayerList().placeNewPlayer(new ServerPlayer(PLAYER, mun));
        // An invasion trait is added to the Mun's body. Over 100 paired ticks the warning must
        // reach chat exactly once, not once per tick.
        CelestialBody.getBody(mun).modifyTraits(SolarSystemWorldSavedData.get(server), new CBT_Invasion(0, 3, false));
        Minecraft mc = Minecraft.getInstance();
        for (int i = 0; i < 100; i++) {
            server.tickServer();
            mc.tick();
        }
        assertEquals(1, mc.gui.chat.stream().filter(c -> c.getString().equals("An invasion is coming!")).count());
    }

    @Test
    void aStoppedServersClientForgetsTheSolarSystemItWasSent() throws Exception {
        MinecraftServer server = new MinecraftServer();
        server.createLevels(1L);
        server.getPlayerList().placeNewPlayer(new ServerPlayer(PLAYER, server.overworld()));
        server.tickServer();
        // One tick after the join, the client holds the solar system's traits.
        assertFalse(SolarSystemWorldSavedData.clientTraits().isEmpty());
        // Stopping the server clears both those traits and the client's level.
        server.stopServer();
        assertTrue(SolarSystemWorldSavedData.clientTraits().isEmpty());
        assertNull(Minecraft.getInstance().level);
    }

    @Test
    void fogIncludesArePatchedWhereThePackLoadListsTheShaders() throws Exception {
        // Each file gets just enough text for its patch. Both fog includes share the two fog
        // functions, the default one also has a Fog uniform block, and the globals include has
        // only a uniform block.
        String fog = "float linear_fog_value(float v, float s, float e) { return 0.0; }\n"
                + "float total_fog_value(float a, float b, float c, float d, float e, float f) {\n    return linear_fog_value(a, b, c);\n}\n";
        Map<Identifier, Resource> files = new LinkedHashMap<>();
        files.put(Identifier.withDefaultNamespace("shaders/include/fog.glsl"), text("uniform Fog {\n    vec4 FogColor;\n};\n" + fog));
        files.put(Identifier.fromNamespaceAndPath("sodium", "shaders/include/fog.glsl"), text(fog));
        files.put(Identifier.fromNamespaceAndPath("sodium", "shaders/include/globals.glsl"), text("uniform u_Globals {\n    vec4 x;\n};\n"));
        // The (Object) cast passes a single null argument for the target, not a null varargs
        // array.
        Map<Identifier, Resource> patched = handle(MixinShaderManager.class, files, (Object) null);
        assertTrue(read(patched.get(Identifier.withDefaultNamespace("shaders/include/fog.glsl"))).contains("exp(-SpaceFogDensity"));
        assertTrue(read(patched.get(Identifier.fromNamespaceAndPath("sodium", "shaders/include/fog.glsl"))).contains("exp(-SpaceTerrainFogDensity"));
        assertTrue(read(patched.get(Identifier.fromNamespaceAndPath("sodium", "shaders/include/globals.glsl"))).contains("int SpaceTerrainFogFlags;"));
    }

    /**
     * Builds a resource whose opener returns a fresh stream over the text's UTF-8 bytes on every
     * call, so it can be read more than once. Its pack id is "test" and its third supplier returns
     * null.
     */
    private static Resource text(String text) {
        return new Resource(() -> "test", () -> new ByteArrayInputStream(text.getBytes(StandardCharsets.UTF_8)), () -> null);
    }

    private static String read(Resource resource) throws Exception {
        // try-with-resources closes the stream once all bytes are read.
        try (InputStream in = resource.open()) { return new String(in.readAllBytes(), StandardCharsets.UTF_8); }
    }

    @Test
    void heldRocketAssemblyOutlinesTheSpireItsDataWouldRaise() throws Exception {
        ServerLevel level = serverLevel();
        ServerPlayer player = new ServerPlayer(PLAYER, level);
        BlockItem item = (BlockItem) RocketryBlocksSpace.MACHINE_ROCKET_ASSEMBLY.get().asItem();
        ItemStack stack = new ItemStack(item);
        CompoundTag data = new CompoundTag();
        // A spire of 6 is stored in the item's block entity data under the key "spire".
        data.putInt("spire", 6);
        stack.set(DataComponents.BLOCK_ENTITY_DATA, TypedEntityData.of(RocketryBlocksSpace.ROCKET_ASSEMBLY.get(), data));
        player.getInventory().setItem(0, stack);
        BlockPlaceContext context = new BlockPlaceContext(level, player, InteractionHand.MAIN_HAND, stack, new BlockHitResult(new Vec3(0.5, 64, 0.5), Direction.UP, new BlockPos(0, 64, 0), false));
        // The outline the base mod computes, before the mixin adjusts it.
        MachinePlacementOutline.State base = MachinePlacementOutline.extract(level, item, RocketryBlocksSpace.MACHINE_ROCKET_ASSEMBLY.get(), context, player);
        // The handler gets the base outline as the target's return value, plus the same five
        // arguments extract received.
        MachinePlacementOutline.State shown = handle(MixinMachinePlacementOutline.class, base, level, item, RocketryBlocksSpace.MACHINE_ROCKET_ASSEMBLY.get(), context, player);
        // The core stays where it was; only the solid part changes.
        assertEquals(base.core(), shown.core());
        // With a spire of 6, the tallest box of the outline tops out at 7.
        assertEquals(7, shown.solid().toAabbs().stream().mapToDouble(box -> box.maxY).max().orElseThrow(), 1e-6);
    }

    /** A player the placement escape can be granted to, as MixinPlayer makes every player; it keeps the cores granted. */
    private interface Escaping extends SpacePlacementEscape {
        List<Long> cores();
        /**
         * Granting only records the core's packed position; the dimension is ignored.
         */
        @Override default void ralvetix$grantPlacementEscape(ResourceKey<Level> dimension, long core) { cores().add(core); }
        @Override default void ralvetix$refreshPlacementEscape() {}
        /**
         * Has the escape as soon as any core has been granted.
         */
        @Override default boolean ralvetix$hasPlacementEscape() { return !cores().isEmpty(); }
        /**
         * Never ignores collision, so the test checks only whether the grant happens.
         */
        @Override default boolean ralvetix$ignoresPlacementCollision(Level level, BlockPos pos) { return false; }
    }

    /**
     * A server player that keeps its own list of granted cores.
     */
    private static final class Escapee extends ServerPlayer implements Escaping {
        private final List<Long> cores = new ArrayList<>();
        Escapee(ServerLevel level) { super(PLAYER, level); }
        @Override public List<Long> cores() { return cores; }
    }

    /**
     * The client-side counterpart, built on a fresh overworld ClientLevel, so a grant that arrives
     * as a packet shows up on the client.
     */
    private static final class LocalEscapee extends LocalPlayer implements Escaping {
        private final List<Long> cores = new ArrayList<>();
        LocalEscapee() { super(PLAYER, new ClientLevel(Level.OVERWORLD)); }
        @Override public List<Long> cores() { return cores; }
    }

    @Test
    void multiblockPlacedOverAPlayerGrantsOnlyThatPlayerTheEscapeOnBothSides() {
        ServerLevel level = serverLevel();
        BlockPos core = new BlockPos(0, 64, 0);
        Escapee inside = new Escapee(level), beside = new Escapee(level);
        inside.setPos(0.5, 64, 0.5);
        // Three blocks east of the core, where the test expects no grant.
        beside.setPos(3.5, 64, 0.5);
        level.getServer().getPlayerList().placeNewPlayer(inside);
        level.getServer().getPlayerList().placeNewPlayer(beside);
        // The host's client player, as the mixin makes it.
        LocalEscapee client = new LocalEscapee();
        // Set as the client's player so the grant packet has a local player to land on.
        Minecraft.getInstance().player = client;
        // Places the multiblock at the core with a null player as the user.
        RocketryBlocksSpace.MACHINE_ROCKET_ASSEMBLY.get().asItem().useOn(new UseOnContext(level, null, InteractionHand.MAIN_HAND,
                new ItemStack(RocketryBlocksSpace.MACHINE_ROCKET_ASSEMBLY.get()), new BlockHitResult(Vec3.ZERO, Direction.UP, core, false)));
        // MixinMultiblockPlaced's handler, at the end of fillSpace.
        SpaceMultiblockPlacement.placed(level, core);
        // Grants are keyed by the core's BlockPos packed with asLong.
        assertEquals(List.of(core.asLong()), inside.cores);
        assertTrue(beside.cores.isEmpty());
        assertEquals(List.of(core.asLong()), client.cores, "the packet grants it on the player's client");
    }

    @SuppressWarnings("unchecked")
    private static <T> T placed(ServerLevel level, BlockPos pos, Block block) {
        level.setBlock(pos, block.defaultBlockState(), 3);
        return (T) level.getBlockEntity(pos);
    }

    /** The host uses the block with an empty hand; the screen its menu opened on the host's client. */
    private static Screen opened(ServerPlayer host, BlockPos pos) {
        host.level().getBlockState(pos).useItemOn(ItemStack.EMPTY, host.level(), host, InteractionHand.MAIN_HAND, new BlockHitResult(Vec3.ZERO, Direction.UP, pos, false));
        // Read straight after the use, with no tick in between, so the screen must already be open
        // on the client when useItemOn returns.
        return Minecraft.getInstance().screen;
    }

    /** Clicks x, y into the screen's image of that size, centred in the 480 x 270 window. */
    private static void click(Screen screen, int width, int height, int x, int y) {
        // Adds one pixel so the click lands inside x, y. For width 176 and height 256 the left
        // edge is (480 - 176) / 2 = 152 and the top 7, so (8, 18) clicks at 161, 26.
        screen.mouseClicked(new MouseButtonEvent((480 - width) / 2 + x + 1, (270 - height) / 2 + y + 1, 0), false);
    }

    private static void type(Screen screen, String text) {
        // Sends each UTF-16 char of the text as its own character event, in order.
        text.chars().forEach(c -> screen.charTyped(new CharacterEvent(c)));
    }

    private static RocketStruct rocket() {
        // One stage of five hydrazine fuselages, an empty second part and a hydrogen thruster
        // under the capsule.
        RocketStruct rocket = new RocketStruct(new ItemStack(MissilePartsSpace.RP_CAPSULE_20.get()));
        rocket.addStage(new ItemStack(MissilePartsSpace.RP_FUSELAGE_20_12_HYDRAZINE.get(), 5), ItemStack.EMPTY, new ItemStack(MissilePartsSpace.MP_THRUSTER_20_HYDROGEN.get()));
        return rocket;
    }

    @Test
    void stationScreensNameTheStationTurnItsGravityStepTheThresholdAndStandTheRocket() throws Exception {
        MinecraftServer server = new MinecraftServer();
        server.createLevels(1L);
        ServerLevel level = server.getLevel(SpaceDimensions.ORBIT);
        ServerPlayer host = new ServerPlayer(PLAYER, level);
        host.setPos(512, 64, 512); // the centre of the station's cell, where the host stays in orbit
        server.getPlayerList().placeNewPlayer(host);
        BlockPos at = new BlockPos(512, 64, 512), east = at.offset(16, 0, 0), west = at.offset(-16, 0, 0);
        placed(level, at, StationBlocksSpace.ORBITAL_STATION_COMPUTER.get());
        // The expected name is the client's current station name with the typed X added.
        String name = OrbitalStation.clientStation.name + "X";
        Screen computer = opened(host, at);
        type(computer, "X"); // the name box has the focus as the screen opens
        click(computer, 198, 135, 36, 84);
        // The station is read back on the server from the cell that holds x, z.
        OrbitalStation station = OrbitalStation.getStationFromPosition(level, at.getX(), at.getZ());
        assertEquals(List.of(name, 1F), List.of(station.name, station.gravityMultiplier));

        TransporterRocketBlockEntity transporter = placed(level, east, StationBlocksSpace.TRANSPORTER_ROCKET.get());
        click(opened(host, east), 230, 236, 170, 106);
        assertEquals(10, transporter.threshold);

        OrbitalStationLauncherBlockEntity launcher = placed(level, west, StationBlocksSpace.ORBITAL_STATION_LAUNCHER.get());
        launcher.setItem(OrbitalStationLauncherBlockEntity.SLOT_CAPSULE, new ItemStack(MissilePartsSpace.RP_CAPSULE_20.get()));
        launcher.setItem(OrbitalStationLauncherBlockEntity.fuselage(0), new ItemStack(MissilePartsSpace.RP_FUSELAGE_20_12_HYDRAZINE.get(), 5));
        launcher.setItem(OrbitalStationLauncherBlockEntity.thruster(0), new ItemStack(MissilePartsSpace.MP_THRUSTER_20_HYDROGEN.get()));
        launcher.setItem(OrbitalStationLauncherBlockEntity.SLOT_DRIVE, MissilePartsSpace.HARD_DRIVE_FULL.stack(SolarSystem.Body.MUN));
        level.getServer().tickServer();
        // Exactly the amount required[0] is put in tank 0, after one tick has passed.
        launcher.tanks[0].setFill(launcher.required[0]);
        click(opened(host, west), 192, 224, 41, 12);
        assertTrue(launcher.hasDocked);
    }

    @Test
    void machineScreensLaunchThePadsRocketProcessAndCloneADriveAimTheControllerAndTimeAndStartTheBomb() {
        ServerLevel level = serverLevel();
        ServerPlayer host = joined(level);
        BlockPos padAt = new BlockPos(0, 64, 0), processorAt = new BlockPos(32, 64, 0), controllerAt = new BlockPos(48, 64, 0), bombAt = new BlockPos(64, 64, 0);
        LaunchPadRocketBlockEntity pad = placed(level, padAt, RocketryBlocksSpace.LAUNCH_PAD_ROCKET.get());
        pad.setItem(LaunchPadRocketBlockEntity.SLOT_ROCKET, CustomRocketItem.build(rocket()));
        pad.setItem(LaunchPadRocketBlockEntity.SLOT_DRIVE, MissilePartsSpace.HARD_DRIVE_FULL.stack(SolarSystem.Body.MUN));
        pad.setPower(LaunchPadRocketBlockEntity.MAX_POWER);
        level.getServer().tickServer();
        // The tank holds exactly what the rocket needs, and the launch click drains it to 0.
        pad.tanks[0].setFill(pad.required[0]);
        click(opened(host, padAt), 188, 236, 56, 20);
        assertEquals(0, pad.tanks[0].getFill());

        DriveProcessorBlockEntity processor = placed(level, processorAt, RocketryBlocksSpace.MACHINE_DRIVE_PROCESSOR.get());
        processor.setItem(DriveProcessorBlockEntity.SLOT_DRIVE, MissilePartsSpace.HARD_DRIVE_FULL.stack(SolarSystem.Body.DUNA));
        processor.setItem(DriveProcessorBlockEntity.SLOT_CIRCUIT, new ItemStack(ComponentItemsSpace.CIRCUIT_PROCESST3.get()));
        processor.setItem(DriveProcessorBlockEntity.SLOT_CLONE, new ItemStack(MissilePartsSpace.HARD_DRIVE.get()));
        processor.setPower(2000);
        Screen drives = opened(host, processorAt);
        click(drives, 176, 207, 38, 61);
        click(drives, 176, 207, 49, 17);
        assertTrue(processor.isProcessing);
        // The clone slot's blank drive now carries Duna, copied from the full drive.
        assertEquals(SolarSystem.Body.DUNA, VOTVdriveItem.getDestination(processor.getItem(DriveProcessorBlockEntity.SLOT_CLONE)).body());

        WarControllerBlockEntity controller = placed(level, controllerAt, WarBlocksSpace.WAR_CONTROLLER.get());
        controller.setItem(WarControllerBlockEntity.SLOT_DRIVE, MissilePartsSpace.HARD_DRIVE_FULL.stack(SolarSystem.Body.DUNA));
        Screen war = opened(host, controllerAt);
        // Clicks and typing alternate: the digits typed after each field click become the drive's
        // x and z, and the last click applies them.
        click(war, 176, 166, 66, 20);
        type(war, "5");
        click(war, 176, 166, 66, 38);
        type(war, "7");
        click(war, 176, 166, 80, 55);
        VOTVdriveItem.Destination aim = VOTVdriveItem.getDestination(controller.getItem(WarControllerBlockEntity.SLOT_DRIVE));
        assertEquals(List.of(5, 7), List.of(aim.x(), aim.z()));

        NukeAntimatterBlockEntity bomb = placed(level, bombAt, BombBlocksSpace.NUKE_ANTIMATTER.get());
        ItemStack lead = new ItemStack(ModItems.PARTICLE_LEAD.get()), hafnium = new ItemStack(MaterialShapeRoster.require(MaterialShape.INGOT, MatsSpace.MAT_HAFNIUM));
        // Five slots in order: two lead particles, an antimatter pellet and two hafnium ingots.
        List<ItemStack> parts = List.of(lead, lead, new ItemStack(ModItems.PELLET_ANTIMATTER.get()), hafnium, hafnium);
        // Copied, because the same stack objects appear twice in the list and must not be shared
        // between slots.
        for (int slot = 0; slot < parts.size(); slot++) bomb.setItem(slot, parts.get(slot).copy());
        Screen nuke = opened(host, bombAt);
        click(nuke, 176, 222, 70, 88);
        type(nuke, "0"); // 900 seconds become 9000, held to 999
        click(nuke, 176, 222, 72, 40);
        // timer counts ticks at 20 a second, so MAX_SECONDS seconds give MAX_SECONDS * 20, and the
        // bomb is started.
        assertEquals(List.of(NukeAntimatterBlockEntity.MAX_SECONDS * 20, true), List.of(bomb.timer, bomb.started));
    }

    @Test
    void heldItemScreensSetASatellitesBlinkingAndNameLinkAndUnlinkATransporter() {
        ServerLevel level = serverLevel();
        ServerPlayer host = joined(level);
        host.getInventory().setItem(0, new ItemStack(ModItems.SATELLITE_RELAY.get()));
        // Using the relay in the main hand opens its settings screen on the client.
        host.getMainHandItem().getItem().use(level, host, InteractionHand.MAIN_HAND);
        Screen settings = Minecraft.getInstance().screen;
        // 18 + 4 * 14 is the fifth row of 14-pixel rows that start 18 down.
        click(settings, 176, 150, 150, 18 + 4 * 14);
        click(settings, 176, 150, 150, 130);
        // Compared with the relay's defaults, so the toggle is caught whichever way it starts.
        assertNotEquals(SatellitesSpace.defaults(SatelliteType.RELAY).blinking(), host.getMainHandItem().get(ModDataComponentsSpace.SATELLITE_ORBIT.get()).blinking());

        BlockPos here = new BlockPos(0, 64, 0), there = new BlockPos(16, 64, 0);
        TransporterRocketBlockEntity a = placed(level, here, StationBlocksSpace.TRANSPORTER_ROCKET.get()), b = placed(level, there, StationBlocksSpace.TRANSPORTER_ROCKET.get());
        ItemStack linker = new ItemStack(StationItemsSpace.TRANSPORTER_LINKER.get());
        host.getInventory().setItem(0, linker);
        // sneaking, the host keeps both transporters on the linker, then opens it on the first
        host.setShiftKeyDown(true);
        for (BlockPos pos : List.of(here, there)) host.level().getBlockState(pos).useItemOn(linker, level, host, InteractionHand.MAIN_HAND, new BlockHitResult(Vec3.ZERO, Direction.UP, pos, false));
        host.setShiftKeyDown(false);
        // No longer sneaking, using the linker on the first transporter opens its link screen.
        linker.getItem().useOn(new UseOnContext(level, host, InteractionHand.MAIN_HAND, linker, new BlockHitResult(Vec3.ZERO, Direction.UP, here, false)));
        Screen links = Minecraft.getInstance().screen;
        String name = a.getTransporterName() + "Y";
        click(links, 176, 166, 10, 18);
        type(links, "Y");
        click(links, 176, 166, 8, 34); // the first row: the other transporter
        // a now links to b's position, and b's link carries a's new name.
        assertEquals(List.of(there, name), List.of(a.getLinkedTransporter().pos(), b.getLinkedTransporter().name()));
        click(links, 176, 166, 154, 142);
        assertNull(a.getLinkedTransporter());
    }

    @Test
    void theStationHumPlaysWhileTheHostIsAboardAStationInOrbit() throws Exception {
        MinecraftServer server = new MinecraftServer();
        server.createLevels(1L);
        ServerPlayer host = new ServerPlayer(PLAYER, server.getLevel(SpaceDimensions.ORBIT));
        host.setPos(512, 64, 512); // the centre of the station's cell
        OrbitalStation.getStationFromPosition(server.getLevel(SpaceDimensions.ORBIT), 512, 512).gravityMultiplier = 1F; // its spin turned on
        server.getPlayerList().placeNewPlayer(host);
        Minecraft mc = Minecraft.getInstance();
        // 25 paired ticks give the hum time to start.
        for (int i = 0; i < 25; i++) {
            server.tickServer();
            mc.tick();
        }
        // Exactly one instance, so the hum is not started again on every tick.
        assertEquals(1, mc.getSoundManager().playing.stream().filter(StationHum.class::isInstance).count());
        CelestialTeleporter.teleport(host, Level.OVERWORLD, 0, 100, 0, false);
        // One client tick after the host leaves orbit is enough for the hum to stop itself.
        mc.tick();
        assertEquals(0, mc.getSoundManager().playing.stream().filter(StationHum.class::isInstance).count(), "the hum stops itself once the host leaves");
    }

    @Test
    void aBurningHtrEngineTrailsFlamesOnTheHostsClient() throws Exception {
        MinecraftServer server = new MinecraftServer();
        server.createLevels(1L);
        ServerLevel orbit = server.getLevel(SpaceDimensions.ORBIT);
        BlockPos pos = new BlockPos(512, 64, 520);
        orbit.setBlock(pos, StationBlocksSpace.MACHINE_HTR3.get().defaultBlockState(), Block.UPDATE_ALL);
        HTR3BlockEntity engine = (HTR3BlockEntity) orbit.getBlockEntity(pos);
        // A full tank, so the burn has fuel to run.
        engine.tanks[0].setFill(engine.tanks[0].getMaxFill());
        engine.startBurn();
        ServerPlayer host = new ServerPlayer(PLAYER, orbit);
        host.setPos(512, 64, 512); // aboard the station of the cell
        server.getPlayerList().placeNewPlayer(host);
        Minecraft mc = Minecraft.getInstance();
        // Cleared so that only particles spawned during this loop count.
        mc.particleEngine.particles.clear();
        for (int i = 0; i < 20; i++) {
            server.tickServer();
            mc.tick();
        }
        assertTrue(mc.particleEngine.particles.stream().anyMatch(RocketFlameParticle.class::isInstance), "the contrail, once its loop has run 18 ticks");
        // The audio field is read by reflection from the client's copy of the engine.
        Field audio = HTR3BlockEntity.class.getDeclaredField("audio");
        audio.setAccessible(true);
        assertTrue(audio.get(mc.level.getBlockEntity(pos)) instanceof SoundHandle loop && loop.isPlaying(), "the engine's loop, with the contrail");
    }

    @Test
    void aChloricGeysirTrailsItsPlumeAndABeamingDysonReceiverGlowsOnTheHostsClient() throws Exception {
        MinecraftServer server = new MinecraftServer();
        server.createLevels(1L);
        ServerLevel level = server.overworld();
        level.setDayTime(6_000); // noon
        // The receiver's chip is set to the same 5 that launch was given, which ties the receiver
        // to that swarm.
        CBT_Dyson.launch(level, 5, 1024);
        level.setBlock(new BlockPos(0, 64, 40), TerrainBlocksSpace.GEYSIR_CHLORIC.get().defaultBlockState(), Block.UPDATE_ALL);
        DysonReceiverBlockEntity receiver = placed(level, new BlockPos(0, 64, 0), SkyBlocksSpace.DYSON_RECEIVER.get());
        ItemStack chip = new ItemStack(ModItems.SAT_CHIP.get());
        SatelliteFrequencyProvider.setFrequency(chip, 5);
        receiver.setItem(0, chip);
        joined(level);
        Minecraft mc = Minecraft.getInstance();
        mc.particleEngine.particles.clear();
        // Ticks until a glow particle appears or 300 paired ticks pass; the assertion below
        // reports which happened.
        for (int i = 0; i < 300 && mc.particleEngine.particles.stream().noneMatch(GlowParticle.class::isInstance); i++) {
            server.tickServer();
            mc.tick();
        }
        assertTrue(mc.particleEngine.particles.stream().anyMatch(GlowParticle.class::isInstance), "the receiver's flares, one tick in ten");
        assertTrue(mc.particleEngine.particles.stream().anyMatch(RocketFlameParticle.class::isInstance), "the geysir's plume");
    }

    @Test
    void eveRumblesAsEachFlashBeginsAndMeteorsStreakAcrossTheSky() throws Exception {
        MinecraftServer server = new MinecraftServer();
        server.createLevels(1L);
        server.getPlayerList().placeNewPlayer(new ServerPlayer(PLAYER, server.getLevel(SpaceDimensions.EVE)));
        Minecraft mc = Minecraft.getInstance();
        // Stops as soon as the client has a meteor, after at most 2000 paired ticks.
        for (int i = 0; i < 2000 && ((SkyWeather) mc.level).ralvetix$meteors().isEmpty(); i++) {
            server.tickServer();
            mc.tick();
        }
        assertFalse(((SkyWeather) mc.level).ralvetix$meteors().isEmpty(), "a meteor in 2000 ticks, one in 200 a tick");
        RenderSystem.COMPILED.clear();
        for (Skies.Provider sky : Skies.PROVIDERS) sky.render(mc.level, new SkyRenderer(), new SkyRenderState(), 0F);
        assertTrue(RenderSystem.COMPILED.contains(SkyPipelines.BEAM_ADDITIVE), "the meteor's streak");
        // Cleared so that only sounds from the 370 client-only ticks below are counted.
        mc.getSoundManager().playing.clear();
        for (int i = 0; i < 370; i++) mc.tick(); // five flash periods of 3.7 s, about half of them flashing
        long rumbles = mc.getSoundManager().playing.stream().filter(s -> s instanceof SimpleSoundInstance simple && simple.sound() == BodySoundsSpace.MISC_RUMBLE.get()).count();
        // At least one flash began, and at most one per period over the five periods.
        assertTrue(rumbles >= 1 && rumbles <= 5, () -> rumbles + " rumbles");
    }

    @Test
    void duodecsNotesAndAFastFallsFlamesRiseAroundTheHostsClientPlayer() throws Exception {
        List<Set<Object>> kinds = new ArrayList<>();
        // A fixed UUID and a random one; note particles are expected only for the fixed one.
        for (UUID id : List.of(UUID.fromString("85d54b8c-1862-4c86-b351-5ef1b998aa32"), UUID.randomUUID())) {
            MinecraftServer server = new MinecraftServer();
            server.createLevels(1L);
            ServerPlayer host = new ServerPlayer(PLAYER, server.overworld());
            host.setUUID(id);
            server.getPlayerList().placeNewPlayer(host);
            Minecraft mc = Minecraft.getInstance();
            mc.particleEngine.particles.clear();
            mc.player.setDeltaMovement(new Vec3(0, -2, 0)); // the client player falling through Kerbin's air
            for (int i = 0; i < 100; i++) {
                server.tickServer();
                // MixinPlayer's handlers, at the head of the client player's tick
                PlayerAuras.tick(mc.player);
                ReentryFlames.playerTick(mc.player);
                mc.tick();
            }
            // DuoDec particles are grouped by their group and all others by class, so the set
            // shows which kinds appeared.
            kinds.add(mc.particleEngine.particles.stream().map(p -> p instanceof DuoDecParticle ? p.getGroup() : p.getClass()).collect(Collectors.toSet()));
        }
        // Both notes only around Duodec; flames around any host falling that fast.
        assertEquals(List.of(Set.of(DuoDecParticle.TUNE_GROUP, DuoDecParticle.JESUS_GROUP, RocketFlameParticle.class), Set.of(RocketFlameParticle.class)), kinds);
    }
}
