// Stand-in for Minecraft (heightmaps), written for this project; not that program's code.
package net.minecraft.world.level.levelgen;
import java.util.function.Predicate;
import net.minecraft.world.level.block.state.BlockState;
public class Heightmap {
    public enum Types {
        /**
         * The motion types test only for non-air; Minecraft's also check motion blocking, fluids
         * and leaves.
         */
        WORLD_SURFACE_WG(s -> !s.isAir()), WORLD_SURFACE(s -> !s.isAir()), OCEAN_FLOOR_WG(s -> !s.isAir() && s.getFluidState().isEmpty()), MOTION_BLOCKING(s -> !s.isAir()), MOTION_BLOCKING_NO_LEAVES(s -> !s.isAir());
        private final Predicate<BlockState> opaque;
        Types(Predicate<BlockState> opaque) { this.opaque = opaque; }
        public Predicate<BlockState> isOpaque() { return opaque; }
    }
}
