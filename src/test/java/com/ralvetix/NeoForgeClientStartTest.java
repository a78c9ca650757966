package com.ralvetix;

import static org.junit.jupiter.api.Assertions.*;

import com.hbm.registration.Registrar;
import com.ralvetix.neoforge.RalveTixNeoForge;
import com.ralvetix.neoforge.client.RalveTixNeoForgeClient;

import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.inventory.MenuType;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;

import org.junit.jupiter.api.Test;

/** The NeoForge client's start: both @Mod classes on one mod bus, then the registration events NeoForge posts on it. */
class NeoForgeClientStartTest {
    @Test
    void everyMenuGetsAScreenAndEveryEntityARenderer() {
        FabricLoader.getInstance().environmentType = EnvType.CLIENT;
        IEventBus modBus = BusBuilder.builder().build();
        new RalveTixNeoForge(modBus);
        new RalveTixNeoForgeClient(modBus);
        RegisterMenuScreensEvent screens = modBus.post(new RegisterMenuScreensEvent());
        EntityRenderersEvent.RegisterRenderers renderers = modBus.post(new EntityRenderersEvent.RegisterRenderers());

        List<?> menus = Registrar.REGISTERED.entrySet().stream()
                .filter(e -> e.getKey().getNamespace().equals(RalveTix.MOD_ID) && e.getValue() instanceof MenuType<?>).map(e -> e.getValue()).toList();
        assertFalse(menus.isEmpty());
        for (Object menu : menus) assertTrue(screens.screens.containsKey(menu), () -> "no screen for " + menu);
        List<EntityType<?>> entities = BuiltInRegistries.ENTITY_TYPE.stream()
                .filter(type -> BuiltInRegistries.ENTITY_TYPE.getKey(type).getNamespace().equals(RalveTix.MOD_ID)).toList();
        assertFalse(entities.isEmpty());
        for (EntityType<?> type : entities) assertTrue(renderers.entityRenderers.containsKey(type), () -> "no renderer for " + type);
    }
}
