// Stand-in for Fabric API (mod loader API), written for this project; not that program's code.
package net.fabricmc.fabric.api.command.v2;
import com.mojang.brigadier.CommandDispatcher;
import net.fabricmc.fabric.api.event.Event;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.HolderLookup;
public interface CommandRegistrationCallback {
    Event<CommandRegistrationCallback> EVENT = new Event<>(ls -> (dispatcher, access, dedicated) -> ls.forEach(l -> l.register(dispatcher, access, dedicated)));
    void register(CommandDispatcher<CommandSourceStack> dispatcher, HolderLookup.Provider registryAccess, boolean dedicated);
}
