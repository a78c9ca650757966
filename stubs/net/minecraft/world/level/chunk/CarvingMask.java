// Stand-in for Minecraft (carving masks), written for this project; not that program's code.
package net.minecraft.world.level.chunk;
import java.util.BitSet;
public class CarvingMask implements CarverOutput {
    public abstract class Filter { public abstract boolean test(int x, int y, int z); }
    public interface Visitor { void visitColumn(int x, int z, int minY, int maxY); }
    private final int minY, maxY;
    private final BitSet cells = new BitSet();
    public CarvingMask(int minY, int maxY) { this.minY = minY; this.maxY = maxY; }
    public int minY() { return minY; }
    public int maxY() { return maxY; }
    private int index(int x, int y, int z) { return ((x & 15) << 4 | z & 15) * (maxY - minY + 1) + y - minY; }
    public void carve(int x, int y, int z) { cells.set(index(x, y, z)); }
    public boolean get(int x, int y, int z) { return cells.get(index(x, y, z)); }
    public void visit(Visitor visitor) {
        for (int x = 0; x < 16; x++) for (int z = 0; z < 16; z++) {
            int start = Integer.MIN_VALUE;
            for (int y = minY; y <= maxY + 1; y++) {
                boolean set = y <= maxY && get(x, y, z);
                if (set && start == Integer.MIN_VALUE) start = y;
                else if (!set && start != Integer.MIN_VALUE) { visitor.visitColumn(x, z, start, y - 1); start = Integer.MIN_VALUE; }
            }
        }
    }
}
