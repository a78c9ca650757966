/*
 * Registers the space module's four command groups on one dispatcher.
 */
package com.ralvetix.commands;

import com.mojang.brigadier.CommandDispatcher;

import net.minecraft.commands.CommandSourceStack;

/**
 * Space-module command registration.
 */
public final class SpaceCommands {

    private SpaceCommands() {}

    /**
     * Registers every space-module command on the given dispatcher.
     */
    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        CommandTotalTime.register(dispatcher);
        // Reads vanilla's existing weather node and its children off this dispatcher, so vanilla
        // commands must already be registered on it.
        CommandWeatherPlanetary.register(dispatcher);
        CommandStations.register(dispatcher);
        CommandSatelliteOrbit.register(dispatcher);
    }
}
