// Stand-in for the HBM Nuclear Tech base mod (utilities), written for this project; not that program's code.
package com.hbm.util;
import com.hbm.inventory.material.MaterialStack;
import com.hbm.inventory.material.Material;
import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import org.jspecify.annotations.Nullable;
public final class CrucibleUtil {
    public record Pour(Material material, int amount, Vec3 impact) {}
    /** A crucible or mould that molten material can be poured into; answers how much it took. */
    public interface Acceptor { int pour(Material material, int amount); }
    /** Pours the first stack the first block below the spout takes, if that block is an acceptor within reach. */
    public static @Nullable Pour pourFirst(Level level, double x, double y, double z, double reach, List<MaterialStack> stacks, int amount) {
        for (int dy = 0; dy <= reach; dy++) {
            BlockPos pos = BlockPos.containing(x, y - dy, z);
            if (level.getBlockState(pos).isAir()) continue;
            if (!(level.getBlockEntity(pos) instanceof Acceptor acceptor)) return null;
            for (MaterialStack stack : stacks) {
                int poured = stack.amount <= 0 ? 0 : acceptor.pour(stack.material, Math.min(stack.amount, amount));
                if (poured <= 0) continue;
                stack.amount -= poured;
                return new Pour(stack.material, poured, new Vec3(x, pos.getY() + 1, z));
            }
            return null;
        }
        return null;
    }
}
