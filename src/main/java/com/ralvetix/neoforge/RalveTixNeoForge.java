/*
 * Connects RalveTix to NeoForge on both sides. It registers the mod's content through the shared
 * Registrar on the mod bus and adds its items to vanilla creative tabs. It also hooks game-bus
 * events for commands, incoming damage, block breaking and loot table loading, handing each one to
 * the shared RalveTix code.
 */
package com.ralvetix.neoforge;

import com.hbm.registration.Registrar;
import com.ralvetix.RalveTix;
import com.ralvetix.blocks.machine.OrbitalStationBlock;
import com.ralvetix.commands.SpaceCommands;
import com.ralvetix.items.VanillaCreativeSpace;
import com.ralvetix.items.armor.ArmorModsSpace;

import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.common.NeoForgeMod;
import net.neoforged.neoforge.event.BuildCreativeModeTabContentsEvent;
import net.neoforged.neoforge.event.LootTableLoadEvent;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;
import net.neoforged.neoforge.event.level.block.BreakBlockEvent;

/**
 * NeoForge entry point for RalveTix.
 */
@Mod("ralvetix")
public final class RalveTixNeoForge {

    public RalveTixNeoForge(final IEventBus modBus) {
        // Called in the constructor so the milk fluid is enabled before registration events fire.
        NeoForgeMod.enableMilkFluid();

        Registrar.addon("ralvetix", modBus, RalveTix::register);
        modBus.addListener((final BuildCreativeModeTabContentsEvent event) -> {
            for (final VanillaCreativeSpace.Insertion insertion : VanillaCreativeSpace.insertions()) {
                // An insertion belongs to one tab, so it is skipped unless its key matches the tab
                // being built now.
                if (!insertion.tab().equals(event.getTabKey())) {
                    continue;
                }
                final ItemStack anchor = new ItemStack(insertion.before());
                // Each stack goes directly before the same anchor, so stacks keep their list
                // order: A then B yields A, B, anchor.
                for (final ItemStack stack : insertion.stacks()) {
                    event.insertBefore(anchor, stack, CreativeModeTab.TabVisibility.PARENT_AND_SEARCH_TABS);
                }
            }
        });
        NeoForge.EVENT_BUS.addListener((final RegisterCommandsEvent event) ->
                SpaceCommands.register(event.getDispatcher()));
        NeoForge.EVENT_BUS.addListener((final LivingIncomingDamageEvent event) ->
                ArmorModsSpace.onHurt(event.getEntity(), event.getSource(), event.getAmount()));
        NeoForge.EVENT_BUS.addListener((final BreakBlockEvent event) -> {
            // The removal check needs a full Level, so breaks reported through other level
            // accessors are never cancelled here.
            if (event.getLevel() instanceof net.minecraft.world.level.Level level
                    && OrbitalStationBlock.refusesRemoval(level, event.getPos(), event.getState())) {
                event.setCanceled(true);
            }
        });
        // LOWEST priority runs this after the refusal listener, and since listeners skip cancelled
        // events by default, refused breaks never reach CityLights; client-side breaks are
        // ignored.
        NeoForge.EVENT_BUS.addListener(EventPriority.LOWEST, (final BreakBlockEvent event) -> {
            if (event.getLevel() instanceof net.minecraft.server.level.ServerLevel level) {
                com.ralvetix.dim.CityLights.broken(level, event.getPos(), event.getState());
            }
        });
        NeoForge.EVENT_BUS.addListener((final LootTableLoadEvent event) -> {
            final net.minecraft.world.level.storage.loot.LootTable fished =
                    com.ralvetix.dim.CelestialFishing.wrap(event.getKey(), event.getTable());
            // wrap hands back the same table instance when it has nothing to add, so identity
            // shows whether to replace.
            if (fished == event.getTable()) {
                return;
            }
            // The wrapped table takes the loaded table's id before it replaces it.
            fished.setLootTableId(event.getName());
            event.setTable(fished);
        });
    }
}
