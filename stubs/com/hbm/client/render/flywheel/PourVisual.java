// Stand-in for the HBM Nuclear Tech base mod (Flywheel visuals), written for this project; not that program's code.
package com.hbm.client.render.flywheel;
import dev.engine_room.flywheel.api.visualization.VisualizationContext;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.Level;
public class PourVisual {
    public final VisualizationContext context;
    public final Level level;
    public final BlockPos pos;
    public int color;
    public Direction facing = Direction.NORTH;
    public float length, age, width, depth, x, y, z;
    public boolean deleted;
    public PourVisual(VisualizationContext context, Level level, BlockPos pos) { this.context = context; this.level = level; this.pos = pos; }
    public void update(int color, Direction facing, float length, float age, float width, float depth, float x, float y, float z) {
        this.color = color; this.facing = facing; this.length = length; this.age = age; this.width = width; this.depth = depth; this.x = x; this.y = y; this.z = z;
    }
    public void delete() { deleted = true; }
}
