// Stand-in for Brigadier (command parser), written for this project; not that program's code.
package com.mojang.brigadier.builder;
import com.mojang.brigadier.Command;
import com.mojang.brigadier.tree.CommandNode;
public class LiteralArgumentBuilder<S> extends ArgumentBuilder<S, LiteralArgumentBuilder<S>> {
    private final String literal;
    public LiteralArgumentBuilder(String literal) { this.literal = literal; }
    protected LiteralArgumentBuilder<S> getThis() { return this; }
    protected CommandNode<S> createNode(Command<S> command) { return new CommandNode<>(literal, null, command); }
}
