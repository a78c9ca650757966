/*
 * Draws the angel entity as Flywheel instances: meshes and materials are built once and shared,
 * each visual creates its own instances from them, and every frame writes fresh transforms into
 * those instances. Each frame a root matrix is placed at the interpolated position and posed. Ray
 * spikes fan out from an offset on that root, all core parts take the posed body matrix, and each
 * wing adds its own pose on a copy of that matrix. All pose math comes from BFAngelRenderer, so
 * its part lists, ray tables and pose methods must stay in step with this class.
 */
package com.ralvetix.client.render.mob;

import com.google.common.base.Suppliers;
import com.hbm.client.VanishedEntities;
import com.hbm.client.render.flywheel.EffectVisuals;
import com.hbm.client.render.flywheel.HbmDynamicEntityVisual;
import com.hbm.client.render.flywheel.PackedQuadMesh;
import com.hbm.main.ResourceManager;
import com.hbm.render.loader.HFRWavefrontObject;
import com.ralvetix.entity.mob.BFAngelEntity;

import dev.engine_room.flywheel.api.material.CardinalLightingMode;
import dev.engine_room.flywheel.api.material.Material;
import dev.engine_room.flywheel.api.material.Transparency;
import dev.engine_room.flywheel.api.material.WriteMask;
import dev.engine_room.flywheel.api.model.Model;
import dev.engine_room.flywheel.api.visual.DynamicVisual;
import dev.engine_room.flywheel.api.visualization.VisualizationContext;
import dev.engine_room.flywheel.lib.instance.InstanceTypes;
import dev.engine_room.flywheel.lib.instance.TransformedInstance;
import dev.engine_room.flywheel.lib.material.CutoutShaders;
import dev.engine_room.flywheel.lib.material.Materials;
import dev.engine_room.flywheel.lib.material.SimpleMaterial;
import dev.engine_room.flywheel.lib.model.SingleMeshModel;

import java.util.function.Supplier;

import org.joml.FrustumIntersection;
import org.joml.Matrix4f;
import org.joml.Vector3f;

/**
 * Flywheel visual for the angel: lit core parts and unlit wing parts sharing one body matrix,
 * plus a fan of additive ray spikes on the full-white texture with depth writes off.
 */
public final class BFAngelVisual extends HbmDynamicEntityVisual<BFAngelEntity> {

    @Override
    public boolean isVisible(FrustumIntersection frustum) {
        return sphereVisible(frustum, 1, REACH);
    }

    /**
     * Models shared by every angel visual; core[i] and wings[i] follow the part order of
     * BFAngelRenderer.CORE and WINGS.
     */
    private record Models(Model[] core, Model[] wings, Model ray) {
        private static Models create() {
            HFRWavefrontObject mesh = SiegeModels.ANGEL.get();

            // The lit and unlit materials differ only in cardinal lighting mode, ENTITY versus
            // OFF, so wings get no directional shading.
            Material lit = SimpleMaterial.builderOf(Materials.CUTOUT)
                    .texture(SiegeModels.ANGEL_TEX)
                    .mipmap(false)
                    .cutout(CutoutShaders.ONE_TENTH)
                    .cardinalLightingMode(CardinalLightingMode.ENTITY)
                    .backfaceCulling(false)
                    .useOverlay(false)
                    .build();
            Material unlit = SimpleMaterial.builderOf(Materials.CUTOUT)
                    .texture(SiegeModels.ANGEL_TEX)
                    .mipmap(false)
                    .cutout(CutoutShaders.ONE_TENTH)
                    .cardinalLightingMode(CardinalLightingMode.OFF)
                    .backfaceCulling(false)
                    .useOverlay(false)
                    .build();
            // Rays add their color over what lies behind them and write color but never depth, so
            // overlapping spikes do not hide each other; they use the fade fog mode and ignore
            // scene light.
            Material flash = SimpleMaterial.builder()
                    .texture(ResourceManager.white_tex)
                    .mipmap(false)
                    .cutout(CutoutShaders.OFF)
                    .transparency(Transparency.ORDER_INDEPENDENT_ADDITIVE)
                    .writeMask(WriteMask.COLOR)
                    .fog(EffectVisuals.FADE)
                    .useLight(false)
                    .cardinalLightingMode(CardinalLightingMode.OFF)
                    .ambientOcclusion(false)
                    .backfaceCulling(true)
                    .useOverlay(false)
                    .build();

            Model[] core = new Model[BFAngelRenderer.CORE.length];
            for (int i = 0; i < core.length; i++) {
                // Each core part becomes its own model so it gets its own instance, even though
                // all core instances later share the one body matrix.
                core[i] = new SingleMeshModel(PackedQuadMesh.of(mesh, mesh.partId(BFAngelRenderer.CORE[i])), lit);
            }
            Model[] wings = new Model[BFAngelRenderer.WINGS.length];
            for (int i = 0; i < wings.length; i++) {
                wings[i] = new SingleMeshModel(PackedQuadMesh.of(mesh, mesh.partId(BFAngelRenderer.WINGS[i])), unlit);
            }
            return new Models(core, wings, new SingleMeshModel(spike(), flash));
        }

        /**
         * Builds one ray as a three-sided pyramid with its tip at the origin and its rim at y = 1,
         * a unit-radius triangle in the XZ plane. Each side is a quad whose fourth vertex repeats
         * the third, which collapses it to a triangle. The tip takes RAY_TIP and the rim takes
         * RAY_EDGE.
         */
        private static PackedQuadMesh spike() {
            PackedQuadMesh.Builder mesh = PackedQuadMesh.builder(3);
            float[][] rim = {
                    {-0.866F, 1, -0.5F}, {0.866F, 1, -0.5F}, {0, 1, 1}
            };
            for (int i = 0; i < 3; i++) {
                float[] a = rim[i];
                // Wraps to the first rim point on the last side, so i = 2 joins {0, 1, 1} back to
                // {-0.866, 1, -0.5}.
                float[] b = rim[(i + 1) % 3];
                mesh.vertex(0.0, 0.0, 0.0, BFAngelRenderer.RAY_TIP);
                mesh.vertex(a[0], a[1], a[2], BFAngelRenderer.RAY_EDGE);
                mesh.vertex(b[0], b[1], b[2], BFAngelRenderer.RAY_EDGE);
                mesh.vertex(b[0], b[1], b[2], BFAngelRenderer.RAY_EDGE);
            }
            return mesh.build();
        }
    }

    /**
     * Created on the first visual's construction and then reused by every later visual, so mesh
     * and material setup runs once however many angels exist.
     */
    private static final Supplier<Models> MODELS = Suppliers.memoize(Models::create);

    /** Radius of the culling sphere. */
    private static final float REACH = 16.0F;

    private final Models models = MODELS.get();
    private final TransformedInstance[] core;
    private final TransformedInstance[] wings;
    /**
     * Fixed at 64 spikes; RAY_WIDTH and RAY_LENGTH are indexed by ray number, so each needs at
     * least this many entries.
     */
    private final TransformedInstance[] rays = new TransformedInstance[64];

    private final Vector3f visualPosition = new Vector3f();
    private final Matrix4f root = new Matrix4f();
    private final Matrix4f body = new Matrix4f();
    private final Matrix4f turn = new Matrix4f();
    private final Matrix4f scratch = new Matrix4f();

    /**
     * Holds the visibility last written to the instances; it starts false to match the hidden
     * state they are created in.
     */
    private boolean shown;

    public BFAngelVisual(VisualizationContext context, BFAngelEntity entity, float partialTick) {
        super(context, entity, partialTick);
        core = instances(models.core);
        wings = instances(models.wings);
        for (int i = 0; i < rays.length; i++) {
            rays[i] = instancerProvider().instancer(InstanceTypes.TRANSFORMED, models.ray).createInstance();
            rays[i].setVisible(false);
        }
        // Writes pose and visibility at once, so the new instances carry them from the start
        // instead of waiting for the first frame call.
        writeFrame(partialTick);
    }

    private TransformedInstance[] instances(Model[] source) {
        TransformedInstance[] out = new TransformedInstance[source.length];
        for (int i = 0; i < out.length; i++) {
            out[i] = instancerProvider().instancer(InstanceTypes.TRANSFORMED, source[i]).createInstance();
            out[i].setVisible(false);
        }
        return out;
    }

    @Override
    protected void frame(DynamicVisual.Context context) {
        writeFrame(context.partialTick());
    }

    private void writeFrame(float partialTick) {
        // Hide every instance while the entity is vanished; only toggle on change.
        boolean drawn = !VanishedEntities.isVanished(entity);
        if (drawn != shown) {
            for (TransformedInstance instance : core) {
                instance.setVisible(drawn);
            }
            for (TransformedInstance instance : wings) {
                instance.setVisible(drawn);
            }
            for (TransformedInstance instance : rays) {
                instance.setVisible(drawn);
            }
            shown = drawn;
        }
        // While hidden, transforms go stale; the next shown frame rewrites all of them in the same
        // call that makes them visible.
        if (!drawn) {
            return;
        }

        // Light is sampled once per frame and given to core and wings; rays get none because their
        // material has lighting turned off.
        int light = computePackedLight(partialTick);
        getVisualPosition(partialTick, visualPosition);
        root.translation(visualPosition.x, visualPosition.y, visualPosition.z);
        BFAngelRenderer.rootPose(root, entity, partialTick);

        float seed = BFAngelRenderer.raySeed(entity, partialTick);
        // Reset only once per frame, not once per ray, so each turnRay call starts from the matrix
        // the previous ray left behind.
        turn.identity();
        for (int i = 0; i < rays.length; i++) {
            BFAngelRenderer.turnRay(turn, i, seed);
            // Each ray sits at offset 1, 2.2, 1 in root space, is turned, then stretched with
            // width on X and Z and length along Y, the tip-to-rim axis. Example: width 0.5 and
            // length 4 give a spike 4 units long with a rim radius of 0.5.
            scratch.set(root)
                    .translate(1, 2.2F, 1)
                    .mul(turn)
                    .scale(BFAngelRenderer.RAY_WIDTH[i], BFAngelRenderer.RAY_LENGTH[i], BFAngelRenderer.RAY_WIDTH[i]);
            rays[i].setTransform(scratch).setChanged();
        }

        // The body pose is derived from root after the rays are placed, so rays follow the root
        // pose but not the body pose.
        body.set(root);
        BFAngelRenderer.bodyPose(body);
        for (TransformedInstance instance : core) {
            instance.setTransform(body).light(light).setChanged();
        }
        for (int i = 0; i < wings.length; i++) {
            // Each wing starts from a fresh copy of body, so one wing's pose never carries into
            // the next.
            scratch.set(body);
            BFAngelRenderer.wingPose(scratch, i, entity, partialTick);
            wings[i].setTransform(scratch).light(light).setChanged();
        }
    }

    @Override
    protected void _delete() {
        for (TransformedInstance instance : core) {
            instance.delete();
        }
        for (TransformedInstance instance : wings) {
            instance.delete();
        }
        for (TransformedInstance instance : rays) {
            instance.delete();
        }
    }
}
