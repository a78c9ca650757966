// Stand-in for Brigadier (command parser), written for this project; not that program's code.
package com.mojang.brigadier.builder;
import com.mojang.brigadier.Command;
import com.mojang.brigadier.tree.CommandNode;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;
public abstract class ArgumentBuilder<S, B extends ArgumentBuilder<S, B>> {
    private final List<ArgumentBuilder<S, ?>> children = new ArrayList<>();
    private Command<S> command;
    private Predicate<S> requirement = source -> true;
    protected abstract B getThis();
    protected abstract CommandNode<S> createNode(Command<S> command);
    /**
     * Children are stored as builders and built in build(); Brigadier builds each child when
     * then() is called.
     */
    public B then(ArgumentBuilder<S, ?> child) { children.add(child); return getThis(); }
    public B executes(Command<S> command) { this.command = command; return getThis(); }
    public B requires(Predicate<S> requirement) { this.requirement = requirement; return getThis(); }
    public CommandNode<S> build() {
        CommandNode<S> node = createNode(command);
        node.setRequirement(requirement);
        for (ArgumentBuilder<S, ?> child : children) node.addChild(child.build());
        return node;
    }
}
