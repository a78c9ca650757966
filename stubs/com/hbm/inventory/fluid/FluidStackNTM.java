// Stand-in for the HBM Nuclear Tech base mod (fluid stacks), written for this project; not that program's code.
package com.hbm.inventory.fluid;
import com.hbm.inventory.fluid.tank.FluidTankNTM;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.world.level.material.Fluid;
public record FluidStackNTM(Fluid type, long amount, int pressure) {
    public FluidStackNTM(Fluid type, long amount) { this(type, amount, 0); }
    public static List<FluidStackNTM> snapshot(FluidTankNTM[] tanks) { List<FluidStackNTM> l = new ArrayList<>(); for (FluidTankNTM t : tanks) l.add(new FluidStackNTM(t.getTankType(), t.getFill())); return l; }
    public static void restore(List<FluidStackNTM> stacks, FluidTankNTM[] tanks) {
        for (int i = 0; i < tanks.length && i < stacks.size(); i++) { tanks[i].setTankType(stacks.get(i).type()); tanks[i].setFill((int) stacks.get(i).amount()); }
    }
}
