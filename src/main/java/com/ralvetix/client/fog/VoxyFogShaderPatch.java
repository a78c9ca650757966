/*
 * Rewrites GLSL shader source text. patch uses two regexes to find the fog ramp call and main,
 * inserts the MIX helper just before main, and replaces the ramp call with a call to that helper,
 * which gets the ramp's result and its distance argument. If either anchor is missing, or the ramp
 * comes before main, the source comes back unchanged and a warning is logged.
 */
package com.ralvetix.client.fog;

import com.hbm.NuclearTech;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Load-time patching of Voxy's depth-cutout blit shader. Its linear fog ramp over
 * {@code endParams.x} to {@code endParams.y} is wrapped with the EXP mix, whose density
 * MixinNormalRenderPipeline passes in {@code endParams.w}: zero keeps the ramp, a positive
 * density replaces it, a negative one (darkness ranges combined) takes the larger of both.
 */
public final class VoxyFogShaderPatch {

	// The ramp call: its first two arguments are the fog start and end, the third the distance.
	private static final Pattern RAMP = Pattern.compile(
		"\\b\\w+\\(\\s*endParams\\.x\\s*,\\s*endParams\\.y\\s*,\\s*([^();]+)\\)");
	/**
	 * Matches the start of main's declaration; its start index is where MIX is spliced in.
	 */
	private static final Pattern MAIN = Pattern.compile("\\bvoid\\s+main\\s*\\(");

	/**
	 * With density d, the fog is 1 - exp(-|d| * distance); for example d = 0.01 at distance 100
	 * gives 1 - e^-1, about 0.63.
	 */
	private static final String MIX = """
		float ralvetix_expFog(float linear, float distance) {
		    if (endParams.w == 0.0) return linear;
		    float value = 1.0 - exp(-abs(endParams.w) * distance);
		    return endParams.w < 0.0 ? max(value, linear) : value;
		}

		""";

	private VoxyFogShaderPatch() {}

	/** The source with its fog ramp wrapped, or unchanged when an anchor is missing. */
	public static String patch(String source) {
		Matcher ramp = RAMP.matcher(source);
		Matcher main = MAIN.matcher(source);
		// The mix goes before main, so the ramp must sit after it, inside main.
		if(!ramp.find() || !main.find() || ramp.start() < main.start()) {
			NuclearTech.LOGGER.warn("Voxy's blit shader lacks the fog ramp Space's EXP fog wraps; its LODs keep linear fog");
			return source;
		}
		// Only the first ramp match is wrapped: f(endParams.x, endParams.y, dist) becomes
		// ralvetix_expFog(f(endParams.x, endParams.y, dist), dist).
		String wrapped = "ralvetix_expFog(" + ramp.group() + ", " + ramp.group(1).strip() + ")";
		// The result runs as: text before main, MIX, main up to the ramp, the wrapped call, then
		// the rest unchanged.
		return source.substring(0, main.start()) + MIX + source.substring(main.start(), ramp.start())
			+ wrapped + source.substring(ramp.end());
	}
}
