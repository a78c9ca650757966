// Stand-in for Brigadier (command parser), written for this project; not that program's code.
package com.mojang.brigadier.arguments;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
public final class IntegerArgumentType implements ArgumentType<Integer> {
    private final int minimum;
    private IntegerArgumentType(int minimum) { this.minimum = minimum; }
    public static IntegerArgumentType integer(int minimum) { return new IntegerArgumentType(minimum); }
    public static int getInteger(CommandContext<?> context, String name) { return context.getArgument(name, Integer.class); }
    /**
     * Takes a whole word, whereas Brigadier's parse reads from a StringReader and stops after the
     * number.
     */
    public Integer parse(String word) throws CommandSyntaxException {
        int value;
        try { value = Integer.parseInt(word); } catch (NumberFormatException e) { throw new CommandSyntaxException("Invalid integer '" + word + "'"); }
        if (value < minimum) throw new CommandSyntaxException("Integer must not be less than " + minimum + ", found " + value);
        return value;
    }
}
