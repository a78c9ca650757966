// Stand-in for the HBM Nuclear Tech base mod (client), written for this project; not that program's code.
package com.hbm.client;
import java.util.HashMap;
import java.util.Map;
import net.minecraft.core.BlockPos;
public final class ClientSyncRecovery {
    public static final Map<BlockPos, Integer> RECEIVED = new HashMap<>();
    public static void received(BlockPos pos, int parts) { RECEIVED.merge(pos.immutable(), parts, Integer::sum); }
}
