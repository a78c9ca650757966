// Stand-in for Minecraft client (ModelBaker), written for this project; not that program's code.
package net.minecraft.client.resources.model;
import net.minecraft.resources.Identifier;
public interface ModelBaker {
    ResolvedModel getModel(Identifier id);
    <T> T compute(SharedOperationKey<T> key);
    interface SharedOperationKey<T> {
        T compute(ModelBaker baker);
    }
}
