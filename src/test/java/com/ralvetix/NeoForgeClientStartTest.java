package com.ralvetix;

import static org.junit.jupiter.api.Assertions.*;

import com.hbm.registration.Registrar;

import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.loader.impl.launch.HostLauncher;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.renderer.entity.EntityRenderers;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.inventory.MenuType;

import org.junit.jupiter.api.Test;

/** The NeoForge client's start: both @Mod classes on one mod bus, then the registration events NeoForge posts on it, into the game's screens and renderers. */
class NeoForgeClientStartTest {
    @Test
    void everyMenuGetsAScreenAndEveryEntityARenderer() throws Exception {
        HostLauncher.neoforge(EnvType.CLIENT);
        List<?> menus = Registrar.REGISTERED.entrySet().stream()
                .filter(e -> e.getKey().getNamespace().equals(RalveTix.MOD_ID) && e.getValue() instanceof MenuType<?>).map(e -> e.getValue()).toList();
        assertFalse(menus.isEmpty());
        for (Object menu : menus) assertTrue(MenuScreens.SCREENS.containsKey(menu), () -> "no screen for " + menu);
        List<EntityType<?>> entities = BuiltInRegistries.ENTITY_TYPE.stream()
                .filter(type -> BuiltInRegistries.ENTITY_TYPE.getKey(type).getNamespace().equals(RalveTix.MOD_ID)).toList();
        assertFalse(entities.isEmpty());
        for (EntityType<?> type : entities) assertTrue(EntityRenderers.PROVIDERS.containsKey(type), () -> "no renderer for " + type);
    }
}
