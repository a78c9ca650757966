// Stand-in for Brigadier (command parser), written for this project; not that program's code.
package com.mojang.brigadier.exceptions;
public class CommandSyntaxException extends Exception {
    public CommandSyntaxException(String message) { super(message); }
}
