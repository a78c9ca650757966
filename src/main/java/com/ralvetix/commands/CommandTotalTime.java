/*
 * Reads or overwrites the static multiplier in AstronomyUtil directly from a command. The bare
 * form needs no permission and returns the multiplier cast to int. The form with an argument needs
 * permission level 2, accepts integers of at least 1, and returns the new value.
 */
package com.ralvetix.commands;

import com.ralvetix.util.AstronomyUtil;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.IntegerArgumentType;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;

/**
 * {@code /totaltime} shows how many times faster than the days the bodies run their orbits, and
 * {@code /totaltime <multiplier>} sets it until the server stops. Clients hear of it with the next
 * solar system sync.
 */
public final class CommandTotalTime {

	private CommandTotalTime() {}

	public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
		dispatcher.register(Commands.literal("totaltime")
				.executes(c -> {
					c.getSource().sendSuccess(() -> Component.translatable("commands.ralvetix.totaltime.get", AstronomyUtil.TIME_MULTIPLIER), false);
					return (int) AstronomyUtil.TIME_MULTIPLIER;
				})
				.then(Commands.argument("multiplier", IntegerArgumentType.integer(1))
						.requires(s -> s.hasPermission(2))
						.executes(c -> {
							int multiplier = IntegerArgumentType.getInteger(c, "multiplier");
							// The minimum of 1 set when the argument is parsed keeps the
							// multiplier from ever being set to zero or a negative value here.
							AstronomyUtil.TIME_MULTIPLIER = multiplier;
							c.getSource().sendSuccess(() -> Component.translatable("commands.ralvetix.totaltime.set", multiplier), true);
							return multiplier;
						})));
	}
}
