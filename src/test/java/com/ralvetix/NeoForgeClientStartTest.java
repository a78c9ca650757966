/*
 * Launches the NeoForge client and then checks what its registration events produced. Every add-on
 * menu must map to a screen, and every add-on entity must have a renderer provider. The reload
 * listener must have given the round its drawer. Last, a server is built, the host joins on Duna,
 * and the client's particle engine must turn the dust-storm type into a DustParticle.
 */
package com.ralvetix;

import static org.junit.jupiter.api.Assertions.*;

import com.hbm.client.render.BulletMK4Renderer;
import com.hbm.registration.Registrar;
import com.ralvetix.client.particle.DustParticle;
import com.ralvetix.dim.SpaceDimensions;
import com.ralvetix.entity.mob.MobWeaponsSpace;
import com.ralvetix.particle.SpaceParticles;

import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.loader.impl.launch.HostLauncher;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.renderer.entity.EntityRenderers;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.inventory.MenuType;

import org.junit.jupiter.api.Test;

/** The NeoForge client's start: both @Mod classes on one mod bus, then the registration events NeoForge posts on it, into the game's screens, renderers and particle engine. */
class NeoForgeClientStartTest {
    @Test
    void everyMenuGetsAScreenAndEveryEntityARenderer() throws Exception {
        HostLauncher.neoforge(EnvType.CLIENT);
        // Menus are read from Registrar.REGISTERED, filtered by the add-on's namespace and by
        // being a MenuType, and not from the game's built-in registry.
        List<?> menus = Registrar.REGISTERED.entrySet().stream()
                .filter(e -> e.getKey().getNamespace().equals(RalveTix.MOD_ID) && e.getValue() instanceof MenuType<?>).map(e -> e.getValue()).toList();
        // These emptiness checks stop the loops from passing when nothing was registered.
        assertFalse(menus.isEmpty());
        for (Object menu : menus) assertTrue(MenuScreens.SCREENS.containsKey(menu), () -> "no screen for " + menu);
        List<EntityType<?>> entities = BuiltInRegistries.ENTITY_TYPE.stream()
                .filter(type -> BuiltInRegistries.ENTITY_TYPE.getKey(type).getNamespace().equals(RalveTix.MOD_ID)).toList();
        assertFalse(entities.isEmpty());
        for (EntityType<?> type : entities) assertTrue(EntityRenderers.PROVIDERS.containsKey(type), () -> "no renderer for " + type);
        assertTrue(BulletMK4Renderer.RENDERERS.containsKey(MobWeaponsSpace.R762_AP_STILL), "the reload listener ran at the first resource load");
        // the particle providers reach the client's engine: the client of a host on Duna makes the storm's dust
        MinecraftServer server = new MinecraftServer();
        server.createLevels(1L);
        // The player's type is built inline with a null key, because only its placement in Duna's
        // level matters here.
        server.getPlayerList().placeNewPlayer(new ServerPlayer(EntityType.Builder.<ServerPlayer>of((t, l) -> null, MobCategory.MISC).build(null), server.getLevel(SpaceDimensions.DUNA)));
        // The particle is created at y 80 with zero speed; the assertion fails if a provider is
        // missing or makes another class.
        assertInstanceOf(DustParticle.class, Minecraft.getInstance().particleEngine.createParticle(SpaceParticles.DUST_STORM.get(), 0, 80, 0, 0, 0, 0));
    }
}
