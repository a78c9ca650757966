// Stand-in for the HBM Nuclear Tech base mod (capability contracts), written for this project; not that program's code.
package com.hbm.capability;
import com.hbm.interfaces.RepairHandler;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import org.jspecify.annotations.Nullable;
public final class NtmContracts {
    public static final Contract<RepairHandler> REPAIRABLE = new Contract<>(RepairHandler.class);
    public record Contract<T>(Class<T> type) {
        public @Nullable T at(Level level, BlockPos pos) { return type.isInstance(level.getBlockEntity(pos)) ? type.cast(level.getBlockEntity(pos)) : null; }
    }
}
