// Stand-in for the HBM Nuclear Tech base mod (client renderers), written for this project; not that program's code.
package com.hbm.client.render;
import net.minecraft.core.Direction;
public final class NukeFstbmbRenderer {
    public static float yawFor(Direction facing) {
        return switch (facing) { case SOUTH -> 0F; case WEST -> 90F; case NORTH -> 180F; case EAST -> 270F; default -> 0F; };
    }
}
