// Stand-in for the HBM Nuclear Tech base mod (block entity ticking), written for this project; not that program's code.
package com.hbm.blockentity;
import java.util.function.Consumer;
import net.minecraft.world.level.block.entity.BlockEntity;
public interface BlockEntityTicks {
    Consumer<BlockEntity> SERVER = be -> ((BlockEntityTicks) be).tickServer();
    Consumer<BlockEntity> CLIENT = be -> ((BlockEntityTicks) be).tickClient();
    Consumer<BlockEntity> SERVER_WITH_SOUND = SERVER;
    default void tickServer() {}
    default void tickClient() {}
}
