// Stand-in for the HBM Nuclear Tech base mod (machine capabilities), written for this project; not that program's code.
package com.hbm.capability;
import com.hbm.inventory.fluid.tank.FluidTankNTM;
import com.hbm.registration.Reg;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BiPredicate;
import net.minecraft.core.Direction;
import org.jspecify.annotations.Nullable;
public final class MachineCaps {
    public final Reg.BeHandle<?> type;
    public boolean powerIn, powerOut, fluidIn, fluidOut, items, itemsAtCells, fe;
    private MachineCaps(Reg.BeHandle<?> type) { this.type = type; }
    public static MachineCaps of(Reg.BeHandle<?> type) { return new MachineCaps(type); }
    public MachineCaps powerIn() { powerIn = true; return this; }
    public MachineCaps powerOut() { powerOut = true; return this; }
    public MachineCaps fluidIn() { fluidIn = true; return this; }
    public MachineCaps fluidOut() { fluidOut = true; return this; }
    public MachineCaps items() { items = true; return this; }
    public MachineCaps itemsAtCells() { itemsAtCells = true; return this; }
    public MachineCaps fe() { fe = true; return this; }
    public final Map<Class<?>, BiPredicate<?, Direction>> faces = new HashMap<>();
    public final Map<Class<?>, BiPredicate<?, Face>> fluidFaces = new HashMap<>();
    public <T> MachineCaps faces(Class<T> type, BiPredicate<T, Direction> test) { faces.put(type, test); return this; }
    public <T> MachineCaps fluidFaces(Class<T> type, BiPredicate<T, Face> test) { fluidFaces.put(type, test); return this; }
    public record Face(Direction side, @Nullable FluidTankNTM tank) {}
}
