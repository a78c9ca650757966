/*
 * Wraps the powered condenser's base renderer in DamageHidingRenderer, so nothing of it is drawn
 * while the condenser counts as damaged.
 */
package com.ralvetix.client.render;

import com.hbm.blockentity.machine.thermal.PoweredCondenserBlockEntity;
import com.hbm.client.render.CondenserPoweredRenderer;

/** The base powered condenser renderer, skipped while the condenser is damaged. */
public class CondenserPoweredSpaceRenderer extends DamageHidingRenderer<PoweredCondenserBlockEntity, CondenserPoweredRenderer.State> {

	public CondenserPoweredSpaceRenderer() {
		super(new CondenserPoweredRenderer());
	}
}
