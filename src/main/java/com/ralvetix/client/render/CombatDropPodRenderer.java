/*
 * Draws the combat drop pod entity as one OBJ mesh with one of three textures, chosen from the
 * entity's color. During extraction the color is copied into State. At submit time the color is
 * clamped through skinIndex, mapped to a texture and drawn with a cutout, culled render type. The
 * entity casts no shadow and is never culled.
 */
package com.ralvetix.client.render;

import com.hbm.client.model.Meshes;
import com.hbm.render.loader.HFRWavefrontObject;
import com.ralvetix.entity.missile.CombatDropPodEntity;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.state.EntityRenderState;
import net.minecraft.client.renderer.rendertype.RenderTypes;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.resources.Identifier;

/** Renders the combat drop pod mesh in one of three color skins. */
public class CombatDropPodRenderer extends EntityRenderer<CombatDropPodEntity, CombatDropPodRenderer.State> {
    static final Identifier MESH =
            Identifier.fromNamespaceAndPath("ralvetix", "models/combat_drop_pod.obj");
    /**
     * Array order is what skinIndex relies on: 0 is white, 1 is red, 2 is yellow.
     */
    private static final Identifier[] SKINS = { skin("white"), skin("red"), skin("yellow") };

    /**
     * Loaded once per renderer instance and reused for every pod it draws.
     */
    private final HFRWavefrontObject mesh = Meshes.load(MESH);

    public CombatDropPodRenderer(EntityRendererProvider.Context context) {
        super(context);
        // A zero radius means no shadow is drawn under the pod.
        this.shadowRadius = 0.0F;
    }

    @Override
    protected boolean affectedByCulling(CombatDropPodEntity entity) {
        // Returning false means the pod is drawn even when the usual culling check would skip it.
        return false;
    }

    static Identifier skin(String color) {
        return Identifier.fromNamespaceAndPath("ralvetix",
                "textures/models/bombs/combat_drop_pod." + color + ".png");
    }

    /** 1 = red, 2 = yellow, anything else = white. */
    static int skinIndex(int color) {
        // Keeps the result within 0..2 so the SKINS lookup never goes out of range; for example, 5
        // or -1 both give 0.
        return color == 1 || color == 2 ? color : 0;
    }

    /**
     * Does no bounds check, so callers should pass a value produced by skinIndex.
     */
    static Identifier skinTexture(int skinIndex) {
        return SKINS[skinIndex];
    }

    static int skinCount() {
        return SKINS.length;
    }

    public static final class State extends EntityRenderState {
        int color;
    }

    @Override
    public State createRenderState() {
        return new State();
    }

    @Override
    public void extractRenderState(CombatDropPodEntity entity, State state, float partialTicks) {
        super.extractRenderState(entity, state, partialTicks);
        // The color is copied here so that submit reads only the state, never the entity.
        state.color = entity.getColor();
    }

    @Override
    public void submit(State state, PoseStack pose, SubmitNodeCollector collector, CameraRenderState camera) {
        // Light is copied into a local so the geometry lambda captures a plain int.
        int light = state.lightCoords;
        collector.submitCustomGeometry(
                pose,
                RenderTypes.entityCutoutCull(SKINS[skinIndex(state.color)]),
                (p, buffer) -> mesh.render(p, buffer, light, -1));
        super.submit(state, pose, collector, camera);
    }
}
