/*
 * Connects the space addon to Fabric when the host calls register. The shared RalveTix
 * registration runs first. Each hook after it passes a Fabric event or transfer API to shared
 * space code: creative tabs, milk bucket storage, commands, block breaking, damage and loot
 * tables.
 */
package com.ralvetix.fabric;

import com.hbm.registration.Addon;
import com.ralvetix.RalveTix;
import com.ralvetix.blocks.machine.OrbitalStationBlock;
import com.ralvetix.commands.SpaceCommands;
import com.ralvetix.dim.CelestialFishing;
import com.ralvetix.dim.CityLights;
import com.ralvetix.inventory.fluid.FluidsSpace;
import com.ralvetix.items.VanillaCreativeSpace;
import com.ralvetix.items.armor.ArmorModsSpace;

import java.util.List;

import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.creativetab.v1.CreativeModeTabEvents;
import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.fabricmc.fabric.api.event.player.PlayerBlockBreakEvents;
import net.fabricmc.fabric.api.loot.v3.LootTableEvents;
import net.fabricmc.fabric.api.transfer.v1.fluid.FluidStorage;
import net.fabricmc.fabric.api.transfer.v1.fluid.FluidVariant;
import net.fabricmc.fabric.api.transfer.v1.fluid.base.EmptyItemFluidStorage;
import net.fabricmc.fabric.api.transfer.v1.fluid.base.FullItemFluidStorage;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.storage.loot.LootTable;

public final class RalveTixFabric implements Addon {
    @Override
    public void register() {
        RalveTix.register();

        // Only the combat and spawn egg tabs get a listener. Each listener scans every insertion
        // and keeps only those aimed at its own tab, so insertions meant for any other tab are
        // skipped.
        for (ResourceKey<CreativeModeTab> tab : List.of(CreativeModeTabs.COMBAT, CreativeModeTabs.SPAWN_EGGS)) {
            CreativeModeTabEvents.modifyOutputEvent(tab).register(output -> {
                for (VanillaCreativeSpace.Insertion insertion : VanillaCreativeSpace.insertions()) {
                    if (insertion.tab().equals(tab)) output.insertBefore(insertion.before(), insertion.stacks());
                }
            });
        }
        // 81000 droplets is one bucket in Fabric's fluid units. A milk bucket offers that much
        // space milk and becomes an empty bucket once it is drained.
        FluidStorage.combinedItemApiProvider(Items.MILK_BUCKET)
                .register(context -> new FullItemFluidStorage(context, Items.BUCKET, FluidVariant.of(FluidsSpace.milk()), 81000L));
        // This is the reverse direction: an empty bucket accepts exactly one bucket of space milk
        // and turns into a milk bucket.
        FluidStorage.combinedItemApiProvider(Items.BUCKET)
                .register(context -> new EmptyItemFluidStorage(context, Items.MILK_BUCKET, FluidsSpace.milk(), 81000L));

        CommandRegistrationCallback.EVENT.register((dispatcher, access, env) -> SpaceCommands.register(dispatcher));

        // BEFORE cancels the break when its callback returns false, so the negation stops a player
        // breaking any block the orbital station refuses to release.
        PlayerBlockBreakEvents.BEFORE.register((level, player, pos, state, blockEntity) -> !OrbitalStationBlock.refusesRemoval(level, pos, state));
        PlayerBlockBreakEvents.AFTER.register((level, player, pos, state, blockEntity) -> CityLights.broken((ServerLevel) level, pos, state));

        // This always returns true, so damage is never cancelled here; onHurt sees each hit's
        // entity, source and amount but cannot block it through this callback.
        ServerLivingEntityEvents.ALLOW_DAMAGE.register((entity, source, amount) -> {
            ArmorModsSpace.onHurt(entity, source, amount);
            return true;
        });

        // Returning null keeps the original table.
        LootTableEvents.REPLACE.register((key, original, source, registries) -> {
            // wrap hands back the same instance when it has nothing to change, and the identity
            // check turns that case into null.
            LootTable table = CelestialFishing.wrap(key, original);
            return table == original ? null : table;
        });
    }
}
