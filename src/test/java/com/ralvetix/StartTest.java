package com.ralvetix;

import static org.junit.jupiter.api.Assertions.*;

import com.hbm.inventory.recipes.ModRecipes;
import com.mojang.brigadier.CommandDispatcher;
import com.ralvetix.entity.RocketryEntitiesSpace;
import com.ralvetix.inventory.recipes.AlkylationRecipes;

import java.util.Set;
import java.util.stream.Collectors;

import net.fabricmc.api.EnvType;
import net.fabricmc.loader.impl.launch.HostLauncher;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;

import org.junit.jupiter.api.Test;

/** The dedicated server's start on NeoForge; TestHost starts Fabric's for the other tests. */
class StartTest {
    @Test
    void neoforgeServerRegistersTheAddOn() throws Exception {
        CommandDispatcher<CommandSourceStack> commands = HostLauncher.neoforge(EnvType.SERVER);
        Set<String> names = commands.getRoot().getChildren().stream().map(n -> n.getName()).collect(Collectors.toSet());
        assertTrue(names.containsAll(Set.of("totaltime", "stations", "satelliteorbit", "weather")), names.toString());
        assertTrue(ModRecipes.ADDONS.contains(AlkylationRecipes.INSTANCE));
        assertSame(RocketryEntitiesSpace.RIDEABLE_ROCKET.get(), BuiltInRegistries.ENTITY_TYPE.getValue(Identifier.fromNamespaceAndPath("ralvetix", "entity_rideable_rocket")));
    }
}
