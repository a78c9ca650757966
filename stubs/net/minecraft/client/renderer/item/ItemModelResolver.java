// Stand-in for Minecraft client (ItemModelResolver), written for this project; not that program's code.
package net.minecraft.client.renderer.item;
import net.minecraft.world.entity.ItemOwner;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import org.jspecify.annotations.Nullable;
public class ItemModelResolver {
    /**
     * This stub only stores the stack, while the game also resolves the item's model layers.
     */
    public void updateForTopItem(ItemStackRenderState out, ItemStack stack, ItemDisplayContext context, @Nullable Level level, @Nullable ItemOwner owner, int seed) { out.stack = stack; }
}
