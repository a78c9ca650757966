/*
 * Starts the NeoForge dedicated-server launch once, in the static block, and replays the hook
 * scenarios through NeoForge's event posting: a refused break, the V1 heal, fishing tables
 * replaced on load, and spawn egg order. Every test shares that one static server and its
 * overworld, so blocks, entities and trait counts left by one test are still there for the others.
 */
package com.ralvetix.hooks;

import static org.junit.jupiter.api.Assertions.*;

import com.hbm.blocks.multiblock.MultiblockSurface;
import com.hbm.handler.ArmorModHandler;
import com.ralvetix.blocks.StationBlocksSpace;
import com.ralvetix.dim.*;
import com.ralvetix.dim.trait.CBT_Lights;
import com.ralvetix.items.armor.ArmorModsSpace;

import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.loader.impl.launch.HostLauncher;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.*;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.*;
import net.minecraft.world.level.storage.loot.*;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;

/** The handlers {@link com.ralvetix.neoforge.RalveTixNeoForge} adds to NeoForge's buses, started as NeoForge starts a dedicated server and posted as it posts them. */
class NeoForgeHooksTest {
    private static final MinecraftServer SERVER;

    static {
        try {
            // The launcher must run before the server is built, so that the add-on's listeners are
            // already on the buses. Any failure becomes an IllegalStateException, which fails
            // class initialisation and every test with it.
            HostLauncher.neoforge(EnvType.SERVER);
            SERVER = new MinecraftServer();
            SERVER.createLevels(1L);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private final ServerLevel level = SERVER.overworld();

    @Test
    void aRefusedBreakIsCancelledAndItsLightStaysCounted() {
        BlockState lamp = Blocks.GLOWSTONE.defaultBlockState();
        BlockPos core = new BlockPos(0, 64, 0), held = new BlockPos(0, 70, 0), free = new BlockPos(5, 70, 0);
        level.setBlock(core, StationBlocksSpace.ORBITAL_STATION.get().defaultBlockState(), 3);
        // Mapping the held position to the station core makes a break there refused.
        MultiblockSurface.CELL_CORES.put(held.asLong(), core.asLong());
        for (BlockPos pos : List.of(held, free))
            lamp.getBlock().asItem().useOn(new UseOnContext(level, null, InteractionHand.MAIN_HAND, new ItemStack(lamp.getBlock()), new BlockHitResult(Vec3.ZERO, Direction.UP, pos, false)));
        ServerPlayer miner = Hooks.player(level, 0, 80, 0);
        assertFalse(miner.gameMode.destroyBlock(held));
        // The refused break keeps both lamps counted, 2 × 15 = 30. Breaking the free one then
        // drops the count to 15.
        assertEquals(30, CelestialBody.getTrait(level, CBT_Lights.class).lights);
        assertTrue(miner.gameMode.destroyBlock(free));
        assertEquals(15, CelestialBody.getTrait(level, CBT_Lights.class).lights);
    }

    @Test
    void damageFromAV1WearerHealsHim() {
        var attacker = Hooks.player(level, 0, 64, 0);
        ArmorModHandler.applyMod(Hooks.chestplate(attacker), new ItemStack(ArmorModsSpace.V1.get()));
        attacker.setHealth(10);
        Hooks.player(level, 2, 64, 0).hurtServer(level, level.damageSources().mobAttack(attacker), 6);
        // A 6-point hit from two blocks away heals half of it: 10 + 3 = 13.
        assertEquals(13F, attacker.getHealth());
    }

    @Test
    void fishingTablesAreReplacedOnLoad() {
        // a server started after the add-on loads its tables through its listener
        var tables = new MinecraftServer().reloadableRegistries();
        LootTable treasure = tables.getLootTable(BuiltInLootTables.FISHING_TREASURE);
        // The treasure table has one pool that rolls on Ike and one that rolls on the overworld.
        assertEquals(List.of(1, 1), List.of(Hooks.rolled(treasure, SpaceDimensions.IKE).size(), Hooks.rolled(treasure, Level.OVERWORLD).size()));
        // The parent fishing table still has no pools.
        assertEquals(List.of(), tables.getLootTable(BuiltInLootTables.FISHING).pools());
    }

    @Test
    void theSpawnEggsTabGetsTheAddOnsEggsBeforeTheirAnchors() {
        CreativeModeTab eggs = BuiltInRegistries.CREATIVE_MODE_TAB.getValue(CreativeModeTabs.SPAWN_EGGS.identifier());
        eggs.buildContents(new CreativeModeTab.ItemDisplayParameters(false));
        Hooks.assertEggsPlaced(List.copyOf(eggs.getDisplayItems()));
    }
}
