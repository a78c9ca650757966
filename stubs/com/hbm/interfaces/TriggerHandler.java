// Stand-in for the HBM Nuclear Tech base mod (bomb triggers), written for this project; not that program's code.
package com.hbm.interfaces;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import org.jspecify.annotations.Nullable;
public interface TriggerHandler {
    TriggerResult trigger(Level level, BlockPos pos, @Nullable Entity detonator);
}
