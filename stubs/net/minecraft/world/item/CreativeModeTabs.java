// Stand-in for Minecraft (creative tab keys), written for this project; not that program's code.
package net.minecraft.world.item;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
public final class CreativeModeTabs {
    public static final ResourceKey<CreativeModeTab> COMBAT = register("combat"), NATURAL_BLOCKS = register("natural_blocks"), SPAWN_EGGS = register("spawn_eggs"), TOOLS_AND_UTILITIES = register("tools_and_utilities");
    /** The game's tabs; their generators would list the game's own items, which are not here. */
    private static ResourceKey<CreativeModeTab> register(String name) {
        Registry.register(BuiltInRegistries.CREATIVE_MODE_TAB, Identifier.withDefaultNamespace(name), new CreativeModeTab((parameters, output) -> {}));
        return ResourceKey.create(Registries.CREATIVE_MODE_TAB, Identifier.withDefaultNamespace(name));
    }
}
