// Stand-in for the HBM Nuclear Tech base mod (capability bindings), written for this project; not that program's code.
package com.hbm.capability;
import net.minecraft.world.level.block.entity.BlockEntity;
public interface Binding {
    void sever();
    void rearm(BlockEntity be);
    default void decide() {}
}
