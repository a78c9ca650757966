// Stand-in for the HBM Nuclear Tech base mod (fusion ports), written for this project; not that program's code.
package com.hbm.blockentity.machine.fusion;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
public final class FusionPorts {
    public enum Kind { PLASMA }
    public record Port(Kind kind, BlockPos pos, Direction side) {}
}
