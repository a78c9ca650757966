// Stand-in for the HBM Nuclear Tech base mod (packet sync and wire), written for this project; not that program's code.
package com.hbm.handler.threading;
import net.minecraft.world.level.Level;
public record TargetPoint(Level level, double x, double y, double z, double range) {}
