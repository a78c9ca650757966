/*
 * Starts the Fabric client, gathers every entity type in the add-on's namespace and requires a
 * renderer provider for each. It then checks that the mobs' round type got its drawer.
 */
package com.ralvetix;

import static org.junit.jupiter.api.Assertions.*;

import com.hbm.client.render.BulletMK4Renderer;
import com.ralvetix.entity.mob.MobWeaponsSpace;

import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;
import net.fabricmc.loader.impl.launch.HostLauncher;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.entity.EntityType;

import org.junit.jupiter.api.Test;

/** The Fabric client's start: both entry points, a renderer for every entity the add-on registers, and the first resource load. */
class ClientStartTest {
    @Test
    void everyEntityOfTheAddOnGetsARenderer() throws Exception {
        // The launch has to come first, because the registry holds the add-on's entity types only
        // once its entry points have run.
        HostLauncher.fabric(EnvType.CLIENT);
        List<EntityType<?>> ours = BuiltInRegistries.ENTITY_TYPE.stream()
                .filter(type -> BuiltInRegistries.ENTITY_TYPE.getKey(type).getNamespace().equals(RalveTix.MOD_ID)).toList();
        // Without this check an empty list would let the loop below pass without testing anything.
        assertFalse(ours.isEmpty());
        for (EntityType<?> type : ours)
            assertTrue(EntityRendererRegistry.PROVIDERS.containsKey(type), () -> "no renderer for " + BuiltInRegistries.ENTITY_TYPE.getKey(type));
        // the first resource load runs the add-on's reload listener, which gives the mobs' rounds their drawers
        assertTrue(BulletMK4Renderer.RENDERERS.containsKey(MobWeaponsSpace.R762_AP_STILL));
    }
}
