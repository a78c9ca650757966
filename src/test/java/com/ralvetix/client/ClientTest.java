package com.ralvetix.client;

import static org.junit.jupiter.api.Assertions.*;

import com.ralvetix.RalveTix;
import com.ralvetix.blocks.ModBlocksSpace;
import com.ralvetix.blocks.ore.CelestialOre;
import com.ralvetix.client.gui.MilkReformerScreen;
import com.ralvetix.client.sky.SkyProviderCelestial;
import com.ralvetix.dim.SolarSystem;
import com.ralvetix.inventory.container.ModMenusSpace;

import com.hbm.registration.Registrar;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.fabric.api.client.item.v1.ItemTooltipCallback;
import net.fabricmc.loader.impl.launch.HostLauncher;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.renderer.state.level.SkyRenderState;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The Fabric client's start: a screen for every menu, one screen drawn, ore tooltips, the sunset glow. */
class ClientTest {
    @BeforeAll
    static void start() throws Exception {
        HostLauncher.fabric(EnvType.CLIENT);
    }

    @Test
    void everyMenuOfTheAddOnGetsAScreen() {
        List<Identifier> menus = Registrar.REGISTERED.entrySet().stream()
                .filter(e -> e.getKey().getNamespace().equals(RalveTix.MOD_ID) && e.getValue() instanceof MenuType<?>).map(e -> e.getKey()).toList();
        assertFalse(menus.isEmpty());
        for (Identifier id : menus) assertTrue(MenuScreens.SCREENS.containsKey(Registrar.REGISTERED.get(id)), () -> "no screen for " + id);
    }

    @Test
    @SuppressWarnings({ "unchecked", "rawtypes" })
    void milkReformerScreenOpensOnItsMenuAndDraws() {
        ServerLevel level = new ServerLevel(new net.minecraft.server.MinecraftServer(), Level.OVERWORLD, null, null, 1L);
        BlockPos pos = new BlockPos(0, 64, 0);
        level.setBlock(pos, ModBlocksSpace.MACHINE_MILK_REFORMER.get().defaultBlockState(), 3);
        EntityType<ServerPlayer> type = EntityType.Builder.<ServerPlayer>of((t, l) -> null, MobCategory.MISC)
                .build(ResourceKey.create(Registries.ENTITY_TYPE, Identifier.withDefaultNamespace("player")));
        ServerPlayer player = new ServerPlayer(type, level);
        assertTrue(player.openMenu((MenuProvider) level.getBlockEntity(pos)).isPresent());
        AbstractContainerMenu menu = player.containerMenu;
        assertSame(ModMenusSpace.MACHINE_MILK_REFORMER.get(), menu.getType());
        MenuScreens.ScreenConstructor constructor = MenuScreens.SCREENS.get(menu.getType());
        Object screen = constructor.create(menu, player.getInventory(), Component.literal("reformer"));
        MilkReformerScreen reformer = assertInstanceOf(MilkReformerScreen.class, screen);
        reformer.init(480, 270);
        reformer.extractRenderState(new GuiGraphicsExtractor(480, 270), 250, 100, 0F);
    }

    @Test
    void oreTooltipsNameTheBodiesOnlyForOresThatSpawn() {
        List<Component> lines = new ArrayList<>();
        ItemTooltipCallback.EVENT.invoker().getTooltip(new ItemStack(CelestialOre.LAPIS.host()), null, null, lines);
        ItemTooltipCallback.EVENT.invoker().getTooltip(new ItemStack(CelestialOre.URANIUM.block(SolarSystem.Body.DUNA)), null, null, lines);
        assertEquals(2, lines.size());
        assertEquals("desc.ralvetix.celestial_ore.found_on", lines.get(0).getString());
        // Plutonium spawns nowhere through the table, and a stick is no ore.
        ItemTooltipCallback.EVENT.invoker().getTooltip(new ItemStack(CelestialOre.PLUTONIUM.host()), null, null, lines);
        ItemTooltipCallback.EVENT.invoker().getTooltip(new ItemStack(Items.STICK), null, null, lines);
        assertEquals(2, lines.size());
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
}
