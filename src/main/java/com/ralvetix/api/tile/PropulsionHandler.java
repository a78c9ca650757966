/*
 * Defines what an engine block entity must answer for orbital burns: its facing, whether a burn is
 * possible, errors, thrust, and burn start and end. The nested Attachment keeps the engine
 * registered with OrbitalStation's propulsion list only while its level is in orbit and it faces
 * prograde.
 */
package com.ralvetix.api.tile;

import com.hbm.capability.Binding;
import com.hbm.capability.ForeignBridges;
import com.ralvetix.dim.CelestialBody;
import com.ralvetix.dim.orbit.OrbitalStation;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.level.block.entity.BlockEntity;

public interface PropulsionHandler {
	
	BlockEntity getBlockEntity();
	
	boolean isFacingPrograde();
	
	boolean canPerformBurn(int duration, double totalDeltaV);
	
	void addErrors(List<Component> errors);
	
	float getThrust();
	
	int startBurn();
	
	int endBurn();

	/**
	 * Tracks attachment for a single engine as its loading state changes.
	 */
	final class Attachment implements Binding {
		private final PropulsionHandler engine;
		private boolean attached;

		public Attachment(PropulsionHandler engine) {
			this.engine = engine;
			ForeignBridges.of(engine.getBlockEntity()).bind(this);
		}

		@Override
		public void decide() {
			BlockEntity be = engine.getBlockEntity();
			// Recomputed on each call. Because attached records the last registration, add or
			// remove runs only when the outcome flips.
			boolean wanted = CelestialBody.inOrbit(be.getLevel()) && engine.isFacingPrograde();
			if (wanted && !attached) OrbitalStation.addPropulsion(engine);
			if (!wanted && attached) OrbitalStation.removePropulsion(engine);
			attached = wanted;
		}

		@Override
		public void sever() {
			// Removes only if registered, so a second sever is a no-op.
			if (attached) OrbitalStation.removePropulsion(engine);
			attached = false;
		}

		@Override
		public void rearm(BlockEntity be) {
			decide();
		}
	}
	
}
