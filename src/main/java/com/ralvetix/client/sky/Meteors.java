/*
 * Keeps a per-level list of shooting stars, reached by casting the client level to SkyWeather.
 * Each client tick, tick() drops expired meteors and, in dimensions where BodyReach says meteors
 * strike, starts one with a one-in-200 chance. render() reads the same list and draws each meteor
 * as one additive quad on a dome of radius 100, from a tail six ticks behind the head up to the
 * head itself. Only tick() removes meteors, so the list grows stale if tick stops being called.
 */
package com.ralvetix.client.sky;

import com.ralvetix.dim.BodyReach;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.util.RandomSource;

import org.joml.Vector3f;

/** Shooting stars over bodies that meteors strike: a few a minute, each a short glowing streak. */
public final class Meteors {

	/** One in this many ticks starts a meteor. */
	private static final int CHANCE = 200;
	/**
	 * Radius of the sphere the meteors move on.
	 */
	private static final float DOME = 100F;
	/**
	 * How many ticks behind the head the tail's end lies.
	 */
	private static final float TAIL = 6F;

	/** A streak across the sky, in degrees and degrees per tick from the game time it appeared. */
	public record Meteor(long born, int life, float yaw, float pitch, float yawSpeed, float pitchSpeed) {}

	private Meteors() {}

	static void tick(Minecraft mc) {
		ClientLevel level = mc.level;
		if(level == null) return;
		List<Meteor> meteors = ((SkyWeather) level).ralvetix$meteors();
		long now = level.getGameTime();
		// A meteor is removed once its age exceeds its life, which is 10 to 29 ticks.
		meteors.removeIf(m -> now - m.born() > m.life());
		RandomSource rand = level.getRandom();
		if(BodyReach.meteorsStrike(level.dimension()) && rand.nextInt(CHANCE) == 0) {
			// Starts 20 to 80 degrees above the horizon and drifts -2 to 2 degrees a tick
			// sideways. Its pitch speed of -0.5 to -1.5 degrees a tick always makes it fall.
			meteors.add(new Meteor(now, 10 + rand.nextInt(20), rand.nextFloat() * 360F, 20F + rand.nextFloat() * 60F,
					(rand.nextFloat() - .5F) * 4F, -.5F - rand.nextFloat()));
		}
	}

	static void render(SkyDraws draws, PoseStack pose, ClientLevel level, float partialTick) {
		List<Meteor> meteors = ((SkyWeather) level).ralvetix$meteors();
		if(meteors.isEmpty()) return;
		VertexConsumer buffer = draws.draw(SkyPipelines.BEAM_ADDITIVE, pose, 1F, 1F, 1F, 1F, null);
		float now = level.getGameTime() + partialTick;
		for(Meteor m : meteors) {
			float age = now - m.born();
			Vector3f head = point(m, age);
			// The clamp holds a young meteor's tail at its starting point instead of running
			// backward along its path.
			Vector3f tail = point(m, Math.max(age - TAIL, 0F));
			// The streak is widened across its own path and along the view, so it faces the player.
			Vector3f side = new Vector3f(head).sub(tail).cross(head).normalize(.25F);
			// Fades in over the first quarter of its life and out over the rest.
			float a = Math.min(age * 4F / m.life(), 1F) * Math.max(1F - age / m.life(), 0F);
			// The tail corners have zero alpha, so the streak fades along its length from the head
			// back.
			buffer.addVertex(tail.x - side.x, tail.y - side.y, tail.z - side.z).setColor(1F, .6F, .3F, 0F);
			buffer.addVertex(tail.x + side.x, tail.y + side.y, tail.z + side.z).setColor(1F, .6F, .3F, 0F);
			buffer.addVertex(head.x + side.x, head.y + side.y, head.z + side.z).setColor(1F, 1F, .9F, a);
			buffer.addVertex(head.x - side.x, head.y - side.y, head.z - side.z).setColor(1F, 1F, .9F, a);
		}
	}

	private static Vector3f point(Meteor m, float age) {
		double yaw = Math.toRadians(m.yaw() + m.yawSpeed() * age);
		double pitch = Math.toRadians(m.pitch() + m.pitchSpeed() * age);
		// Spherical coordinates: pitch 90 points straight up along y, and yaw 0 at pitch 0 points
		// along z.
		return new Vector3f((float) (Math.cos(pitch) * Math.sin(yaw)), (float) Math.sin(pitch), (float) (Math.cos(pitch) * Math.cos(yaw))).mul(DOME);
	}
}
