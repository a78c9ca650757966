// Stand-in for Brigadier (command parser), written for this project; not that program's code.
package com.mojang.brigadier.arguments;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
public interface ArgumentType<T> {
    T parse(String word) throws CommandSyntaxException;
}
