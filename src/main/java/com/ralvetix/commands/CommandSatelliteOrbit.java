/*
 * Registers a command whose three float arguments replace the orbit data component on the player's
 * main-hand item. Inclination and altitude are checked against SatelliteOrbit's limits when the
 * command is parsed, while phase takes any float. The old component is read first so that
 * blinking, blink period, owner and colour carry over into the new record. An item without the
 * component makes the command fail.
 */
package com.ralvetix.commands;

import com.ralvetix.items.ModDataComponentsSpace;
import com.ralvetix.saveddata.satellites.SatelliteOrbit;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.FloatArgumentType;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;

/**
 * {@code /satelliteorbit <inclination> <altitude> <phase>} sets the orbit the held satellite will
 * fly once launched, keeping its colour, blinking and owner.
 */
public final class CommandSatelliteOrbit {

	private static final SimpleCommandExceptionType NO_SATELLITE =
			new SimpleCommandExceptionType(Component.translatable("commands.ralvetix.satelliteorbit.no_satellite"));

	private CommandSatelliteOrbit() {}

	public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
		dispatcher.register(Commands.literal("satelliteorbit")
				.then(Commands.argument("inclination", FloatArgumentType.floatArg(SatelliteOrbit.MIN_INCLINATION, SatelliteOrbit.MAX_INCLINATION))
				.then(Commands.argument("altitude", FloatArgumentType.floatArg(SatelliteOrbit.MIN_ALTITUDE_KM, SatelliteOrbit.MAX_ALTITUDE_KM))
				.then(Commands.argument("phase", FloatArgumentType.floatArg())
						.executes(c -> {
							// getPlayerOrException makes the command fail for sources that are not
							// players, such as the console.
							ItemStack stack = c.getSource().getPlayerOrException().getMainHandItem();
							SatelliteOrbit old = stack.get(ModDataComponentsSpace.SATELLITE_ORBIT.get());
							// only satellites carry an orbit
							if(old == null) throw NO_SATELLITE.create();
							// A new record is built rather than the old one changed, and set puts
							// it back on the same stack in hand.
							stack.set(ModDataComponentsSpace.SATELLITE_ORBIT.get(), new SatelliteOrbit(
									FloatArgumentType.getFloat(c, "inclination"), FloatArgumentType.getFloat(c, "altitude"),
									FloatArgumentType.getFloat(c, "phase"), old.blinking(), old.blinkPeriod(), old.owner(),
									old.red(), old.green(), old.blue()));
							// The true flag also sends the success message to operators and the
							// log.
							c.getSource().sendSuccess(() -> Component.translatable("commands.ralvetix.satelliteorbit.set"), true);
							// Returns 1, the count of one successful run.
							return 1;
						})))));
	}
}
