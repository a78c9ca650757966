// Stand-in for Minecraft (server), written for this project; not that program's code.
package net.minecraft.server.packs.resources;
import java.io.IOException;
@FunctionalInterface
public interface IoSupplier<T> {
    T get() throws IOException;
}
