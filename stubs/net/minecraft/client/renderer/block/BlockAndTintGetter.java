// Stand-in for Minecraft client (BlockAndTintGetter), written for this project; not that program's code.
package net.minecraft.client.renderer.block;
import net.minecraft.world.level.BlockGetter;
public interface BlockAndTintGetter extends BlockGetter {
}
