// Stand-in for Minecraft (commands), written for this project; not that program's code.
package net.minecraft.commands;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;
import net.minecraft.commands.arguments.TimeArgument;
public class Commands {
    private final CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();
    /** The server's dispatcher with the game's own commands that the add-on builds on: weather. */
    public Commands() {
        LiteralArgumentBuilder<CommandSourceStack> weather = literal("weather");
        String[] kinds = {"clear", "rain", "thunder"};
        for (int i = 0; i < kinds.length; i++) {
            float rain = i > 0 ? 1 : 0, thunder = i > 1 ? 1 : 0;
            // The duration argument is parsed but never read, so rain and thunder are only set,
            // unlike Minecraft, whose weather lasts the given or a random time.
            weather.then(literal(kinds[i]).executes(c -> weather(c.getSource(), rain, thunder))
                    .then(argument("duration", TimeArgument.time(1)).executes(c -> weather(c.getSource(), rain, thunder))));
        }
        dispatcher.register(weather);
    }
    private static int weather(CommandSourceStack source, float rain, float thunder) {
        source.getLevel().setRainLevel(rain);
        source.getLevel().setThunderLevel(thunder);
        return 1;
    }
    public CommandDispatcher<CommandSourceStack> getDispatcher() { return dispatcher; }
    public static LiteralArgumentBuilder<CommandSourceStack> literal(String name) { return new LiteralArgumentBuilder<>(name); }
    public static <T> RequiredArgumentBuilder<CommandSourceStack, T> argument(String name, ArgumentType<T> type) { return new RequiredArgumentBuilder<>(name, type); }
}
