/*
 * Builds a fixed table from solar system bodies to their bedrock ore types once, at class load,
 * and answers lookups from it in three ways: by body, as a sample base-grade stack, and through
 * the resolver the excavator's level lookup uses. The resolver matches a level's CelestialBody
 * against the bodies in the table, so a level whose body has no entry gets null.
 */
package com.ralvetix.items.special;

import com.hbm.inventory.material.Material;
import com.hbm.inventory.material.Materials;
import com.hbm.items.special.BedrockOreNewItem;
import com.hbm.items.special.BedrockOreNewItem.BedrockOreOutput;
import com.ralvetix.dim.CelestialBody;
import com.ralvetix.dim.SolarSystem;
import com.ralvetix.inventory.material.MatsSpace;

import java.util.EnumMap;
import java.util.Map;

import net.minecraft.world.item.ItemStack;

import org.jspecify.annotations.Nullable;

/**
 * The bedrock ore each body yields to the excavator. Kerbin keeps the base mod's ores; bodies
 * without an entry yield none of their own.
 */
public final class CelestialBedrockOre {

	/**
	 * An EnumMap, so install iterates in the enum's declaration order, and each body holds at most
	 * one entry; a second add for the same body would replace the first.
	 */
	private static final Map<SolarSystem.Body, CelestialBedrockOreType> TYPES = new EnumMap<>(SolarSystem.Body.class);

	static {
		add(SolarSystem.Body.MUN, "light", MatsSpace.MAT_NICKEL, MatsSpace.MAT_ZINC, Materials.IRON, MatsSpace.MAT_GALLIUM);
		add(SolarSystem.Body.MINMUS, "crystal", MatsSpace.MAT_GALLIUM, MatsSpace.MAT_ZINC, MatsSpace.MAT_NICKEL, Materials.LANTHANUM);
		add(SolarSystem.Body.DUNA, "heavy", Materials.IRON, MatsSpace.MAT_NICKEL, MatsSpace.MAT_ZINC, MatsSpace.MAT_HAFNIUM);
		add(SolarSystem.Body.IKE, "heavy", MatsSpace.MAT_NICKEL, Materials.IRON, MatsSpace.MAT_ZINC, MatsSpace.MAT_HAFNIUM);
		add(SolarSystem.Body.DRES, "australium", MatsSpace.MAT_TASMANITE, MatsSpace.MAT_AYERITE, MatsSpace.MAT_NICKEL, MatsSpace.MAT_IRIDIUM);
		add(SolarSystem.Body.EVE, "rare", Materials.LANTHANUM, MatsSpace.MAT_GALLIUM, MatsSpace.MAT_ZINC, MatsSpace.MAT_HAFNIUM);
		add(SolarSystem.Body.MOHO, "dense", MatsSpace.MAT_IRIDIUM, MatsSpace.MAT_HAFNIUM, MatsSpace.MAT_NICKEL, Materials.IRON);
	}

	private CelestialBedrockOre() {}

	/** The primary output comes in threes, each byproduct alone. */
	private static void add(SolarSystem.Body body, String suffix, Material primary, Material acid, Material solvent, Material rad) {
		// For example, MUN gets nickel at 3, then zinc, iron and gallium at 1 each, under the
		// suffix "light".
		TYPES.put(body, new CelestialBedrockOreType(body, suffix, new BedrockOreOutput(primary, 3),
				new BedrockOreOutput(acid, 1), new BedrockOreOutput(solvent, 1), new BedrockOreOutput(rad, 1)));
	}

	public static @Nullable CelestialBedrockOreType get(SolarSystem.Body body) {
		return TYPES.get(body);
	}

	/** Base-grade ore of the body's type, as the excavator drills it there. */
	public static ItemStack sample(SolarSystem.Body body) {
		CelestialBedrockOreType type = TYPES.get(body);
		// Bodies absent from the table, such as Kerbin, give ItemStack.EMPTY.
		return type == null ? ItemStack.EMPTY : BedrockOreNewItem.make(BedrockOreNewItem.BedrockOreGrade.BASE, type);
	}

	/** Lets the excavator drill each body's own ore instead of the base mod's. */
	public static void install() {
		BedrockOreNewItem.LEVEL_KIND.install("ralvetix", level -> {
			CelestialBody body = CelestialBody.getBody(level);
			for (SolarSystem.Body type : TYPES.keySet()) {
				// The comparison is by identity: the level's CelestialBody must be the very
				// instance a SolarSystem.Body returns from getBody, and the first match in enum
				// order wins.
				if (type.getBody() == body) return TYPES.get(type);
			}
			// Levels whose body has no table entry resolve to null.
			return null;
		});
	}
}
