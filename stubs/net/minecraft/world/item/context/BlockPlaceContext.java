// Stand-in for Minecraft (block place context), written for this project; not that program's code.
package net.minecraft.world.item.context;
import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import org.jspecify.annotations.Nullable;
public class BlockPlaceContext extends UseOnContext {
    public BlockPlaceContext(Level level, @Nullable Player player, InteractionHand hand, ItemStack itemStack, BlockHitResult hitResult) { super(level, player, hand, itemStack, hitResult); }
    /**
     * Asks about replacing without this context, while the game asks with it so the held item can
     * count.
     */
    public BlockPos getClickedPos() { BlockPos pos = super.getClickedPos(); return getLevel().getBlockState(pos).canBeReplaced() ? pos : pos.relative(getClickedFace()); }
    public boolean canPlace() { return getLevel().getBlockState(getClickedPos()).canBeReplaced(); }
}
