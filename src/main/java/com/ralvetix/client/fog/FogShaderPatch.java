package com.ralvetix.client.fog;

import com.hbm.NuclearTech;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.resources.Identifier;
import net.minecraft.server.packs.resources.Resource;

import org.jspecify.annotations.Nullable;

/**
 * Pack-load patching of the two includes terrain shaders compute fog in. Both patches
 * wrap the includes' own {@code total_fog_value} and reuse its linear ramps, so the mix
 * is the same formula by construction rather than by copied constants.
 */
public final class FogShaderPatch {

	private static final Identifier VANILLA_FOG =
		Identifier.withDefaultNamespace("shaders/include/fog.glsl");
	private static final Identifier SODIUM_FOG =
		Identifier.fromNamespaceAndPath("sodium", "shaders/include/fog.glsl");
	private static final Identifier SODIUM_GLOBALS =
		Identifier.fromNamespaceAndPath("sodium", "shaders/include/globals.glsl");

	// Anchors on the total_fog_value definition; a shape that doesn't match makes the patch abstain.
	private static final Pattern TOTAL = Pattern.compile("\\bfloat\\s+total_fog_value\\s*\\(");

	/**
	 * Each parameter must be exactly "float name", with only whitespace around it. Any qualifier
	 * or other type fails the match.
	 */
	private static final Pattern PARAMETER = Pattern.compile("\\s*float\\s+(\\w+)\\s*");

	private FogShaderPatch() {}

	/** A copy of the files with the fog includes rewritten where their anchors are found. */
	public static Map<Identifier, Resource> patch(Map<Identifier, Resource> files) {
		// The input map stays untouched, and entry order is kept.
		Map<Identifier, Resource> patched = new LinkedHashMap<>(files);

		Resource vanilla = files.get(VANILLA_FOG);
		String fog = vanillaFog(read(vanilla));
		if(fog != null) patched.put(VANILLA_FOG, replaced(vanilla, fog));

		Resource sodiumFog = files.get(SODIUM_FOG);
		Resource sodiumGlobals = files.get(SODIUM_GLOBALS);
		if(sodiumFog != null && sodiumGlobals != null) {
			String terrainFog = sodiumFog(read(sodiumFog));
			// Sodium's fog include reads its uniforms from u_Globals, so the payload members go
			// into that block.
			String globals = appendMembers(read(sodiumGlobals), "u_Globals",
				"    float SpaceTerrainFogDensity;\n    int SpaceTerrainFogFlags;\n");
			if(terrainFog != null && globals != null) {
				patched.put(SODIUM_FOG, replaced(sodiumFog, terrainFog));
				patched.put(SODIUM_GLOBALS, replaced(sodiumGlobals, globals));
			} else {
				// The two Sodium includes are patched together or not at all.
				NuclearTech.LOGGER.warn("Sodium's terrain fog includes ({}, {}) lack the anchors Space's EXP fog patches; terrain keeps their fog", sodiumFog.sourcePackId(), sodiumGlobals.sourcePackId());
			}
		}
		return patched;
	}

	/** The vanilla fog include with the Space members added to its {@code Fog} block and the
	 *  EXP mix prepended to {@code total_fog_value}, or null when an anchor is missing. */
	public static @Nullable String vanillaFog(String source) {
		String block = appendMembers(source, "Fog",
			"    float SpaceFogDensity;\n    int SpaceFogFlags;\n");
		String fog = block == null ? null : wrapTotal(block, "SpaceFogDensity", "SpaceFogFlags");
		if(fog == null) NuclearTech.LOGGER.warn("{} lacks the vanilla Fog block or total_fog_value; Space's EXP fog stays off", VANILLA_FOG);
		return fog;
	}

	/** The Sodium fog include with the EXP mix prepended to its {@code total_fog_value}, or
	 *  null when the anchor is missing. Its payload members are added to Sodium's globals. */
	private static @Nullable String sodiumFog(String source) {
		return wrapTotal(source, "SpaceTerrainFogDensity", "SpaceTerrainFogFlags");
	}

	/** Inserts the members before the closing brace of the named uniform block, or null
	 *  when the block isn't found. */
	private static @Nullable String appendMembers(String source, String block, String members) {
		Matcher open = Pattern.compile("\\buniform\\s+" + block + "\\s*\\{").matcher(source);
		if(!open.find()) return null;
		// The first "}" after the block's opening brace is taken as its end, so the block must
		// hold no inner brace.
		int close = source.indexOf('}', open.end());
		return close < 0 ? null : source.substring(0, close) + members + source.substring(close);
	}

	/** Wraps {@code total_fog_value}'s body with the EXP mix. Requires exactly one
	 *  definition, preceded by a {@code linear_fog_value} call, in the shape
	 *  {@code float total_fog_value(float a, float b, float c, float d, float e, float f)}
	 *  directly followed by the opening brace. */
	private static @Nullable String wrapTotal(String source, String density, String flags) {
		Matcher total = TOTAL.matcher(source);
		// The injected mix calls linear_fog_value, so a call to it must appear before the
		// definition.
		if(!total.find() || source.lastIndexOf("linear_fog_value(", total.start()) < 0) return null;

		int list = total.end();
		int close = source.indexOf(')', list);
		int open = source.indexOf('{', list);
		// Only whitespace may separate ")" from "{". A prototype ending in ";" makes the patch
		// abstain.
		if(close < 0 || open < close || !source.substring(close + 1, open).isBlank()) return null;
		// A second definition or prototype also makes the patch abstain.
		if(total.find()) return null;

		// Parameter names vary per include, so the injected mix reads them from the definition.
		String[] parameters = source.substring(list, close).split(",", -1);
		if(parameters.length != 6) return null;
		String[] names = new String[parameters.length];
		for(int i = 0; i < parameters.length; i++) {
			Matcher name = PARAMETER.matcher(parameters[i]);
			if(!name.matches()) return null;
			names[i] = name.group(1);
		}

		// Arguments: %1 density, %2 flags, %3 to %5 the EXP, EDGE and DARKNESS bits, and %6 to %11
		// the six parameter names. With EXP set, the value is 1 - exp(-density * first parameter);
		// for example, density 0.01 at 100 gives about 0.632. EDGE and DARKNESS can only raise it,
		// through max with the include's own linear ramps.
		String mix = String.format(Locale.ROOT, """

			    if ((%2$s & %3$d) != 0) {
			        float value = 1.0 - exp(-%1$s * %6$s);
			        if ((%2$s & %4$d) != 0) {
			            value = max(value, linear_fog_value(%7$s, %10$s, %11$s));
			        }
			        if ((%2$s & %5$d) != 0) {
			            value = max(value, linear_fog_value(%6$s, %8$s, %9$s));
			        }
			        return value;
			    }
			""", density, flags, TerrainExpFog.EXP, TerrainExpFog.EDGE,
			TerrainExpFog.DARKNESS, names[0], names[1], names[2], names[3], names[4], names[5]);
		// The mix goes right after "{", so it returns before the original body runs. Without the
		// EXP flag, the original body runs unchanged.
		return source.substring(0, open + 1) + mix + source.substring(open + 1);
	}

	private static String read(Resource resource) {
		try (InputStream input = resource.open()) {
			return new String(input.readAllBytes(), StandardCharsets.UTF_8);
		} catch (IOException exception) {
			// Read failures surface unchecked and name the pack that supplied the include.
			throw new UncheckedIOException("Reading " + resource.sourcePackId() + " fog include", exception);
		}
	}

	private static Resource replaced(Resource original, String text) {
		byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
		// The bytes are encoded once, and each open returns a fresh stream over them. The original
		// source and metadata are kept.
		return new Resource(original.source(), () -> new ByteArrayInputStream(bytes), original::metadata);
	}
}
