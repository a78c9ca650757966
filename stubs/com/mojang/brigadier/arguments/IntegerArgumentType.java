// Stand-in for Brigadier (command parser), written for this project; not that program's code.
package com.mojang.brigadier.arguments;
import com.mojang.brigadier.context.CommandContext;
public final class IntegerArgumentType {
    public static int getInteger(CommandContext<?> context, String name) { return context.getArgument(name, Integer.class); }
}
