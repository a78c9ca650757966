package com.ralvetix.client;

import static org.junit.jupiter.api.Assertions.*;

import com.ralvetix.RalveTix;
import com.ralvetix.blockentity.machine.RocketAssemblyBlockEntity;
import com.ralvetix.blockentity.machine.StardarBlockEntity;
import com.ralvetix.blocks.ModBlocksSpace;
import com.ralvetix.blocks.RocketryBlocksSpace;
import com.ralvetix.blocks.ore.CelestialOre;
import com.ralvetix.client.gui.MilkReformerScreen;
import com.ralvetix.client.gui.RocketAssemblyScreen;
import com.ralvetix.client.gui.StardarScreen;
import com.ralvetix.client.particle.DustParticle;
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
import com.hbm.registration.Registrar;
import com.hbm.saveddata.SatelliteSavedData;
import com.hbm.saveddata.satellites.Satellite;
import com.hbm.saveddata.satellites.SatelliteType;
import com.mojang.blaze3d.systems.RenderSystem;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.fabricmc.api.EnvType;
import net.fabricmc.loader.impl.launch.HostLauncher;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.SkyRenderer;
import net.minecraft.client.renderer.state.level.SkyRenderState;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.Registries;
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
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.TypedEntityData;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/** The Fabric client's start: screens, ore tooltips, the sky, and the client's joins into the game and the base mod. */
class ClientTest {
    private static final EntityType<ServerPlayer> PLAYER = EntityType.Builder.<ServerPlayer>of((t, l) -> null, MobCategory.MISC).sized(0.6F, 1.8F)
            .build(ResourceKey.create(Registries.ENTITY_TYPE, Identifier.withDefaultNamespace("player")));

    @BeforeAll
    static void start() throws Exception {
        HostLauncher.fabric(EnvType.CLIENT);
    }

    /** A level of an integrated server, loaded as the game loads it. */
    private static ServerLevel serverLevel() {
        MinecraftServer server = new MinecraftServer();
        ServerLevel level = new ServerLevel(server, Level.OVERWORLD, null, null, 1L);
        server.addLevel(level);
        return level;
    }

    /** Runs a static mixin handler as the mixin would around its target, which returned the value. */
    @SuppressWarnings("unchecked")
    private static <R> R handle(Class<?> mixin, R returned, Object... args) throws Exception {
        Method handler = java.util.Arrays.stream(mixin.getDeclaredMethods()).filter(m -> m.getName().startsWith("ralvetix$")).findFirst().orElseThrow();
        handler.setAccessible(true);
        CallbackInfoReturnable<R> cir = new CallbackInfoReturnable<>(handler.getName(), true, returned);
        Object[] all = java.util.Arrays.copyOf(args, args.length + 1);
        all[args.length] = cir;
        handler.invoke(null, all);
        return cir.getReturnValue();
    }

    @Test
    void everyMenuOfTheAddOnGetsAScreen() {
        List<Identifier> menus = Registrar.REGISTERED.entrySet().stream()
                .filter(e -> e.getKey().getNamespace().equals(RalveTix.MOD_ID) && e.getValue() instanceof MenuType<?>).map(e -> e.getKey()).toList();
        assertFalse(menus.isEmpty());
        for (Identifier id : menus) assertTrue(MenuScreens.SCREENS.containsKey(Registrar.REGISTERED.get(id)), () -> "no screen for " + id);
    }

    @Test
    void milkReformerScreenOpensOnItsMenuAndDraws() {
        ServerLevel level = serverLevel();
        BlockPos pos = new BlockPos(0, 64, 0);
        level.setBlock(pos, ModBlocksSpace.MACHINE_MILK_REFORMER.get().defaultBlockState(), 3);
        ServerPlayer player = new ServerPlayer(PLAYER, level);
        level.getServer().getPlayerList().placeNewPlayer(player);
        level.getBlockState(pos).useItemOn(ItemStack.EMPTY, level, player, InteractionHand.MAIN_HAND, new BlockHitResult(Vec3.ZERO, Direction.UP, pos, false));
        assertSame(ModMenusSpace.MACHINE_MILK_REFORMER.get(), player.containerMenu.getType());
        MilkReformerScreen reformer = assertInstanceOf(MilkReformerScreen.class, Minecraft.getInstance().screen);
        reformer.extractRenderState(new GuiGraphicsExtractor(480, 270), 250, 100, 0F);
    }

    @Test
    void oreTooltipsNameTheBodiesOnlyForOresThatSpawn() {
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
        new SkyProviderCelestial() {
            {
                SkyRenderState state = new SkyRenderState();
                state.sunAngle = (float) (Math.PI / 2);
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
        level.setBlock(pos, RocketryBlocksSpace.MACHINE_STARDAR.get().defaultBlockState(), 3);
        StardarBlockEntity stardar = (StardarBlockEntity) level.getBlockEntity(pos);
        stardar.setItem(StardarBlockEntity.SLOT_DRIVE, new ItemStack(MissilePartsSpace.HARD_DRIVE.get()));
        ServerPlayer player = new ServerPlayer(PLAYER, level);
        level.getServer().getPlayerList().placeNewPlayer(player);
        level.getBlockState(pos).useItemOn(ItemStack.EMPTY, level, player, InteractionHand.MAIN_HAND, new BlockHitResult(Vec3.ZERO, Direction.UP, pos, false));
        StardarScreen screen = (StardarScreen) Minecraft.getInstance().screen;
        screen.extractRenderState(new GuiGraphicsExtractor(480, 270), 0, 0, 0F);
        // The "here" button sits 150, 18 into the 176 x 256 screen, centred on 480 x 270.
        assertTrue(screen.mouseClicked(new MouseButtonEvent(152 + 151, 7 + 19, 0), false));
        assertEquals("kerbin", VOTVdriveItem.getTarget(stardar.getItem(StardarBlockEntity.SLOT_DRIVE), level).body().name);
    }

    @Test
    void rocketAssemblyScreenDrawsItsRocketAndItsButtonsTurnTheStageAndBuildIt() {
        ServerLevel level = serverLevel();
        BlockPos pos = new BlockPos(0, 64, 0);
        level.setBlock(pos, RocketryBlocksSpace.MACHINE_ROCKET_ASSEMBLY.get().defaultBlockState(), 3);
        RocketAssemblyBlockEntity assembly = (RocketAssemblyBlockEntity) level.getBlockEntity(pos);
        assembly.setItem(RocketAssemblyBlockEntity.SLOT_CAPSULE, new ItemStack(MissilePartsSpace.RP_CAPSULE_20.get()));
        assembly.setItem(RocketAssemblyBlockEntity.fuselage(0), new ItemStack(MissilePartsSpace.RP_FUSELAGE_20_12_HYDRAZINE.get(), 5));
        assembly.setItem(RocketAssemblyBlockEntity.thruster(0), new ItemStack(MissilePartsSpace.MP_THRUSTER_20_HYDROGEN.get()));
        ServerPlayer player = new ServerPlayer(PLAYER, level);
        player.setPos(0.5, 64, 2.5);
        level.getServer().getPlayerList().placeNewPlayer(player);
        level.getServer().tickServer();
        level.getBlockState(pos).useItemOn(ItemStack.EMPTY, level, player, InteractionHand.MAIN_HAND, new BlockHitResult(Vec3.ZERO, Direction.UP, pos, false));
        RocketAssemblyScreen screen = (RocketAssemblyScreen) Minecraft.getInstance().screen;
        screen.extractRenderState(new GuiGraphicsExtractor(480, 270), 0, 0, 0F);
        // The 192 x 224 screen sits at 144, 23: the stage-down button 17, 98 into it, the build button 41, 62.
        screen.mouseClicked(new MouseButtonEvent(144 + 18, 23 + 99, 0), false);
        assertEquals(1, assembly.currentStage);
        screen.mouseClicked(new MouseButtonEvent(144 + 42, 23 + 63, 0), false);
        assertTrue(assembly.getItem(RocketAssemblyBlockEntity.SLOT_RESULT).getItem() instanceof CustomRocketItem);
    }

    @Test
    void skyDrawsTheSwarmCityLightsOrbitsAndCrescentsItsStateHas() throws Exception {
        MinecraftServer server = new MinecraftServer();
        server.createLevels(1L);
        ServerPlayer host = new ServerPlayer(PLAYER, server.getLevel(SpaceDimensions.MUN));
        server.getPlayerList().placeNewPlayer(host);
        Runnable frame = () -> {
            RenderSystem.COMPILED.clear();
            for (Skies.Provider sky : Skies.PROVIDERS) sky.render(Minecraft.getInstance().level, new SkyRenderer(), new SkyRenderState(), 0F);
        };
        frame.run();
        assertTrue(RenderSystem.COMPILED.containsAll(List.of(SkyPipelines.SKY_DISC, SkyPipelines.CRESCENT)), "the sky's disc and Kerbin's crescent over the Mun");
        for (Object part : List.of(SkyPipelines.SWARM, SkyPipelines.NIGHT_LIGHTS, SkyPipelines.SATELLITE_ORBIT_LINE)) assertFalse(RenderSystem.COMPILED.contains(part));

        CBT_Dyson swarm = new CBT_Dyson();
        swarm.members.put(1, 40);
        CBT_Lights lights = new CBT_Lights();
        lights.lights = 3 * CBT_Lights.PER_STAGE;
        CelestialBody kerbin = CelestialBody.getBody(Level.OVERWORLD);
        // the server's swarm and city lights reach the client with the solar system's sync, a satellite over the Mun as the host joins again
        kerbin.getStar().modifyTraits(SolarSystemWorldSavedData.get(server), swarm);
        kerbin.modifyTraits(SolarSystemWorldSavedData.get(server), lights);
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
        ServerPlayer host = new ServerPlayer(PLAYER, server.getLevel(SpaceDimensions.MUN));
        server.getPlayerList().placeNewPlayer(host);
        SpaceLivingProps.of(host).oxygen = 0; // out of air on the airless Mun
        server.tickServer();
        assertEquals(0, SpaceLivingProps.getOxy(Minecraft.getInstance().player));
        CelestialTeleporter.teleport(host, SpaceDimensions.IKE, 0, 100, 0, false);
        server.tickServer();
        assertEquals(0, SpaceLivingProps.getOxy(Minecraft.getInstance().player), "the client's new player in Ike is told too");
    }

    @Test
    void aHostJoiningInOrbitSeesTheSkyOfTheBodyItsStationOrbits() throws Exception {
        MinecraftServer server = new MinecraftServer();
        server.createLevels(1L);
        server.getPlayerList().placeNewPlayer(new ServerPlayer(PLAYER, server.getLevel(SpaceDimensions.ORBIT)));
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
        assertEquals(List.of(mc.level, new Vec3(5, 70, -3)), List.of(mc.player.level(), mc.player.position()));
        for (int i = 0; i < 100; i++) {
            server.tickServer();
            mc.tick();
        }
        float sent = DunaDustStorm.get(duna).intensity;
        assertTrue(sent >= .25F);
        // 0.8% of the gap a tick, from 0.
        assertEquals(sent * (1 - Math.pow(.992, 100)), DunaStormClient.smoothed(mc.level), 1e-5);
        assertEquals(100, mc.level.getGameTime());
        for (int i = 0; i < 100; i++) mc.tick();
        assertTrue(mc.particleEngine.particles.stream().anyMatch(p -> p instanceof DustParticle), "the storm's dust, from the provider registered through Fabric");
    }

    @Test
    void theClientFollowsTheFirstPlayerToJoinWithItsLevelsClockAndWeather() throws Exception {
        MinecraftServer server = new MinecraftServer();
        server.createLevels(1L);
        ServerLevel overworld = server.overworld(), mun = server.getLevel(SpaceDimensions.MUN);
        overworld.setDayTime(18000);
        ServerPlayer host = new ServerPlayer(PLAYER, overworld), second = new ServerPlayer(PLAYER, overworld);
        server.getPlayerList().placeNewPlayer(host);
        server.getPlayerList().placeNewPlayer(second);
        Minecraft mc = Minecraft.getInstance();
        CBT_Weather.ensureTrait(SolarSystemWorldSavedData.get(server), CelestialBody.getBody(overworld)).forceRain(RandomSource.create(), 5000);
        for (int i = 0; i < 30; i++) {
            server.tickServer();
            mc.tick();
        }
        assertEquals(List.of(18030L, overworld.getRainLevel(1)), List.of(mc.level.getDayTime(), mc.level.getRainLevel(1)), "midnight and rain, as the server sent them");
        assertTrue(mc.level.getRainLevel(1) > 0);

        mun.setDayTime(6000);
        CelestialTeleporter.teleport(host, SpaceDimensions.MUN, 0, 100, 0, false);
        CelestialTeleporter.teleport(second, SpaceDimensions.DUNA, 0, 100, 0, false);
        assertEquals(List.of(SpaceDimensions.MUN, mc.level, 6000L, 0F), List.of(mc.level.dimension(), mc.player.level(), mc.level.getDayTime(), mc.level.getRainLevel(1)));
        host.setPos(40, 120, 0); // the host walks on; its client player keeps to its place
        server.tickServer();
        assertEquals(new Vec3(40, 120, 0), mc.player.position());
        ServerPlayer fresh = server.getPlayerList().respawn(host);
        assertEquals(List.of(fresh, second), server.getPlayerList().getPlayers());
        assertEquals(List.of(Level.OVERWORLD, 18031L, overworld.getRainLevel(1)), List.of(mc.level.dimension(), mc.level.getDayTime(), mc.level.getRainLevel(1)), "the steady rain, sent on respawning");
    }

    @Test
    void anInvasionAboutToStartIsWarnedOfOnceInTheHostsChat() throws Exception {
        MinecraftServer server = new MinecraftServer();
        server.createLevels(1L);
        ServerLevel mun = server.getLevel(SpaceDimensions.MUN);
        server.getPlayerList().placeNewPlayer(new ServerPlayer(PLAYER, mun));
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
        assertFalse(SolarSystemWorldSavedData.clientTraits().isEmpty());
        server.stopServer();
        assertTrue(SolarSystemWorldSavedData.clientTraits().isEmpty());
        assertNull(Minecraft.getInstance().level);
    }

    @Test
    void fogIncludesArePatchedWhereThePackLoadListsTheShaders() throws Exception {
        String fog = "float linear_fog_value(float v, float s, float e) { return 0.0; }\n"
                + "float total_fog_value(float a, float b, float c, float d, float e, float f) {\n    return linear_fog_value(a, b, c);\n}\n";
        Map<Identifier, Resource> files = new LinkedHashMap<>();
        files.put(Identifier.withDefaultNamespace("shaders/include/fog.glsl"), text("uniform Fog {\n    vec4 FogColor;\n};\n" + fog));
        files.put(Identifier.fromNamespaceAndPath("sodium", "shaders/include/fog.glsl"), text(fog));
        files.put(Identifier.fromNamespaceAndPath("sodium", "shaders/include/globals.glsl"), text("uniform u_Globals {\n    vec4 x;\n};\n"));
        Map<Identifier, Resource> patched = handle(MixinShaderManager.class, files, (Object) null);
        assertTrue(read(patched.get(Identifier.withDefaultNamespace("shaders/include/fog.glsl"))).contains("exp(-SpaceFogDensity"));
        assertTrue(read(patched.get(Identifier.fromNamespaceAndPath("sodium", "shaders/include/fog.glsl"))).contains("exp(-SpaceTerrainFogDensity"));
        assertTrue(read(patched.get(Identifier.fromNamespaceAndPath("sodium", "shaders/include/globals.glsl"))).contains("int SpaceTerrainFogFlags;"));
    }

    private static Resource text(String text) {
        return new Resource(() -> "test", () -> new ByteArrayInputStream(text.getBytes(StandardCharsets.UTF_8)), () -> null);
    }

    private static String read(Resource resource) throws Exception {
        try (InputStream in = resource.open()) { return new String(in.readAllBytes(), StandardCharsets.UTF_8); }
    }

    @Test
    void heldRocketAssemblyOutlinesTheSpireItsDataWouldRaise() throws Exception {
        ServerLevel level = serverLevel();
        ServerPlayer player = new ServerPlayer(PLAYER, level);
        BlockItem item = (BlockItem) RocketryBlocksSpace.MACHINE_ROCKET_ASSEMBLY.get().asItem();
        ItemStack stack = new ItemStack(item);
        CompoundTag data = new CompoundTag();
        data.putInt("spire", 6);
        stack.set(DataComponents.BLOCK_ENTITY_DATA, TypedEntityData.of(RocketryBlocksSpace.ROCKET_ASSEMBLY.get(), data));
        player.getInventory().setItem(0, stack);
        BlockPlaceContext context = new BlockPlaceContext(level, player, InteractionHand.MAIN_HAND, stack, new BlockHitResult(new Vec3(0.5, 64, 0.5), Direction.UP, new BlockPos(0, 64, 0), false));
        MachinePlacementOutline.State base = MachinePlacementOutline.extract(level, item, RocketryBlocksSpace.MACHINE_ROCKET_ASSEMBLY.get(), context, player);
        MachinePlacementOutline.State shown = handle(MixinMachinePlacementOutline.class, base, level, item, RocketryBlocksSpace.MACHINE_ROCKET_ASSEMBLY.get(), context, player);
        assertEquals(base.core(), shown.core());
        assertEquals(7, shown.solid().toAabbs().stream().mapToDouble(box -> box.maxY).max().orElseThrow(), 1e-6);
    }

    /** A player the placement escape can be granted to, as MixinPlayer makes every player; it keeps the cores granted. */
    private interface Escaping extends SpacePlacementEscape {
        List<Long> cores();
        @Override default void ralvetix$grantPlacementEscape(ResourceKey<Level> dimension, long core) { cores().add(core); }
        @Override default void ralvetix$refreshPlacementEscape() {}
        @Override default boolean ralvetix$hasPlacementEscape() { return !cores().isEmpty(); }
        @Override default boolean ralvetix$ignoresPlacementCollision(Level level, BlockPos pos) { return false; }
    }

    private static final class Escapee extends ServerPlayer implements Escaping {
        private final List<Long> cores = new ArrayList<>();
        Escapee(ServerLevel level) { super(PLAYER, level); }
        @Override public List<Long> cores() { return cores; }
    }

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
        beside.setPos(3.5, 64, 0.5);
        level.getServer().getPlayerList().placeNewPlayer(inside);
        level.getServer().getPlayerList().placeNewPlayer(beside);
        // The host's client player, as the mixin makes it.
        LocalEscapee client = new LocalEscapee();
        Minecraft.getInstance().player = client;
        RocketryBlocksSpace.MACHINE_ROCKET_ASSEMBLY.get().asItem().useOn(new UseOnContext(level, null, InteractionHand.MAIN_HAND,
                new ItemStack(RocketryBlocksSpace.MACHINE_ROCKET_ASSEMBLY.get()), new BlockHitResult(Vec3.ZERO, Direction.UP, core, false)));
        // MixinMultiblockPlaced's handler, at the end of fillSpace.
        SpaceMultiblockPlacement.placed(level, core);
        assertEquals(List.of(core.asLong()), inside.cores);
        assertTrue(beside.cores.isEmpty());
        assertEquals(List.of(core.asLong()), client.cores, "the packet grants it on the player's client");
    }
}
