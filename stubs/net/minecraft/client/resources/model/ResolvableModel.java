// Stand-in for Minecraft client (ResolvableModel), written for this project; not that program's code.
package net.minecraft.client.resources.model;
import net.minecraft.resources.Identifier;
public interface ResolvableModel {
    void resolveDependencies(Resolver resolver);
    interface Resolver {
        void markDependency(Identifier id);
    }
}
