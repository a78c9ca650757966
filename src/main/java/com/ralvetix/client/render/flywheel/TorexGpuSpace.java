package com.ralvetix.client.render.flywheel;

import com.hbm.client.render.flywheel.TorexGpuSimulation;
import com.hbm.entity.effect.NukeTorexEntity;
import com.ralvetix.entity.effect.TorexTypesSpace;
import com.ralvetix.entity.effect.TorexVacuum;

import java.util.List;

import net.minecraft.resources.Identifier;

/**
 * GPU simulation recipes for the space-side TOREX families, registered with
 * {@link TorexGpuSimulation}. Families without a recipe here keep their CPU path.
 */
public final class TorexGpuSpace {

	private TorexGpuSpace() {
	}

	/** Register the space families' recipes. */
	public static void register() {
		// Both recipes reuse the base initialize and frame passes from the hbm namespace. The
		// type-2 recipe requires no selected simulation, so it never claims a vacuum simulation.
		Identifier introGlsl = Identifier.fromNamespaceAndPath("hbm", "torex/initialize.comp");
		Identifier indirectGlsl = Identifier.fromNamespaceAndPath("hbm", "torex/frame.comp");
		// Vacuum simulations: own tick and effects-tick shaders over the shared initialize/frame passes.
		TorexGpuSimulation.registerRecipe(
				torex -> torex.selectedSimulation() instanceof TorexVacuum,
				new TorexGpuSimulation.Recipe(
						introGlsl,
						Identifier.fromNamespaceAndPath("ralvetix", "torex/vacuum_tick.comp"),
						indirectGlsl,
						Identifier.fromNamespaceAndPath("ralvetix", "torex/vacuum_effects_tick.comp"),
						TorexGpuSpace::encodeKind, TorexGpuSpace::decodeKind,
						List.of("TOREX_CUSTOM_COLOUR",
								"TOREX_CUSTOM_PREPARE",
								"TOREX_CUSTOM_UPDATE",
								"TOREX_CUSTOM_FINISH"),
						true));

		// Torex type 2 without a selected simulation: own tick shader, base effects tick and kinds.
		TorexGpuSimulation.registerRecipe(
				torex -> torex.selectedSimulation() == null && torex.getTorexType() == 2,
				new TorexGpuSimulation.Recipe(
						introGlsl,
						Identifier.fromNamespaceAndPath("ralvetix", "torex/antimatter_tick.comp"),
						indirectGlsl,
						Identifier.fromNamespaceAndPath("hbm", "torex/effects_tick.comp"),
						TorexGpuSimulation::encodeBaseKind,
						TorexGpuSimulation::decodeBaseKind,
						List.of("TOREX_CUSTOM_COLOUR"),
						true));
	}

	/**
	 * encodeKind and decodeKind must stay mirror images: STARFISH maps to 4, and every other type
	 * goes through the base pair.
	 */
	private static int encodeKind(NukeTorexEntity.TorexType type) {
		if (type == TorexTypesSpace.STARFISH) return 4;
		return TorexGpuSimulation.encodeBaseKind(type);
	}

	private static NukeTorexEntity.TorexType decodeKind(int kind) {
		// Kind 4 is checked before base decoding, so it always comes back as STARFISH.
		if (kind == 4) return TorexTypesSpace.STARFISH;
		return TorexGpuSimulation.decodeBaseKind(kind);
	}
}
