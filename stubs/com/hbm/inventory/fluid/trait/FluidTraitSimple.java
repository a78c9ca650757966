// Stand-in for the HBM Nuclear Tech base mod (fluid traits), written for this project; not that program's code.
package com.hbm.inventory.fluid.trait;
public class FluidTraitSimple implements FluidTrait {
    public static class FT_Amat extends FluidTraitSimple {}
    public static class FT_Gaseous extends FluidTraitSimple {}
}
