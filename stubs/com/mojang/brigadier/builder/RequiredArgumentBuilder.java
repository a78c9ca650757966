// Stand-in for Brigadier (command parser), written for this project; not that program's code.
package com.mojang.brigadier.builder;
import com.mojang.brigadier.Command;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.tree.CommandNode;
public class RequiredArgumentBuilder<S, T> extends ArgumentBuilder<S, RequiredArgumentBuilder<S, T>> {
    private final String name;
    private final ArgumentType<T> type;
    /**
     * Public here; Brigadier hides this constructor behind the static argument() factory.
     */
    public RequiredArgumentBuilder(String name, ArgumentType<T> type) { this.name = name; this.type = type; }
    protected RequiredArgumentBuilder<S, T> getThis() { return this; }
    protected CommandNode<S> createNode(Command<S> command) { return new CommandNode<>(name, type, command); }
}
