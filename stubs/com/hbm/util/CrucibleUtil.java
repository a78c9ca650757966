// Stand-in for the HBM Nuclear Tech base mod (utilities), written for this project; not that program's code.
package com.hbm.util;
import com.hbm.inventory.material.MaterialStack;
import com.hbm.inventory.material.Material;
import java.util.List;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
public final class CrucibleUtil {
    public record Pour(Material material, int amount, Vec3 impact) {}
    public static Pour pourFirst(Level level, double x, double y, double z, double reach, List<MaterialStack> stacks, int amount) {
        for (MaterialStack stack : stacks) {
            if (stack.amount <= 0) continue;
            int poured = Math.min(stack.amount, amount);
            stack.amount -= poured;
            return new Pour(stack.material, poured, new Vec3(x, y - reach, z));
        }
        return null;
    }
}
