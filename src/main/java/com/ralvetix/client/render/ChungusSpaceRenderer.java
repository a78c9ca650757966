/*
 * Wraps the turbine's base renderer in DamageHidingRenderer, so it draws only while the turbine is
 * not damaged.
 */
package com.ralvetix.client.render;

import com.hbm.blockentity.machine.thermal.LeviathanTurbineBlockEntity;
import com.hbm.client.render.ChungusRenderer;

/** The base turbine renderer, skipped while the turbine is damaged. */
public class ChungusSpaceRenderer extends DamageHidingRenderer<LeviathanTurbineBlockEntity, ChungusRenderer.State> {

	public ChungusSpaceRenderer() {
		super(new ChungusRenderer());
	}
}
