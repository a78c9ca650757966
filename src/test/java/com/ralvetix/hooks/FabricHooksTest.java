/*
 * Calls the game paths that fire Fabric's events, so that the add-on's handlers run as they would
 * in play: a player breaking blocks, a mob-attack hit, loot table lookups and creative tab
 * building. Each test instance gets its own server built with the orbit level. Results are read
 * through the Hooks helpers: rolled gives the pools a dimension would roll, and assertEggsPlaced
 * checks the order of the spawn eggs.
 */
package com.ralvetix.hooks;

import static org.junit.jupiter.api.Assertions.*;

import com.hbm.blocks.multiblock.MultiblockSurface;
import com.hbm.handler.ArmorModHandler;
import com.hbm.items.ModItems;
import com.ralvetix.TestHost;
import com.ralvetix.blocks.StationBlocksSpace;
import com.ralvetix.dim.SpaceDimensions;
import com.ralvetix.items.FoodItemsSpace;
import com.ralvetix.items.armor.ArmorModsSpace;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.storage.loot.*;
import net.minecraft.world.level.storage.loot.entries.NestedLootTable;

import org.junit.jupiter.api.Test;

/** The handlers RalveTixFabric hangs on Fabric's events, fired as Fabric fires them. */
class FabricHooksTest {
    /**
     * A new server per test instance. Its overworld serves the damage and loot tests, and the
     * orbit level holds the station.
     */
    private final ServerLevel level = TestHost.server(SpaceDimensions.ORBIT).overworld();

    @Test
    void theStationsOwnPortAndItsCellsCannotBeBroken() {
        ServerLevel orbit = level.getServer().getLevel(SpaceDimensions.ORBIT);
        BlockPos core = new BlockPos(0, 64, 0), cell = core.east(), port = new BlockPos(20, 64, 0), stone = new BlockPos(0, 70, 0);
        orbit.setBlock(core, StationBlocksSpace.ORBITAL_STATION.get().defaultBlockState(), 3);
        orbit.setBlock(port, StationBlocksSpace.ORBITAL_STATION_PORT.get().defaultBlockState(), 3);
        orbit.setBlock(stone, Blocks.STONE.defaultBlockState(), 3);
        // Mapping the cell to the core in the shared map makes the cell part of the station, so
        // breaking it is refused like breaking the core. The port has no entry and breaks, like
        // the stone.
        MultiblockSurface.CELL_CORES.put(cell.asLong(), core.asLong());
        // destroyBlock returns whether the break went through; the results come in the order core,
        // cell, port, stone.
        assertEquals(List.of(false, false, true, true), List.of(core, cell, port, stone).stream()
                .map(Hooks.player(orbit, 0, 80, 0).gameMode::destroyBlock).toList());
    }

    @Test
    void aV1WearerHealsHalfTheDamageHeDealsUpCloseAndTheDamageStands() {
        var attacker = Hooks.player(level, 0, 64, 0);
        var victim = Hooks.player(level, 3, 64, 0);
        ItemStack plate = Hooks.chestplate(attacker);
        attacker.setHealth(10);
        assertTrue(victim.hurtServer(level, level.damageSources().mobAttack(attacker), 8));
        // Without the mod, an 8-point hit leaves the attacker at 10, so any healing comes from the
        // mod and not from the plate.
        assertEquals(10F, attacker.getHealth());
        ArmorModHandler.applyMod(plate, new ItemStack(ArmorModsSpace.V1.get()));
        assertTrue(victim.hurtServer(level, level.damageSources().mobAttack(attacker), 8));
        // With V1, the same hit from three blocks away heals half of it: 10 + 4 = 14. The victim
        // still loses the full 8 twice: 20 - 8 - 8 = 4.
        assertEquals(List.of(14F, 4F), List.of(attacker.getHealth(), victim.getHealth()));
        victim.setPos(6, 64, 0);
        victim.setHealth(20);
        assertTrue(victim.hurtServer(level, level.damageSources().mobAttack(attacker), 8));
        // At six blocks no healing happens and the attacker stays at 14, so the reach of the heal
        // lies between three and six blocks.
        assertEquals(14F, attacker.getHealth());
    }

    @Test
    void fishingTablesAreWrappedPerBodyAndOthersLeftAlone() {
        var tables = level.getServer().reloadableRegistries();
        LootTable fish = tables.getLootTable(BuiltInLootTables.FISHING_FISH), junk = tables.getLootTable(BuiltInLootTables.FISHING_JUNK);
        // Ike lands the plushie, the Mun the dead pool, Kerbin the game's fish table as loaded (empty here)
        assertEquals(List.of(1, 7), List.of(Hooks.rolled(fish, SpaceDimensions.IKE).get(0).entries().size(), Hooks.rolled(fish, SpaceDimensions.MUN).get(0).entries().size()));
        // On the overworld the one pool that rolls holds a nested reference to the game's fish
        // table, which has no pools in this host.
        assertEquals(List.of(), ((NestedLootTable) Hooks.rolled(fish, Level.OVERWORLD).get(0).entries().get(0)).table().pools());
        // The junk table is wrapped the same way, with a nested entry on the Mun.
        assertInstanceOf(NestedLootTable.class, Hooks.rolled(junk, SpaceDimensions.MUN).get(0).entries().get(0));
        // The parent fishing table is not touched and keeps no pools.
        assertEquals(List.of(), tables.getLootTable(BuiltInLootTables.FISHING).pools());
    }

    @Test
    void creativeTabsGetTheAddOnsStacksBeforeTheirAnchors() {
        CreativeModeTab combat = BuiltInRegistries.CREATIVE_MODE_TAB.getValue(CreativeModeTabs.COMBAT.identifier()), eggs = BuiltInRegistries.CREATIVE_MODE_TAB.getValue(CreativeModeTabs.SPAWN_EGGS.identifier());
        // Both tabs are built without operator items before their display lists are read.
        for (CreativeModeTab tab : List.of(combat, eggs)) tab.buildContents(new CreativeModeTab.ItemDisplayParameters(false));
        // The combat tab holds only the butter sword, placed before its anchor, the base mod's
        // schrabidium sword.
        assertEquals(List.of(FoodItemsSpace.BUTTER_SWORD.get(), ModItems.SCHRABIDIUM_SWORD.get()), combat.getDisplayItems().stream().map(ItemStack::getItem).toList());
        Hooks.assertEggsPlaced(List.copyOf(eggs.getDisplayItems()));
    }
}
