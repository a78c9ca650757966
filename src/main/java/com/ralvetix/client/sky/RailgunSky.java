package com.ralvetix.client.sky;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.resources.Identifier;

/** Orbital railgun drawn in the sky. */
public final class RailgunSky {

	private static final Identifier TEXTURE = Identifier.parse("ralvetix:textures/models/railgun_main.png");
	private static final SkyMesh BODY = SkyMesh.obj(Identifier.parse("ralvetix:models/railgun_main.obj"));

	private RailgunSky() {}

	/** Draws the railgun at 5x scale, offset by values derived from {@code frequency} and clamped to +-50,
	 * then clears depth. */
	public static void render(SkyDraws draws, PoseStack pose, long frequency) {
		pose.pushPose();
		pose.scale(5, 5, 5);

		// The last digit of frequency sets x and the tens digit sets y, each from -10 to 8. For
		// example, 12345 gives time 12, x 0 and y -2, which translates to (18, -34). A negative
		// frequency gives negative remainders.
		double time = Math.round(frequency / 1_000D);
		double x = ((frequency % 10L) - 5L) * 2L;
		double y = (((frequency / 10L) % 10L) - 5L) * 2L;

		pose.translate(Math.min(Math.max(-time + 30D + x, -50D), 50D), Math.min(Math.max(-time - 20D + y, -50D), 50D), 20D);
		pose.rotate(Axis.ZP.rotationDegrees(-90));

		draws.mesh(BODY, SkyPipelines.RAILGUN_BODY, pose, SkyDraws.IDENTITY, 1F, 1F, 1F, 1F, TEXTURE);
		// Clears depth so the railgun does not occlude sky elements drawn after it.
		draws.clearDepth();

		pose.popPose();
	}
}
