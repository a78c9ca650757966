package com.ralvetix;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;
import net.fabricmc.loader.impl.launch.HostLauncher;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.entity.EntityType;

import org.junit.jupiter.api.Test;

/** The Fabric client's start: both entry points, and a renderer for every entity the add-on registers. */
class ClientStartTest {
    @Test
    void everyEntityOfTheAddOnGetsARenderer() throws Exception {
        HostLauncher.fabric(EnvType.CLIENT);
        List<EntityType<?>> ours = BuiltInRegistries.ENTITY_TYPE.stream()
                .filter(type -> BuiltInRegistries.ENTITY_TYPE.getKey(type).getNamespace().equals(RalveTix.MOD_ID)).toList();
        assertFalse(ours.isEmpty());
        for (EntityType<?> type : ours)
            assertTrue(EntityRendererRegistry.PROVIDERS.containsKey(type), () -> "no renderer for " + BuiltInRegistries.ENTITY_TYPE.getKey(type));
    }
}
