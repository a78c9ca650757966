/*
 * Wires up the client side of the space mobs in two ways: classic entity renderers and Flywheel
 * instanced visuals. Both draw the OBJ mobs from the same ObjMobRig constants. Each rig bundles a
 * memoized mesh, an ordered texture list, a function from entity to texture index, per-group
 * texture overrides, a root pose and a list of animated mesh groups. The part poses are small
 * Matrix4f lambdas built from shared helpers: a walk-cycle sine wave, head turns about a pivot
 * point, cumulative yaw chains for tails, and a two-bone leg solver. The rig constants are built
 * during class initialization, after the phase and yaw tables they read.
 */
package com.ralvetix.client.render.mob;

import com.google.common.base.Suppliers;
import com.hbm.client.ClientRegistry;
import com.hbm.client.VanishedEntities;
import com.hbm.client.model.Meshes;
import com.hbm.client.render.BulletMK4Renderer;
import com.hbm.client.render.CreeperUniversalRenderer;
import com.hbm.client.render.flywheel.FlywheelResources;
import com.hbm.client.render.flywheel.MobObjVisual;
import com.hbm.client.render.flywheel.MobVisuals;
import com.hbm.client.render.flywheel.ObjEntityVisual;
import com.hbm.items.weapon.sedna.factory.LegoClient;
import com.hbm.render.loader.HFRWavefrontObject;
import com.ralvetix.entity.MobEntitiesSpace;
import com.ralvetix.entity.mob.DepthSquidEntity;
import com.ralvetix.entity.mob.MobWeaponsSpace;
import com.ralvetix.entity.mob.ScrapFishEntity;
import com.ralvetix.entity.mob.ScutterfishEntity;
import com.ralvetix.entity.mob.ScuttlecrabEntity;
import com.ralvetix.entity.mob.SifterEelEntity;
import com.ralvetix.entity.mob.TankbotEntity;
import com.ralvetix.entity.mob.WarBehemothEntity;

import dev.engine_room.flywheel.lib.visualization.SimpleEntityVisualizer;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Predicate;
import java.util.function.Supplier;

import net.minecraft.resources.Identifier;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;

import org.joml.Matrix4f;

/** Client-side renderer and Flywheel visual registrations for the space mobs. */
public final class MobRenders {
	/**
	 * Pairs each entity type with a renderer factory. The fish, crab, squid and robot types all go
	 * through ObjMobRenderer with their rig, while the flesh creeper reuses the universal creeper
	 * renderer with its own texture and a scale of 1.
	 */
	public static void registerEntityRenderers(ClientRegistry.EntityRendererRegistrar reg) {
		reg.accept(MobEntitiesSpace.CREEPER_FLESH.get(), context -> new CreeperUniversalRenderer(
				context, space("textures/entity/creeper_flesh.png"), 1f));
		reg.accept(MobEntitiesSpace.MOON_COW.get(), MoonCowRenderer::new);
		reg.accept(MobEntitiesSpace.SCUTTERFISH.get(), context -> new ObjMobRenderer<>(context, SCUTTERFISH_RIG));
		reg.accept(MobEntitiesSpace.SCRAP_FISH.get(), context -> new ObjMobRenderer<>(context, SCRAP_FISH_RIG));
		reg.accept(MobEntitiesSpace.SIFTER_EEL.get(), context -> new ObjMobRenderer<>(context, SIFTER_EEL_RIG));
		reg.accept(MobEntitiesSpace.SCUTTLECRAB.get(), context -> new ObjMobRenderer<>(context, SCUTTLECRAB_RIG));
		reg.accept(MobEntitiesSpace.DEPTH_SQUID.get(), context -> new ObjMobRenderer<>(context, DEPTH_SQUID_RIG));
		reg.accept(MobEntitiesSpace.TANKBOT.get(), context -> new ObjMobRenderer<>(context, TANKBOT_RIG));
		reg.accept(MobEntitiesSpace.WAR_BEHEMOTH.get(), context -> new ObjMobRenderer<>(context, WAR_BEHEMOTH_RIG));
	}

	public static void registerBulletDrawers() {
		BulletMK4Renderer.setRenderer(MobWeaponsSpace.R762_AP_STILL, LegoClient.RENDER_AP_BULLET);
	}

	/**
	 * Registers Flywheel visuals for the flesh creeper and for every type that uses
	 * ObjMobRenderer. The moon cow gets no visual here, so MoonCowRenderer alone draws it.
	 */
	public static void registerVisualizers() {
		MobVisuals.creeper(MobEntitiesSpace.CREEPER_FLESH.get(), () -> space("textures/entity/creeper_flesh.png"), 1f);
		visualize(MobEntitiesSpace.SCUTTERFISH.get(), SCUTTERFISH_RIG);
		visualize(MobEntitiesSpace.SCRAP_FISH.get(), SCRAP_FISH_RIG);
		visualize(MobEntitiesSpace.SIFTER_EEL.get(), SIFTER_EEL_RIG);
		visualize(MobEntitiesSpace.SCUTTLECRAB.get(), SCUTTLECRAB_RIG);
		visualize(MobEntitiesSpace.DEPTH_SQUID.get(), DEPTH_SQUID_RIG);
		visualize(MobEntitiesSpace.TANKBOT.get(), TANKBOT_RIG);
		visualize(MobEntitiesSpace.WAR_BEHEMOTH.get(), WAR_BEHEMOTH_RIG);
	}

	/**
	 * Hooks a visual factory to the type. The same not-vanished predicate goes into every skin
	 * spec and into skipVanillaRender.
	 */
	private static <T extends LivingEntity> void visualize(EntityType<T> type, ObjMobRig<T> rig) {
		// One prepared batch per skin, built once Flywheel resources are initialized
		Predicate<T> drawn = entity -> !VanishedEntities.isVanished(entity);
		List<MobObjVisual.Prepared<T>> prepared = new ArrayList<>();
		// Batches are added in skin index order, so list slot i holds skin i. The factory below
		// reads this list, so visuals for the type can only be created after this callback has
		// run; before that, get() finds an empty list.
		FlywheelResources.onInitialize(() -> {
			for (int i = 0; i < rig.skins().size(); i++) prepared.add(MobObjVisual.prepare(rig.spec(i, drawn)));
		});
		// Each new visual picks its batch with the rig's skin function, whose result must be below
		// skins().size(); a scrap fish whose enum ordinal is 2 takes the third batch.
		SimpleEntityVisualizer.builder(type)
				.factory((ctx, entity, partialTick) -> new MobObjVisual<>(
						ctx, entity, partialTick, prepared.get(rig.skin().applyAsInt(entity))))
				.skipVanillaRender(drawn).apply();
	}

	/**
	 * Parallel tables for the eel's yaw chain: entry i gives link i's phase offset in units of pi
	 * and its swing in degrees. They are declared before the rig fields because static fields
	 * initialize in source order and yawChain captures the array reference when a rig is built;
	 * declared later, they would be captured as null.
	 */
	private static final double[] EEL_PHASE = {0.2, 0.4, 0.6, 0.9, 1.2, 1.5, 1.9};
	private static final double[] EEL_YAW = {10, -2, -2, -6, -4, -6, -5};
	/**
	 * Same layout for the scrap fish; three entries cover its longest chain, the three-link tail
	 * fin.
	 */
	private static final double[] SCRAP_PHASE = {0.6, 0.8, 1.0};
	private static final double[] SCRAP_YAW = {10, 6, 4};
	/**
	 * Built once at class load and shared by the ObjMobRenderer factories and the Flywheel
	 * visuals.
	 */
	private static final ObjMobRig<ScutterfishEntity> SCUTTERFISH_RIG = scutterfish();
	private static final ObjMobRig<ScrapFishEntity> SCRAP_FISH_RIG = scrapFish();
	private static final ObjMobRig<SifterEelEntity> SIFTER_EEL_RIG = sifterEel();
	private static final ObjMobRig<ScuttlecrabEntity> SCUTTLECRAB_RIG = scuttlecrab();
	private static final ObjMobRig<DepthSquidEntity> DEPTH_SQUID_RIG = depthSquid();
	private static final ObjMobRig<TankbotEntity> TANKBOT_RIG = tankbot();
	private static final ObjMobRig<WarBehemothEntity> WAR_BEHEMOTH_RIG = warBehemoth();

	private static Identifier space(String path) {
		return Identifier.fromNamespaceAndPath("ralvetix", path);
	}

	/**
	 * The OBJ is parsed on the first get() and cached, so nothing loads until a rig is first
	 * drawn, and nothing loads twice.
	 */
	private static Supplier<HFRWavefrontObject> mesh(String name) {
		return Suppliers.memoize(() -> Meshes.load(space("models/mobs/" + name + ".obj")));
	}

	/**
	 * Derives one texture per enum constant in declaration order, so a list index equals the
	 * constant's ordinal, which is what the rigs' skin functions return. For the nested enum
	 * ScrapFish, a constant X yields textures/entity/scrapfish_x.png. Locale.ROOT keeps the
	 * lowercasing the same in every user locale.
	 */
	private static <E extends Enum<E>> List<Identifier> skins(Class<E> type) {
		List<Identifier> skins = new ArrayList<>();
		for (E skin : type.getEnumConstants()) {
			skins.add(space("textures/entity/" + type.getSimpleName().toLowerCase(Locale.ROOT) + "_"
					+ skin.name().toLowerCase(Locale.ROOT) + ".png"));
		}
		return List.copyOf(skins);
	}

	private static float rad(double degrees) { return (float) Math.toRadians(degrees); }

	private static float bodyYaw(LivingEntity entity, float partialTick) {
		// rotLerp interpolates along the shorter way round, so a turn across the 180/-180 seam
		// does not spin the model.
		return Mth.rotLerp(partialTick, entity.yBodyRotO, entity.yBodyRot);
	}

	// Faces the body yaw and tips the mob sideways up to 90 degrees while it is dying
	private static void corpse(Matrix4f pose, LivingEntity entity, float partialTick) {
		// Turning by 180 minus the yaw makes the model's front face the way the body points.
		pose.rotateY((180f - bodyYaw(entity, partialTick)) * Mth.DEG_TO_RAD);
		if (entity.deathTime > 0) {
			// At deathTime 6 and partialTick 0: (5 / 20) * 1.6 = 0.4, and its square root is about
			// 0.63, so the mob tips about 57 degrees. From 12.5 elapsed ticks the value reaches 1,
			// and min holds it at a full 90 degrees.
			float fall = Mth.sqrt((entity.deathTime + partialTick - 1f) / 20f * 1.6f);
			pose.rotateZ(Math.min(fall, 1f) * 90f * Mth.DEG_TO_RAD);
		}
	}

	/**
	 * Root pose for the fish, eel and crab: the dying turn from corpse, then a lift of 1/128
	 * upward.
	 */
	private static <T extends LivingEntity> ObjEntityVisual.Pose<T> upright() {
		return (pose, entity, partialTick) -> {
			corpse(pose, entity, partialTick);
			pose.translate(0f, 0.0078125f, 0f);
		};
	}

	/**
	 * Like upright but with an extra half turn about Y before the lift; the tank robot and
	 * behemoth roots build on it.
	 */
	private static void turned(Matrix4f pose, LivingEntity entity, float partialTick) {
		corpse(pose, entity, partialTick);
		pose.rotateY(Mth.PI);
		pose.translate(0f, 0.0078125f, 0f);
	}

	// Walk-cycle sample wave with a per-limb phase offset in pi radians
	private static double cycle(LivingEntity entity, float partialTick, float rate, double phase) {
		// The modulo keeps the angle within one period before the phase shift. Phase 0.5 lags
		// phase 0 by a quarter cycle, and phase 1 gives the inverted wave, since sin(a - pi) =
		// -sin a. Results lie in [-1, 1], and callers scale them to degrees.
		float limb = entity.walkAnimation.position(partialTick) * rate;
		return Math.sin(limb % (Math.PI * 2) - Math.PI * phase);
	}

	/**
	 * Turns a group by the head's pitch and by its yaw relative to the body, about the pivot (x,
	 * y, z). The translate pair moves that point to the origin for the rotations and back again.
	 * Groups that share a pivot, like the eel's head and jaw, move as one.
	 */
	private static <T extends LivingEntity> MobObjVisual.Part<T> head(String group, float x, float y, float z) {
		return MobObjVisual.Part.at(group, (pose, entity, partialTick) -> {
			float netHeadYaw = Mth.rotLerp(partialTick, entity.yHeadRotO, entity.yHeadRot)
					- bodyYaw(entity, partialTick);
			pose.translate(x, y, z);
			pose.rotateX(entity.getXRot(partialTick) * Mth.DEG_TO_RAD);
			pose.rotateY(netHeadYaw * Mth.DEG_TO_RAD);
			pose.translate(-x, -y, -z);
		});
	}

	/**
	 * Rate speeds the wave up relative to walking distance; a negative degrees value mirrors the
	 * swing for the opposite side.
	 */
	private static <T extends LivingEntity> MobObjVisual.Part<T> rollZ(
			String group, float rate, double phase, double degrees) {
		return MobObjVisual.Part.at(group, (pose, entity, partialTick) ->
				pose.rotateZ(rad(cycle(entity, partialTick, rate, phase) * degrees)));
	}

	private static <T extends LivingEntity> MobObjVisual.Part<T> pitchX(String group, double phase, double degrees) {
		return MobObjVisual.Part.at(group, (pose, entity, partialTick) ->
				pose.rotateX(rad(cycle(entity, partialTick, 1f, phase) * degrees)));
	}

	/**
	 * Applies the first links entries of the tables one after another, so each segment bends by
	 * every link ahead of it and the tail end curls furthest. For the eel's Body2, with two links,
	 * that is a 10-degree swing at phase 0.2 followed by a -2-degree swing at phase 0.4. links
	 * must not exceed the table length.
	 */
	private static <T extends LivingEntity> MobObjVisual.Part<T> yawChain(
			String group, double[] phase, double[] degrees, int links) {
		return MobObjVisual.Part.at(group, (pose, entity, partialTick) -> {
			for (int i = 0; i < links; i++)
				pose.rotateY(rad(cycle(entity, partialTick, 1f, phase[i]) * degrees[i]));
		});
	}

	private static ObjMobRig<ScutterfishEntity> scutterfish() {
		// Shared by the meaty tail and its thin tip; the tip adds its own later pitch on top, so
		// it lags and bends past the thicker part.
		ObjEntityVisual.Pose<ScutterfishEntity> tail = (pose, entity, partialTick) -> {
			pose.rotateZ(rad(cycle(entity, partialTick, 1f, 0.2) * 10));
			pose.rotateX(rad(cycle(entity, partialTick, 1f, 0.4) * -5));
		};
		// Left and right fins pair with opposite signs, and each pair further back lags 0.2 pi
		// behind the one ahead.
		List<MobObjVisual.Part<ScutterfishEntity>> parts = List.of(
				MobObjVisual.Part.of("body"), head("head", 0f, 0f, 0f),
				rollZ("leftfin1", 1f, 0, 20), rollZ("rightfin1", 1f, 0, -20),
				rollZ("leftfin2", 1f, 0.2, 20), rollZ("rightfin2", 1f, 0.2, -20),
				rollZ("leftfin3", 1f, 0.4, 20), rollZ("rightfin3", 1f, 0.4, -20),
				MobObjVisual.Part.at("tailmeat", tail),
				MobObjVisual.Part.at("tailthin", (pose, entity, partialTick) -> {
					tail.apply(pose, entity, partialTick);
					pose.rotateX(rad(cycle(entity, partialTick, 1f, 0.6) * -5));
				}));
		// Only one texture exists and the skin function always returns 0, so the single prepared
		// batch is used.
		return new ObjMobRig<>(mesh("scutterfish"),
				List.of(space("textures/entity/scutterfish.png")), entity -> 0, Map.of(), upright(), parts, 0.3f);
	}

	private static ObjMobRig<ScrapFishEntity> scrapFish() {
		List<MobObjVisual.Part<ScrapFishEntity>> parts = List.of(
				MobObjVisual.Part.of("Body"), head("Head", 0f, 0f, -0.3125f),
				pitchX("FinL", 0, 20), pitchX("FinR", 0, -20),
				pitchX("VentralFL", 0.2, 20), pitchX("VentralFR", 0.2, -20),
				pitchX("VentralBL", 0.4, 20), pitchX("VentralBR", 0.4, -20),
				yawChain("Dorsal", SCRAP_PHASE, SCRAP_YAW, 1),
				yawChain("Tail", SCRAP_PHASE, SCRAP_YAW, 2),
				yawChain("TailFin", SCRAP_PHASE, SCRAP_YAW, 3));
		// The skin function returns the entity's enum ordinal, which indexes the list that skins()
		// built from the same enum.
		return new ObjMobRig<>(mesh("scrapfish"), skins(ScrapFishEntity.ScrapFish.class),
				entity -> entity.getEnum().ordinal(), Map.of(), upright(), parts, 0.5f);
	}

	private static ObjMobRig<SifterEelEntity> sifterEel() {
		// Segments farther back take longer yaw chains, up to all seven links for the tail.
		List<MobObjVisual.Part<SifterEelEntity>> parts = List.of(
				head("Head", 0f, 0f, -0.5f), head("Jaw", 0f, 0f, -0.5f),
				pitchX("FinL", 0, 20), pitchX("FinR", 0, -20), MobObjVisual.Part.of("Body1"),
				yawChain("Dorsal1", EEL_PHASE, EEL_YAW, 2), yawChain("Body2", EEL_PHASE, EEL_YAW, 2),
				yawChain("Dorsal2", EEL_PHASE, EEL_YAW, 3), yawChain("Dorsal3", EEL_PHASE, EEL_YAW, 3),
				yawChain("Body3", EEL_PHASE, EEL_YAW, 4), yawChain("Ventral1", EEL_PHASE, EEL_YAW, 4),
				yawChain("Ventral2", EEL_PHASE, EEL_YAW, 4), yawChain("Ventral3", EEL_PHASE, EEL_YAW, 4),
				yawChain("Dorsal4", EEL_PHASE, EEL_YAW, 5), yawChain("Ventral4", EEL_PHASE, EEL_YAW, 5),
				yawChain("Body4", EEL_PHASE, EEL_YAW, 5), yawChain("Body5", EEL_PHASE, EEL_YAW, 6),
				yawChain("Body6", EEL_PHASE, EEL_YAW, 6), yawChain("Tail", EEL_PHASE, EEL_YAW, 7));
		return new ObjMobRig<>(mesh("siftereel"), skins(SifterEelEntity.SifterEel.class),
				entity -> entity.getEnum().ordinal(), Map.of(), upright(), parts, 0.5f);
	}

	private static ObjMobRig<ScuttlecrabEntity> scuttlecrab() {
		// Each eye pivots at its own position, so it turns in place with the head. The legs run
		// the wave six times faster than walking, each leg further back on a side lags 0.4 pi, and
		// the right side starts 0.4 pi later with the opposite sign.
		List<MobObjVisual.Part<ScuttlecrabEntity>> parts = List.of(
				MobObjVisual.Part.of("Body"),
				head("EyeL", -0.125f, 0.5625f, -0.3125f), head("EyeR", 0.125f, 0.5625f, -0.3125f),
				MobObjVisual.Part.of("ClawL"), MobObjVisual.Part.of("ClawR"),
				rollZ("LegL1", 6f, 0, 8), rollZ("LegL2", 6f, 0.4, 8),
				rollZ("LegL3", 6f, 0.8, 8), rollZ("LegL4", 6f, 1.2, 8),
				rollZ("LegR1", 6f, 0.4, -8), rollZ("LegR2", 6f, 0.8, -8),
				rollZ("LegR3", 6f, 1.2, -8), rollZ("LegR4", 6f, 1.6, -8));
		return new ObjMobRig<>(mesh("scuttlecrab"), skins(ScuttlecrabEntity.Scuttlecrab.class),
				entity -> entity.getEnum().ordinal(), Map.of(), upright(), parts, 0.5f);
	}

	private static ObjMobRig<DepthSquidEntity> depthSquid() {
		List<MobObjVisual.Part<DepthSquidEntity>> parts = new ArrayList<>();
		parts.add(MobObjVisual.Part.of("Body"));
		// The fins flap about X with a lag and swing about Y in opposite directions on the two
		// sides.
		parts.add(MobObjVisual.Part.at("FinL", (pose, entity, partialTick) -> {
			pose.rotateX(rad(cycle(entity, partialTick, 1f, 0.4) * 20));
			pose.rotateY(rad(cycle(entity, partialTick, 1f, 0) * 10));
		}));
		parts.add(MobObjVisual.Part.at("FinR", (pose, entity, partialTick) -> {
			pose.rotateX(rad(cycle(entity, partialTick, 1f, 0.4) * 20));
			pose.rotateY(rad(cycle(entity, partialTick, 1f, 0) * -10));
		}));
		// Eight tentacles share the T0 group, each turned 45 degrees further and swung about the pivot at -0.9
		for (int i = 0; i < 8; i++) {
			// yaw is computed outside the lambda so each copy captures its own angle; the copy for
			// i = 3 sits at -135 degrees.
			float yaw = i * -45f * Mth.DEG_TO_RAD;
			parts.add(MobObjVisual.Part.at("T0", (pose, entity, partialTick) -> {
				pose.translate(0f, -0.9f, 0f);
				pose.rotateY(yaw);
				// The interpolated tentacle angle reaches rotateX with no degree conversion, so it
				// is taken as radians.
				pose.rotateX(Mth.lerp(partialTick, entity.oldTentacleAngle, entity.tentacleAngle));
				pose.translate(0f, 0.9f, 0f);
			}));
		}
		ObjEntityVisual.Pose<DepthSquidEntity> body = (pose, entity, partialTick) -> {
			corpse(pose, entity, partialTick);
			// Scaling X and Y by -1 turns the model half round about Z, so the squid is flipped
			// before it is lowered and pitched by its interpolated body angle.
			pose.scale(-1f, -1f, 1f);
			pose.translate(0f, -0.5078125f, 0f);
			pose.rotateX(Mth.lerp(partialTick, entity.xBodyRotO, entity.xBodyRot) * Mth.DEG_TO_RAD);
		};
		return new ObjMobRig<>(mesh("depthsquid"), skins(DepthSquidEntity.DepthSquid.class),
				entity -> entity.getEnum().ordinal(), Map.of(), body, List.copyOf(parts), 0.5f);
	}

	private static ObjMobRig<TankbotEntity> tankbot() {
		ObjEntityVisual.Pose<TankbotEntity> baseLayer = (pose, entity, partialTick) -> {
			turned(pose, entity, partialTick);
			// The mesh is drawn at double size on top of the half-turned base.
			pose.scale(2f);
		};
		ObjEntityVisual.Pose<TankbotEntity> front2 = (pose, entity, partialTick) -> {
			// The yaw swings between 0 and 20 degrees, since the wave term spans -10 to 10.
			pose.rotateY(rad(10 - cycle(entity, partialTick, 1f, 0.75) * 10));
			pose.rotateZ(rad(cycle(entity, partialTick, 1f, 1) * -2));
		};
		ObjEntityVisual.Pose<TankbotEntity> front1 = (pose, entity, partialTick) -> {
			// The two waves, at phases 1 and 0.75, sit a quarter cycle apart; this swing is reused
			// for the back1 legs.
			double cy2 = cycle(entity, partialTick, 1f, 1), cy3 = cycle(entity, partialTick, 1f, 0.75);
			pose.rotateY(rad(cy3 - cy2 * 10));
			pose.rotateZ(rad(cy2 - cy3 * -2));
		};
		ObjEntityVisual.Pose<TankbotEntity> back2 = (pose, entity, partialTick) -> {
			double cy2 = cycle(entity, partialTick, 1f, 1);
			pose.rotateY(rad(cy2 - cycle(entity, partialTick, 1f, 0.75) * 5));
			pose.rotateX(rad(cy2 * 2));
		};
		// The head and both barrel groups turn together by the head yaw minus the target yaw, with
		// a further -90 degrees.
		ObjEntityVisual.Pose<TankbotEntity> turret = (pose, entity, partialTick) ->
				pose.rotateY((Mth.rotLerp(partialTick, entity.yHeadRotO, entity.yHeadRot)
						- entity.headTargetYaw(partialTick) - 90f) * Mth.DEG_TO_RAD);
		List<MobObjVisual.Part<TankbotEntity>> parts = new ArrayList<>();
		parts.add(MobObjVisual.Part.of("body"));
		// Each leg set pivots at x 0.25, y 0.625 and its own z. The two back sets share a z of
		// 0.9375 and differ only in their swing.
		tankLegs(parts, "front2", 0.0625f, front2);
		tankLegs(parts, "front1", 0.4375f, front1);
		tankLegs(parts, "back1", 0.9375f, front1);
		tankLegs(parts, "back2", 0.9375f, back2);
		parts.add(MobObjVisual.Part.at("head", turret));
		parts.add(MobObjVisual.Part.at("barrelbottom", turret));
		parts.add(MobObjVisual.Part.at("barreltop", turret));
		return new ObjMobRig<>(mesh("tankbot"), List.of(space("textures/entity/robtex.png")), entity -> 0,
				Map.of(), baseLayer, List.copyOf(parts), 0f);
	}

	// The foot, leg and knee groups of one leg all swing about the same pivot
	private static void tankLegs(List<MobObjVisual.Part<TankbotEntity>> parts, String leg, float z,
			ObjEntityVisual.Pose<TankbotEntity> swing) {
		// Adds three parts per call, named leg then joint, such as front2foot, front2leg and
		// front2knee.
		for (String joint : List.of("foot", "leg", "knee")) {
			parts.add(MobObjVisual.Part.at(leg + joint, (pose, entity, partialTick) -> {
				pose.translate(0.25f, 0.625f, z);
				swing.apply(pose, entity, partialTick);
				pose.translate(-0.25f, -0.625f, -z);
			}));
		}
	}

	private static ObjMobRig<WarBehemothEntity> warBehemoth() {
		// The -pi turn undoes the half turn that turned() added. Because the scale is uniform and
		// the shift runs along Y, what remains is the dying turn, the 1/128 lift, a 1.2 scale and
		// a drop of 0.5.
		ObjEntityVisual.Pose<WarBehemothEntity> base = (pose, entity, partialTick) -> {
			turned(pose, entity, partialTick);
			pose.scale(1.2f);
			pose.translate(0f, -0.5f, 0f);
			pose.rotateY(-Mth.PI);
		};
		ObjEntityVisual.Pose<WarBehemothEntity> body = (pose, entity, partialTick) -> {
			// The upper body, hatches, gun, helmet and eye tilt together by the negated aim pitch
			// about a pivot near y 8.6, z 0.5.
			pose.translate(0f, 8.6f, 0.5f);
			pose.rotateX(-entity.aimPitch(partialTick) * Mth.DEG_TO_RAD);
			pose.translate(0f, -8.7f, -0.5f);
		};
		List<MobObjVisual.Part<WarBehemothEntity>> parts = new ArrayList<>();
		for (String group : List.of("body", "hatch1", "hatch2", "gun", "helmet", "eye"))
			parts.add(MobObjVisual.Part.at(group, body));
		// Each side adds hip, knee and leg parts that run the same solver and stop at their own
		// joint. The right flag picks the suffix and also shifts that leg's step by half a cycle.
		for (boolean right : new boolean[] {true, false}) {
			String side = right ? "_right" : "_left";
			parts.add(MobObjVisual.Part.at("hip" + side, (pose, entity, partialTick) ->
					behemothLeg(pose, entity, partialTick, right, 0)));
			parts.add(MobObjVisual.Part.at("knee" + side, (pose, entity, partialTick) ->
					behemothLeg(pose, entity, partialTick, right, 1)));
			parts.add(MobObjVisual.Part.at("leg" + side, (pose, entity, partialTick) ->
					behemothLeg(pose, entity, partialTick, right, 2)));
		}
		Identifier hip = space("textures/entity/wm_hip.png"), knee = space("textures/entity/wm_knee.png"),
				legTex = space("textures/entity/wm_leg.png");
		// Gives the helmet, the eye and each limb group their own texture; both sides share one
		// hip, one knee and one leg sheet.
		Map<String, Identifier> sheets = Map.of("helmet", space("textures/entity/wm_helmet.png"),
				"eye", space("textures/entity/wm_eye.png"),
				"hip_right", hip, "hip_left", hip, "knee_right", knee, "knee_left", knee,
				"leg_right", legTex, "leg_left", legTex);
		return new ObjMobRig<>(mesh("war_machine"), List.of(space("textures/entity/wm_body.png")),
				entity -> 0, sheets, base, List.copyOf(parts), 0f);
	}

	// Two-bone leg IK toward a walking foot target; joint 0 is the hip, 1 the knee, 2 the lower leg
	private static void behemothLeg(Matrix4f pose, WarBehemothEntity entity, float partialTick,
			boolean right, int joint) {
		// Adding pi puts the two legs in opposite halves of the cycle. The foot traces a loop in x
		// and z, and footY rises above its base of 7 only while the scaled sine exceeds the side's
		// offset: 4 for the right foot, 2 for the left.
		double step = entity.walkAnimation.position(partialTick) * 0.25 + (right ? Math.PI : 0);
		double footX = Math.sin(step) * 2.5 + 5;
		double footY = Math.max(Math.sin(step) * 5.5 - (right ? 4 : 2), 0) + 7;
		double footZ = Math.cos(step) * 2.5 + 1.5;
		// dy and dz measure from the hip at y 8.5, z 1.5; reach is the squared distance to the
		// foot.
		double dy = footY - 8.5, dz = footZ - 1.5;
		double reach = footX * footX + dy * dy + dz * dz;
		// Law-of-cosines form for bones of 6 and 8: 36 + 64 = 100 and 2 * 6 * 8 = 96. footX stays
		// in 2.5..7.5, dy in -1.5..2 and dz in -2.5..2.5, so reach stays between 6.25 and 66.5 and
		// acos always gets a value in [-1, 1]. For the left leg at step 0, the foot is at (5, 7,
		// 4), reach is 33.5, cosKnee is about 0.69 and the knee about 0.81 rad.
		double cosKnee = (100 - reach) / 96;
		double knee = Math.acos(cosKnee);
		// The hip aims at the foot in the x-y plane, then backs off by the angle the bent knee
		// adds; in the trace above that is about -16.7 minus 26.5, near -43 degrees.
		double hip = Math.atan2(dy, footX) - Math.atan2(8 * Math.sin(knee), 6 + 8 * Math.cos(knee));
		// The joints are nested: each lower joint replays the hip rotation before adding its own,
		// so it stays attached to the part above. The knee pivots 1.8 below the hip, and the lower
		// leg bends by -cosKnee/2 radians 5.6 below the knee.
		pose.translate(0f, 8.5f, 0.5f);
		pose.rotateX((float) hip);
		if (joint == 0) { pose.translate(0f, -8.6f, -0.5f); return; }
		pose.translate(0f, -1.8f, 0f);
		pose.rotateX((float) knee);
		pose.translate(0f, -6.7f, -0.5f);
		if (joint == 1) return;
		pose.translate(0f, 6.7f, 0.5f);
		pose.translate(0f, -5.6f, 0f);
		pose.rotateX((float) (cosKnee * -0.5));
		pose.translate(0f, -1f, -0.5f);
	}

	private MobRenders() {}
}
