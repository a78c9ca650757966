package com.ralvetix.commands;

import com.ralvetix.dim.CelestialBody;
import com.ralvetix.dim.SolarSystemWorldSavedData;
import com.ralvetix.dim.WorldProviderCelestial;
import com.ralvetix.dim.trait.CBT_Weather;
import com.mojang.brigadier.Command;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;
import com.mojang.brigadier.tree.CommandNode;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.TimeArgument;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.phys.Vec3;

/**
 * {@code /weather} on a celestial body: forces a condition through the body's
 * {@link CBT_Weather} trait instead of vanilla's weather.
 *
 * <p>A bare {@code clear}/{@code rain}/{@code thunder} uses a random 5-15 minute
 * duration, and a {@code duration} argument overrides that length. Dimensions that
 * are neither celestial nor in orbit defer to vanilla via {@link Command#run}.</p>
 */
public final class CommandWeatherPlanetary {

    private enum Kind {
        CLEAR("clear"),
        RAIN("rain"),
        THUNDER("thunder");

        final String literal;
        Kind(String literal) { this.literal = literal; }
    }

    private static final SimpleCommandExceptionType NO_CYCLE =
            new SimpleCommandExceptionType(Component.translatable("commands.ralvetix.weather.no_cycle"));

    private CommandWeatherPlanetary() {}

    /**
     * Reads vanilla's weather nodes before re-registering, since registering "weather" again
     * replaces the commands on those same nodes. Vanilla's weather command must already be on the
     * dispatcher, or getChild returns null.
     */
    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        CommandNode<CommandSourceStack> weather = dispatcher.getRoot().getChild("weather");

        for (Kind kind : Kind.values()) {
            CommandNode<CommandSourceStack> literal = weather.getChild(kind.literal);
            Command<CommandSourceStack> vanilla = literal.getCommand();
            Command<CommandSourceStack> vanillaTimed = literal.getChild("duration").getCommand();

            dispatcher.register(Commands.literal("weather")
                    .then(Commands.literal(kind.literal)
                            // without a duration, run rolls a random length
                            .executes(c -> run(c, kind, -1, vanilla))
                            .then(Commands.argument("duration", TimeArgument.time(1))
                                    .executes(c -> run(c, kind,
                                            IntegerArgumentType.getInteger(c, "duration"), vanillaTimed)))));
        }
    }

    /**
     * A duration of -1 means none was given. The argument's minimum of 1 keeps it from ever
     * arriving as -1. The result is the applied length in ticks.
     */
    private static int run(CommandContext<CommandSourceStack> context, Kind kind, int duration,
                           Command<CommandSourceStack> vanilla) throws CommandSyntaxException {
        CommandSourceStack source = context.getSource();
        ServerLevel level = source.getLevel();
        // Only levels that are neither celestial nor in orbit fall through. Both kinds of
        // body-backed level take the trait path below.
        if (WorldProviderCelestial.of(level) == null && !CelestialBody.inOrbit(level))
            // Not a celestial dimension and not in orbit: hand off to vanilla.
            return vanilla.run(context);

        Vec3 pos = source.getPosition();
        // The body is resolved from the floored x and z of the command source, not from the level
        // alone.
        CelestialBody body = CelestialBody.getTarget(level, Mth.floor(pos.x), Mth.floor(pos.z)).body();
        SolarSystemWorldSavedData data = SolarSystemWorldSavedData.get(level);
        CBT_Weather weather = CBT_Weather.ensureTrait(data, body);
        if (weather == null || !CBT_Weather.supportsWeather(data, body))
            // The body has no weather to force.
            throw NO_CYCLE.create();

        RandomSource rand = level.getRandom();
        // No duration given: 300 to 899 seconds, in ticks.
        int ticks = duration == -1 ? (300 + rand.nextInt(600)) * 20 : duration;
        switch (kind) {
            case CLEAR -> weather.forceClear(rand, ticks);
            case RAIN -> weather.forceRain(rand, ticks);
            // Thunder is the only kind forced without the random source.
            case THUNDER -> weather.forceThunder(ticks);
        }
        // Persist the changed weather trait.
        data.setDirty();

        source.sendSuccess(() -> Component.translatable("commands.weather.set." + kind.literal), true);
        return ticks;
    }
}
