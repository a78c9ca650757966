/*
 * Holds extra RBMK rod behaviours: a burn function mapping neutron flux to reactivity, and a
 * depletion function that reshapes enrichment. Both enums plug into the rod item's function
 * interfaces.
 */
package com.ralvetix.items.machine;

import com.hbm.items.machine.RBMKRodItem;

public final class RBMKFunctionsSpace {

	private RBMKFunctionsSpace() {}

	public enum Burn implements RBMKRodItem.BurnFunction {
		SLOW_LINEAR;
		@Override
		public String title() {
			return switch(this) {
				case SLOW_LINEAR -> "trait.ralvetix.rbmx.flux.slowlinear";
			};
		}

		@Override
		public double reactivity(RBMKRodItem rod, double flux, double enrichment) {
			return switch(this) {
				// At flux 35 the root is sqrt(100) = 10, divided by 10 gives 1, so the result is
				// the rod's reactivity divided by 2.5; at flux 0 the factor is about 0.548.
				case SLOW_LINEAR -> (Math.sqrt((2 * flux) + 30) / 10d) * rod.reactivity / 2.5d;
			};
		}

		@Override
		public String formula(RBMKRodItem rod) {
			return switch(this) {
				// The two positional placeholders mirror the flux term and the rod reactivity term
				// of the expression above.
				case SLOW_LINEAR -> "sqrt(2 * %1$s + 30) / 10 * %2$s / 2.5";
			};
		}
	}

	public enum Depletion implements RBMKRodItem.DepletionFunction {
		CF_SLOPE;

		@Override
		public double modify(double enrichment) {
			return switch(this) {
				// At enrichment 0.5 the sine is 1, giving 0.5 + 1.4 = 1.9; at 0 and 1 the sine
				// term is about zero, so those ends are left nearly unchanged.
				case CF_SLOPE -> enrichment + 1.4d * Math.sin(enrichment * Math.PI);
			};
		}
	}

}
