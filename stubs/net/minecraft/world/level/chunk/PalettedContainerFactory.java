// Stand-in for Minecraft (palette factories), written for this project; not that program's code.
package net.minecraft.world.level.chunk;
import net.minecraft.core.RegistryAccess;
public record PalettedContainerFactory(RegistryAccess registries) {
    public static PalettedContainerFactory create(RegistryAccess registries) { return new PalettedContainerFactory(registries); }
}
