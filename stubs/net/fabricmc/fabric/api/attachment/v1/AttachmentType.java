// Stand-in for Fabric API (mod loader API), written for this project; not that program's code.
package net.fabricmc.fabric.api.attachment.v1;
import java.util.function.Supplier;
import net.minecraft.resources.Identifier;
public record AttachmentType<A>(Identifier identifier, Supplier<A> initializer) {
}
