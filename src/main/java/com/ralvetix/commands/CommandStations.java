/*
 * Walks every saved station, skips grid cells without a built station, and sends one chat line for
 * each with block coordinates worked out from the cell grid. A single message follows when none
 * were listed, and the number listed becomes the command result.
 */
package com.ralvetix.commands;

import com.ralvetix.dim.SolarSystemWorldSavedData;
import com.ralvetix.dim.orbit.OrbitalStation;
import com.mojang.brigadier.CommandDispatcher;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;

/**
 * {@code /stations} lists the built orbital stations: name, the block position of their cell's
 * centre and the body they circle. The result is how many there are.
 */
public final class CommandStations {

	private CommandStations() {}

	public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
		dispatcher.register(Commands.literal("stations").executes(c -> {
			CommandSourceStack source = c.getSource();
			int count = 0;
			for(OrbitalStation station : SolarSystemWorldSavedData.get(source.getServer()).getStations().values()) {
				// Entries may exist for cells whose station flag is false; they are neither listed
				// nor counted.
				if(!station.hasStation) continue;
				count++;
				// Cell index times CELL plus half a cell gives the centre; with a CELL of 100, dX
				// = 2 gives 250 and dX = -1 gives -50.
				int x = station.dX * OrbitalStation.CELL + OrbitalStation.CELL / 2;
				int z = station.dZ * OrbitalStation.CELL + OrbitalStation.CELL / 2;
				source.sendSuccess(() -> Component.translatable("commands.ralvetix.stations.entry", station.name, x, z, station.orbiting.name), false);
			}
			if(count == 0) source.sendSuccess(() -> Component.translatable("commands.ralvetix.stations.none"), false);
			return count;
		}));
	}
}
