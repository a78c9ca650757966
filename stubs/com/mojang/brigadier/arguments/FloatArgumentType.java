// Stand-in for Brigadier (command parser), written for this project; not that program's code.
package com.mojang.brigadier.arguments;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
public final class FloatArgumentType implements ArgumentType<Float> {
    private final float minimum, maximum;
    private FloatArgumentType(float minimum, float maximum) { this.minimum = minimum; this.maximum = maximum; }
    public static FloatArgumentType floatArg() { return floatArg(-Float.MAX_VALUE, Float.MAX_VALUE); }
    public static FloatArgumentType floatArg(float minimum, float maximum) { return new FloatArgumentType(minimum, maximum); }
    public static float getFloat(CommandContext<?> context, String name) { return context.getArgument(name, Float.class); }
    public Float parse(String word) throws CommandSyntaxException {
        float value;
        try { value = Float.parseFloat(word); } catch (NumberFormatException e) { throw new CommandSyntaxException("Invalid float '" + word + "'"); }
        // Range failures share one message here, while Brigadier reports separate "must not be
        // less than" and "must not be more than" errors.
        if (value < minimum || value > maximum) throw new CommandSyntaxException("Float must be within " + minimum + " and " + maximum + ", found " + value);
        return value;
    }
}
