// Stand-in for Brigadier (command parser), written for this project; not that program's code.
package com.mojang.brigadier;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.tree.CommandNode;
import java.util.HashMap;
import java.util.Map;
public class CommandDispatcher<S> {
    private final CommandNode<S> root = new CommandNode<>("", null, null);
    public CommandNode<S> getRoot() { return root; }
    public CommandNode<S> register(LiteralArgumentBuilder<S> command) { return root.addChild(command.build()); }
    /**
     * This walks literal children before argument children, one space-separated word at a time;
     * unlike Brigadier, it follows no redirects and keeps no parse results.
     */
    public int execute(String input, S source) throws CommandSyntaxException {
        CommandNode<S> node = root;
        Map<String, Object> args = new HashMap<>();
        for (String word : input.trim().split(" +")) {
            CommandNode<S> next = node.getChild(word);
            if (next != null && (next.getType() != null || !next.canUse(source))) next = null;
            for (CommandNode<S> child : node.getChildren()) {
                if (next != null) break;
                if (child.getType() != null && child.canUse(source)) { args.put(child.getName(), child.getType().parse(word)); next = child; }
            }
            if (next == null) throw new CommandSyntaxException("Incorrect argument for command: " + word);
            node = next;
        }
        if (node.getCommand() == null) throw new CommandSyntaxException("Unknown or incomplete command");
        return node.getCommand().run(new CommandContext<>(source, args));
    }
}
