// Stand-in for Minecraft (commands), written for this project; not that program's code.
package net.minecraft.commands.arguments;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
public class TimeArgument implements ArgumentType<Integer> {
    private final int minimum;
    private TimeArgument(int minimum) { this.minimum = minimum; }
    public static TimeArgument time(int minimum) { return new TimeArgument(minimum); }
    /**
     * Float.parseFloat also accepts forms such as "5f", which Minecraft's TimeArgument rejects as
     * an invalid unit.
     */
    public Integer parse(String word) throws CommandSyntaxException {
        int scale = word.endsWith("d") ? 24000 : word.endsWith("s") ? 20 : 1;
        String number = scale > 1 || word.endsWith("t") ? word.substring(0, word.length() - 1) : word;
        float value;
        try { value = Float.parseFloat(number); } catch (NumberFormatException e) { throw new CommandSyntaxException("Invalid time: " + word); }
        int ticks = Math.round(value * scale);
        if (ticks < minimum) throw new CommandSyntaxException("Tick count must not be less than " + minimum + ", found " + ticks);
        return ticks;
    }
}
