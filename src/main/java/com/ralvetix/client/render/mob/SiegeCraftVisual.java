/*
 * Draws a siege craft through Flywheel instances rather than per-frame geometry. A lazily built,
 * shared set of models backs the instances each visual creates in its constructor: one hull per
 * craft skin, a self-lit coil mesh, and a glint overlay that reuses the hull mesh. writeFrame runs
 * from the constructor and on every frame. It either hides everything for a vanished entity, or it
 * poses the hull, shows the hull instance for the current tier, updates the coils and, while the
 * beam is on, two scrolling glint layers. It then derives one beam base relative to the spawn-time
 * anchor block and feeds it to eight spoke beams and three lock-on beams.
 */
package com.ralvetix.client.render.mob;

import com.google.common.base.Suppliers;
import com.hbm.client.VanishedEntities;
import com.hbm.client.render.flywheel.BeamVisual;
import com.hbm.client.render.flywheel.HbmDynamicEntityVisual;
import com.hbm.client.render.flywheel.PackedQuadMesh;
import com.hbm.main.ResourceManager;
import com.hbm.render.loader.HFRWavefrontObject;
import com.hbm.render.util.BeamPronter;
import com.hbm.util.GameTime;
import com.ralvetix.entity.mob.siege.SiegeCraftEntity;

import dev.engine_room.flywheel.api.material.CardinalLightingMode;
import dev.engine_room.flywheel.api.material.DepthTest;
import dev.engine_room.flywheel.api.material.Material;
import dev.engine_room.flywheel.api.material.WriteMask;
import dev.engine_room.flywheel.api.model.Model;
import dev.engine_room.flywheel.api.visual.DynamicVisual;
import dev.engine_room.flywheel.api.visualization.VisualizationContext;
import dev.engine_room.flywheel.lib.instance.AffineUvTransformedInstance;
import dev.engine_room.flywheel.lib.instance.InstanceTypes;
import dev.engine_room.flywheel.lib.instance.TransformedInstance;
import dev.engine_room.flywheel.lib.material.CutoutShaders;
import dev.engine_room.flywheel.lib.material.Materials;
import dev.engine_room.flywheel.lib.material.SimpleMaterial;
import dev.engine_room.flywheel.lib.material.StandardMaterialShaders;
import dev.engine_room.flywheel.lib.model.SingleMeshModel;

import java.util.List;
import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.Identifier;
import net.minecraft.util.Mth;
import net.minecraft.world.phys.Vec3;

import org.joml.FrustumIntersection;
import org.joml.Matrix4f;
import org.joml.Vector3f;

/**
 * Flywheel equivalent of {@link SiegeCraftRenderer}: tiered hull + self-lit coils + glint overlay while the beam
 * is active, eight rotating spoke beams and the lock-on beamstorm.
 * Shares the {@link SiegeModels} skin tables and {@link SiegeCraftRenderer}'s geometry constants.
 */
public final class SiegeCraftVisual extends HbmDynamicEntityVisual<SiegeCraftEntity> {

    /**
     * Shared models: hulls is in CRAFT_SKINS order, and writeFrame picks an entry directly by the
     * entity's tier id.
     */
    private record Models(List<Model> hulls, Model coils, Model glint) {
        private static Models create() {
            HFRWavefrontObject mesh = SiegeModels.SIEGE_UFO.get();
            // The hull part is packed once and shared by every skin model and by the glint model,
            // so the glint covers exactly the hull's geometry, which its DepthTest.EQUAL depends
            // on.
            PackedQuadMesh hull = PackedQuadMesh.of(mesh, mesh.partId("UFO"));
            // Each skin gets the same mesh with only the material's texture differing.
            List<Model> hulls = SiegeModels.CRAFT_SKINS.stream()
                    .<Model>map(tex -> new SingleMeshModel(hull, hull(tex)))
                    .toList();
            // Self-lit and unlit
            Material coils = SimpleMaterial.builder()
                    .texture(ResourceManager.white_tex)
                    .mipmap(false).cutout(CutoutShaders.OFF)
                    .useLight(false)
                    .cardinalLightingMode(CardinalLightingMode.OFF)
                    .ambientOcclusion(false)
                    .backfaceCulling(true)
                    .useOverlay(false)
                    .build();
            // Glint over the hull mesh, drawn only where the hull's depth matches
            Material glint = SimpleMaterial.builderOf(Materials.GLINT)
                    .shaders(StandardMaterialShaders.DEFAULT)
                    .texture(ResourceManager.glint_bf_tex)
                    .blur(false).mipmap(false)
                    .cutout(CutoutShaders.ONE_TENTH)
                    .cardinalLightingMode(CardinalLightingMode.OFF)
                    .depthTest(DepthTest.EQUAL).writeMask(WriteMask.COLOR)
                    .build();
            // The coils come from their own mesh part with the unlit material, while the glint
            // reuses the hull mesh.
            return new Models(hulls, new SingleMeshModel(PackedQuadMesh.of(mesh, mesh.partId("Coils")), coils),
                    new SingleMeshModel(hull, glint));
        }

        /**
         * Cutout material with entity cardinal lighting; backface culling is off so the back faces
         * of the hull are drawn too.
         */
        private static Material hull(Identifier texture) {
            return SimpleMaterial.builderOf(Materials.CUTOUT)
                    .texture(texture)
                    .mipmap(false).cutout(CutoutShaders.ONE_TENTH)
                    .cardinalLightingMode(CardinalLightingMode.ENTITY)
                    .backfaceCulling(false).useOverlay(false)
                    .build();
        }
    }

    /**
     * Guava's memoize builds the models on the first get() and returns the same object afterwards,
     * so every craft visual shares one set.
     */
    private static final Supplier<Models> MODELS = Suppliers.memoize(Models::create);

    /**
     * Culling radius in blocks used when no lock-on beam is active.
     */
    private static final float REACH = 8;

    /** Early kick so the first frame doesn't stall on the build. */
    public static void initModels() {
        MODELS.get();
    }

    private final Models models = MODELS.get();
    /**
     * One instance per hull skin; writeFrame keeps at most one visible, tracked by shownTier.
     */
    private final TransformedInstance[] hulls;
    private final TransformedInstance coils;
    /**
     * Two glint layers with opposite rotations and different scroll speeds.
     */
    private final AffineUvTransformedInstance[] glints = new AffineUvTransformedInstance[2];
    /**
     * One spoke per 45-degree step; spokeFlags decides which are drawn each frame.
     */
    private final BeamVisual[] spokes = new BeamVisual[8];
    /**
     * One lock-on beam at scale 0.1 and two at 0.7, each with its own colours and arc timing.
     */
    private final BeamVisual[] lockon = new BeamVisual[3];
    private final BlockPos anchor;

    /**
     * Filled by SiegeCraftRenderer.spokes each frame; index i matches spokes[i].
     */
    private final boolean[] spokeFlags = new boolean[8];
    /**
     * Scratch objects reused every frame so that nothing is allocated. hull holds the world-space
     * hull pose, beamBase the anchor-relative base shared by all beams, and spoke and arm the
     * per-spoke rotation and its 4-block offset.
     */
    private final Vector3f visualPosition = new Vector3f();
    private final Matrix4f hull = new Matrix4f();
    private final Matrix4f beamBase = new Matrix4f();
    private final Matrix4f spoke = new Matrix4f();
    private final Matrix4f arm = new Matrix4f();

    /** Hull-model tier currently visible — a tier shift toggles instances rather than respecializing one. */
    private int shownTier = -1;

    /**
     * Tracks whether the glints are shown, so visibility is only flipped when the beam state
     * changes.
     */
    private boolean glinting;

    public SiegeCraftVisual(VisualizationContext context, SiegeCraftEntity entity, float partialTick) {
        super(context, entity, partialTick);

        // Every hull starts hidden; because shownTier starts at -1, the first writeFrame reveals
        // the current tier's hull.
        hulls = new TransformedInstance[models.hulls.size()];
        for (int i = 0; i < hulls.length; i++) {
            hulls[i] = instancerProvider()
                    .instancer(InstanceTypes.TRANSFORMED, models.hulls.get(i))
                    .createInstance();
            hulls[i].setVisible(false);
        }
        coils = instancerProvider().instancer(InstanceTypes.TRANSFORMED, models.coils).createInstance();
        for (int i = 0; i < glints.length; i++) {
            glints[i] = instancerProvider()
                    .instancer(AffineUvTransformedInstance.TYPE, models.glint)
                    .createInstance();
            glints[i].setVisible(false);
        }

        // The anchor is frozen at spawn; all beams are positioned relative to it.
        anchor = entity.blockPosition();
        for (int i = 0; i < spokes.length; i++)
            spokes[i] = new BeamVisual(context, level, anchor, true, 0, 1);
        lockon[0] = new BeamVisual(context, level, anchor, false, 4, 1);
        lockon[1] = new BeamVisual(context, level, anchor, false, 2, 1);
        lockon[2] = new BeamVisual(context, level, anchor, false, 2, 1);

        // Writing a frame here gives every instance a pose before frame is first called.
        writeFrame(partialTick);
    }

    @Override
    public boolean isVisible(FrustumIntersection frustum) {
        // The lock-on beam reaches past the hull, so widen the culling sphere to cover it.
        float reach = REACH;
        // Example: a lock-on point 20 blocks away gives reach max(8, 21) = 21.
        if (entity.getBeam()) reach = Math.max(reach, (float) entity.getLockon().distanceTo(entity.position()) + 1);
        return sphereVisible(frustum, 0.5F, reach);
    }

    @Override
    protected void frame(DynamicVisual.Context context) {
        writeFrame(context.partialTick());
    }

    private void writeFrame(float partialTick) {
        // A vanished entity hides everything and skips all other work; hide resets shownTier and
        // glinting, so the next visible frame shows the instances again.
        if (VanishedEntities.isVanished(entity)) {
            hide();
            return;
        }
        // The light is sampled once and reused for the hull and both glints.
        int light = computePackedLight(partialTick);

        // Hull + overlays, all at the hull pose
        getVisualPosition(partialTick, visualPosition);
        // The hull is raised 0.5 before the shared pose, matching the +0.5 on the beam base below.
        hull.translation(visualPosition.x, visualPosition.y + 0.5f, visualPosition.z);
        SiegeCraftRenderer.hullPose(hull, entity, partialTick);

        int tier = entity.getTier().id;
        // Visibility only changes on a tier change; after construction or hide, shownTier is -1,
        // so only the new hull is shown.
        if (tier != shownTier) {
            if (shownTier >= 0) hulls[shownTier].setVisible(false);
            hulls[tier].setVisible(true);
            shownTier = tier;
        }
        hulls[tier].setTransform(hull).light(light).setChanged();
        coils.setVisible(true);
        // The coils ignore world light: 0xF000F0 is Minecraft's packed full-bright value, and
        // their colour comes from SiegeCraftRenderer.
        coils.setTransform(hull).colorArgb(SiegeCraftRenderer.coilColor(entity))
                .light(0xF000F0).setChanged();

        boolean beam = entity.getBeam();
        if (beam) {
            float offset = (float) (GameTime.now() / 50D);
            for (int k = 0; k < glints.length; k++) {
                // Example: layer 0 scrolls at offset*0.005 and layer 1 at offset*0.02, so the two
                // drift apart.
                float movement = offset * (0.001F + k * 0.003F) * 5;
                // Layers rotated +30deg and -30deg, each scrolling at its own speed
                float angle = (float) Math.toRadians(30 - k * 60);
                float cos = Mth.cos(angle);
                float sin = Mth.sin(angle);
                // Visibility is set only when the glints were hidden last frame; transform,
                // colour, light and UV are rewritten every frame.
                if (!glinting) glints[k].setVisible(true);
                glints[k].setTransform(hull).colorArgb(SiegeCraftRenderer.GLINT_TINT)
                        .light(light);
                // cos, -sin, sin, cos rotate the UVs by the layer's angle, and the last pair
                // shifts them by movement along (-sin, cos).
                glints[k].uv(cos, -sin, sin, cos, -sin * movement, cos * movement);
                glints[k].setChanged();
            }
        } else if (glinting) {
            for (var glint : glints) glint.setVisible(false);
        }
        glinting = beam;

        // Shared base for spokes and lock-on: entity position relative to the anchor, raised by 0.5
        double x = Mth.lerp(partialTick, entity.xo, entity.getX()) - anchor.getX();
        double y = Mth.lerp(partialTick, entity.yo, entity.getY()) - anchor.getY() + 0.5D;
        double z = Mth.lerp(partialTick, entity.zo, entity.getZ()) - anchor.getZ();
        beamBase.translation((float) x, (float) y, (float) z);

        SiegeCraftRenderer.spokes(entity, spokeFlags);
        // Integer division gives a step from 0 to 19 for non-negative time; for example, 1234 %
        // 1000 = 234, and 234 / 50 = 4.
        int arcStart = (int) (GameTime.now() % 1000) / 50;
        spoke.set(beamBase);
        SiegeCraftRenderer.hullPose(spoke, entity, partialTick);  // hull pose, then rotated per spoke
        for (int i = 0; i < spokes.length; i++) {
            // The rotation comes before the visibility check, so spoke i always sits at (i+1)*45
            // degrees whichever spokes are hidden.
            spoke.rotateY((float) Math.PI / 4);
            if (!spokeFlags[i]) {
                spokes[i].hide();
                continue;
            }
            // Each arm starts 4 blocks out along the rotated x axis.
            arm.set(spoke).translate(4, 0, 0);
            spokes[i].update(arm, SiegeCraftRenderer.SPOKE, BeamPronter.EnumWaveType.RANDOM, arcStart,
                    15, 0.125F, 0, 0x80d0ff, 0xffffff);
        }

        if (beam) {
            // Uses the current, not the interpolated, position; segments is one per 2 blocks plus
            // one, e.g. length 9 gives (int)(4.5 + 1) = 5.
            Vec3 direction = entity.getLockon().subtract(entity.getX(), entity.getY(), entity.getZ());
            int segments = (int) (direction.length() / 2D + 1);
            float scale = 0.1F;
            // The three layers advance their arc patterns at different rates: tickCount/6, /2 and
            // /4.
            int age = entity.tickCount;
            lockon[0].update(beamBase, direction, BeamPronter.EnumWaveType.RANDOM, age / 6, segments,
                    scale, 0.25F, 0x101020, 0x101020);
            lockon[1].update(beamBase, direction, BeamPronter.EnumWaveType.RANDOM, age / 2, segments,
                    scale * 7, 0.0625F, 0x202060, 0x202060);
            lockon[2].update(beamBase, direction, BeamPronter.EnumWaveType.RANDOM, age / 4, segments,
                    scale * 7, 0.0625F, 0x202060, 0x202060);
        } else {
            for (var b : lockon) b.hide();
        }
    }

    /**
     * Resets the tier and glint tracking along with visibility, so writeFrame rebuilds the visible
     * set from scratch; it shows the coils again unconditionally.
     */
    private void hide() {
        if (shownTier >= 0) hulls[shownTier].setVisible(false);
        shownTier = -1;
        coils.setVisible(false);
        for (var glint : glints) glint.setVisible(false);
        glinting = false;
        for (var b : spokes) b.hide();
        for (var b : lockon) b.hide();
    }

    @Override
    protected void _delete() {
        // Deletes every instance and beam this visual created; the shared models in MODELS are
        // left alone.
        for (var h : hulls) h.delete();
        coils.delete();
        for (var g : glints) g.delete();
        for (var s : spokes) s.delete();
        for (var b : lockon) b.delete();
    }
}
