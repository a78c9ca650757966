// Stand-in for the HBM Nuclear Tech base mod (RBMK fuel rods), written for this project; not that program's code.
package com.hbm.items.machine;
import net.minecraft.world.item.Item;
public class RBMKRodItem extends Item {
    public String fullName = "";
    public double yield, reactivity, selfRate, heat, meltingPoint, diffusion;
    public BurnFunction function = EnumBurnFunc.LINEAR;
    public DepletionFunction depletion = EnumDepleteFunc.LINEAR;
    public RBMKRodItem(Item.Properties props) { super(props); }
    public RBMKRodItem setYield(double yield) { this.yield = yield; return this; }
    public RBMKRodItem setStats(double reactivity) { return setStats(reactivity, 0); }
    public RBMKRodItem setStats(double reactivity, double selfRate) { this.reactivity = reactivity; this.selfRate = selfRate; return this; }
    public RBMKRodItem setFunction(BurnFunction function) { this.function = function; return this; }
    public RBMKRodItem setDepletionFunction(DepletionFunction depletion) { this.depletion = depletion; return this; }
    public RBMKRodItem setHeat(double heat) { this.heat = heat; return this; }
    public RBMKRodItem setMeltingPoint(double meltingPoint) { this.meltingPoint = meltingPoint; return this; }
    public RBMKRodItem setDiffusion(double diffusion) { this.diffusion = diffusion; return this; }
    public interface BurnFunction {
        String title();
        double reactivity(RBMKRodItem rod, double flux, double enrichment);
        String formula(RBMKRodItem rod);
    }
    public interface DepletionFunction { double modify(double enrichment); }
    /**
     * Only the linear burn function exists in this stub, while the base mod's rods choose among
     * several reactivity curves, such as logarithmic and square-root ones.
     */
    public enum EnumBurnFunc implements BurnFunction {
        LINEAR;
        public String title() { return "linear"; }
        public double reactivity(RBMKRodItem rod, double flux, double enrichment) { return flux * enrichment / 100D * rod.reactivity; }
        public String formula(RBMKRodItem rod) { return "x * " + rod.reactivity / 100D; }
    }
    public enum EnumDepleteFunc implements DepletionFunction {
        LINEAR;
        public double modify(double enrichment) { return enrichment; }
    }
}
