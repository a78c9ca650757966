/*
 * Renders the moon cow through the standard mob pipeline, switching between an adult and a baby
 * model for each render state and adding a glass helmet layer. On every submit the helmet draws a
 * cube as custom geometry. It is placed by the head part's transform, so it follows head turns on
 * whichever model is in use.
 */
package com.ralvetix.client.render.mob;

import com.hbm.client.render.WorldRenderPipeline;
import com.hbm.render.util.Vertices;
import com.hbm.util.RegistryUtil;
import com.ralvetix.client.render.OrreryPronter;
import com.ralvetix.entity.mob.MoonCowEntity;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import dev.engine_room.flywheel.api.visualization.ConcurrentRenderStateExtraction;

import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.entity.state.LivingEntityRenderState;
import net.minecraft.client.renderer.rendertype.RenderType;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.resources.Identifier;

public class MoonCowRenderer extends MobRenderer<MoonCowEntity, LivingEntityRenderState, MoonCowModel> implements ConcurrentRenderStateExtraction {

	private static final Identifier TEXTURE = Identifier.fromNamespaceAndPath("ralvetix", "textures/entity/moon_cow.png");

	private final MoonCowModel adult;
	private final MoonCowModel baby;

	public MoonCowRenderer(EntityRendererProvider.Context context) {
		// The adult model goes to the superclass as the initial model, with a shadow radius of
		// 0.7.
		super(context, new MoonCowModel(
			MoonCowModel.adult().bakeRoot()), 0.7F);
		// Keeps the adult model aside because submit overwrites the shared model field.
		this.adult = this.model;
		this.baby = new MoonCowModel(MoonCowModel.baby().bakeRoot());
		this.addLayer(new Helmet(this));
	}

	@Override
	public LivingEntityRenderState createRenderState() {
		return new LivingEntityRenderState();
	}

	@Override
	public Identifier getTextureLocation(LivingEntityRenderState state) {
		return TEXTURE;
	}

	@Override
	public void submit(LivingEntityRenderState state, PoseStack poseStack, SubmitNodeCollector collector,
		CameraRenderState camera
	) {
		// Must run before super.submit, which renders with this.model. The helmet layer reads the
		// same field through its parent model, so the helmet follows the chosen model too.
		this.model = state.isBaby ? this.baby : this.adult;
		super.submit(state, poseStack, collector, camera);
	}

	/**
	 * Boron glass cube parented onto the head part so the glass turns with the cow's head.
	 */
	private static final class Helmet extends RenderLayer<LivingEntityRenderState, MoonCowModel> {

		private static final RenderType GLASS = WorldRenderPipeline.oneSidedCutout(
			RegistryUtil.id("textures/block/glass_boron.png"));

		// One face normal per four cube vertices.
		private static final float[][] NORMALS = {
			{0, 0, -1}, {-1, 0, 0}, {0, 0, 1}, {1, 0, 0}, {0, -1, 0}, {0, 1, 0}
		};

		Helmet(RenderLayerParent<LivingEntityRenderState, MoonCowModel> parent) {
			super(parent);
		}

		@Override
		public void submit(PoseStack poseStack, SubmitNodeCollector collector, int lightCoords,
			LivingEntityRenderState state, float yRot, float xRot) {
			// Bake the hurt overlay into the vertices.
			int overlay = LivingEntityRenderer.getOverlayCoords(state, 0);
			// Push and pop keep the head transform, offset and scale from leaking into later
			// layers.
			poseStack.pushPose();
			getParentModel().head().translateAndRotate(poseStack);
			// Shifts the cube by -0.25 on the head-local Z axis, then shrinks it to 70 percent.
			poseStack.translate(0, 0, -0.25F);
			poseStack.scale(0.70F, 0.70F, 0.70F);
			collector.submitCustomGeometry(poseStack, GLASS,
				(pose, buffer) -> cube(pose, buffer, lightCoords, overlay));
			poseStack.popPose();
		}

		private static void cube(PoseStack.Pose pose, VertexConsumer buffer,
			int light, int overlay
		) {
			float[] v = new float[5];
			// Vertices 0 to 3 take the first normal, 4 to 7 the second, and so on; NORMALS has six
			// rows, so this stays in range only while CUBE_VERTICES is at most 24.
			for(int vertex = 0; vertex < OrreryPronter.CUBE_VERTICES; vertex++) {
				OrreryPronter.cubeVertex(vertex, 0, 1, v);
				float[] n = NORMALS[vertex / 4];
				Vertices.emit(buffer, pose, v[0], v[1], v[2], -1, v[3], v[4], overlay,
					light, n[0], n[1], n[2]);
			}
		}
	}
}
