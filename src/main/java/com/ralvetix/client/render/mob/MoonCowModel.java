/*
 * Reuses the cow's layer definitions, unchanged for the adult and with the baby transform for the
 * calf, and exposes the inherited head part so a layer drawn after the body can follow it.
 */
package com.ralvetix.client.render.mob;

import net.minecraft.client.model.CowModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.builders.LayerDefinition;

/**
 * The moon cow's body, a plain cow's, with its head open to the helmet layer that follows it.
 */
public class MoonCowModel extends CowModel {

	public MoonCowModel(ModelPart root) {
		super(root);
	}

	public static LayerDefinition adult() {
		return CowModel.createBodyLayer();
	}

	/** The calf: the cow's layer shrunk the way vanilla shrinks its young. */
	public static LayerDefinition baby() {
		return CowModel.createBodyLayer().apply(CowModel.BABY_TRANSFORMER);
	}

	public ModelPart head() {
		return head;
	}
}
