// Stand-in for the HBM Nuclear Tech base mod (ComputerCraft compatibility), written for this project; not that program's code.
package com.hbm.compat.computercraft;
import net.minecraft.world.level.block.entity.BlockEntity;
public abstract class BlockEntityPeripheral<T extends BlockEntity> {
    private final T target;
    private final String type;
    protected BlockEntityPeripheral(T target, String type) { this.target = target; this.type = type; }
    public T target() { return target; }
}
