// Stand-in for the HBM Nuclear Tech base mod (ComputerCraft compatibility), written for this project; not that program's code.
package com.hbm.compat.computercraft;
import java.util.function.Function;
import net.minecraft.world.level.block.entity.BlockEntity;
public abstract class SnapshotPeripheral<T extends BlockEntity> extends BlockEntityPeripheral<T> {
    public record Snapshot(long[] scalars, Object[] refs) {
        public long longAt(int i) { return scalars[i]; }
        public int intAt(int i) { return (int) scalars[i]; }
        public boolean booleanAt(int i) { return scalars[i] != 0L; }
        public Object refAt(int i) { return refs[i]; }
    }
    private final int scalars, refs;
    private Snapshot building;
    protected SnapshotPeripheral(T target, String type, int scalars, int refs) { super(target, type); this.scalars = scalars; this.refs = refs; }
    protected abstract void capture(T machine);
    protected void put(int slot, long value) { building.scalars()[slot] = value; }
    protected void put(int slot, boolean value) { building.scalars()[slot] = value ? 1L : 0L; }
    protected void putRef(int slot, Object value) { building.refs()[slot] = value; }
    public T machine() { return target(); }
    public Snapshot published() {
        building = new Snapshot(new long[scalars], new Object[refs]);
        capture(target());
        return building;
    }
    public Object[] read(Function<Snapshot, Object[]> reader) { return reader.apply(published()); }
}
