/*
 * Renders an orrery block as Flywheel instances: one cube for the sun, plus one cube and one orbit
 * line loop for each metric in the scene that OrreryPronter samples. Cube and orbit models are
 * cached in static maps that every visual shares, so each visual only creates instances. The
 * constructor creates the body and orbit instances in metric order, and writeFrame later addresses
 * them by that same index. Every frame resamples the scene at the partial tick and rewrites every
 * transform and colour.
 */
package com.ralvetix.client.render.flywheel;

import com.hbm.client.render.flywheel.EffectVisuals;
import com.hbm.client.render.flywheel.MeshPart;
import com.hbm.client.render.flywheel.PackedQuadMesh;
import com.ralvetix.blockentity.deco.OrreryBlockEntity;
import com.ralvetix.client.render.OrreryPronter;
import com.ralvetix.dim.CelestialBody;
import com.ralvetix.dim.SolarSystem;

import dev.engine_room.flywheel.api.instance.Instance;
import dev.engine_room.flywheel.api.material.CardinalLightingMode;
import dev.engine_room.flywheel.api.material.Material;
import dev.engine_room.flywheel.api.material.Transparency;
import dev.engine_room.flywheel.api.material.WriteMask;
import dev.engine_room.flywheel.api.model.Model;
import dev.engine_room.flywheel.api.visual.DynamicVisual;
import dev.engine_room.flywheel.api.visualization.VisualizationContext;
import dev.engine_room.flywheel.lib.instance.AbstractInstance;
import dev.engine_room.flywheel.lib.instance.InstanceTypes;
import dev.engine_room.flywheel.lib.instance.TransformedInstance;
import dev.engine_room.flywheel.lib.material.CutoutShaders;
import dev.engine_room.flywheel.lib.material.SimpleMaterial;
import dev.engine_room.flywheel.lib.material.StandardMaterialShaders;
import dev.engine_room.flywheel.lib.model.LineModelBuilder;
import dev.engine_room.flywheel.lib.model.SingleMeshModel;
import dev.engine_room.flywheel.lib.util.ShaderWarmupRegistry;
import dev.engine_room.flywheel.lib.visual.AbstractBoundedBlockEntityVisual;
import dev.engine_room.flywheel.lib.visual.CulledDynamicVisual;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Consumer;

import net.minecraft.resources.Identifier;
import net.minecraft.util.ARGB;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import org.joml.Matrix4f;

/**
 * The orrery scene as Flywheel instances: the sun and each body as a cube, and each body's orbit as a line loop,
 * with all transforms rewritten every frame.
 */
public final class OrreryVisual extends AbstractBoundedBlockEntityVisual<OrreryBlockEntity> implements CulledDynamicVisual {
    private static final Identifier WHITE = Identifier.fromNamespaceAndPath("flywheel", "textures/flywheel/white.png");

    /**
     * Alpha 1 with red, green and blue at 0.8, so every cube is tinted to 80% of its texture.
     */
    private static final int LIT = ARGB.colorFromFloat(1.0F, 0.8F, 0.8F, 0.8F);

    /** Unlit additive lines for the orbits. */
    private static final Material ORBIT_MATERIAL = SimpleMaterial.builder()
            .texture(WHITE).mipmap(false).shaders(StandardMaterialShaders.LINE)
            .useLight(false).useOverlay(false).ambientOcclusion(false)
            .cardinalLightingMode(CardinalLightingMode.OFF)
            .backfaceCulling(false)
            .transparency(Transparency.ORDER_INDEPENDENT_ADDITIVE)
            .writeMask(WriteMask.COLOR)
            .fog(EffectVisuals.FADE)
            .build();

    /** Cube models keyed by texture and UV range, shared by every visual in the world. */
    private static final Map<String, Model> CUBES = new ConcurrentHashMap<>();

    /** Orbit models keyed by body name. */
    private static final Map<String, Model> ORBITS = new ConcurrentHashMap<>();

    private final TransformedInstance sun;
    /**
     * bodies and orbits run parallel to scene.metrics(): entry i of each list belongs to metric i.
     */
    private final List<TransformedInstance> bodies = new ArrayList<>();
    private final List<TransformedInstance> orbits = new ArrayList<>();

    /**
     * center and pose are scratch matrices that writeFrame reuses, so a frame allocates no
     * matrices.
     */
    private final Matrix4f center = new Matrix4f();
    private final Matrix4f pose = new Matrix4f();
    private final AABB extent;

    /** Registers the cube material's shaders for warmup. */
    public static void initModels() {
        ShaderWarmupRegistry.register(cubeMaterial().variant());
    }

    public OrreryVisual(VisualizationContext context, OrreryBlockEntity blockEntity, float partialTick) {
        super(context, blockEntity, partialTick);

        // The scene sampled here fixes how many body and orbit instances this visual ever has.
        OrreryPronter.Scene scene = OrreryPronter.scene(level, partialTick);

        // The sun samples only the middle of its texture.
        sun = (TransformedInstance) instancerProvider().instancer(InstanceTypes.TRANSFORMED,
                cube(scene.sun().texture, 0.375f, 0.625f)).createInstance();

        for (SolarSystem.OrreryMetric metric : scene.metrics()) {
            bodies.add((TransformedInstance) instancerProvider().instancer(InstanceTypes.TRANSFORMED,
                    cube(metric.body.texture, 0.0f, 1.0f)).createInstance());
            orbits.add((TransformedInstance) instancerProvider().instancer(InstanceTypes.TRANSFORMED,
                    orbit(metric)).createInstance());
        }

        // Places every instance before the first frame call, so nothing shows at the origin in
        // between.
        writeFrame(scene);
        // A fixed box around the block, from -49 to +50 horizontally and -19 to +20 vertically; at
        // x = 10 it spans x from -39 to 60.
        extent = new AABB(pos.getX() - 49, pos.getY() - 19, pos.getZ() - 49,
                pos.getX() + 50, pos.getY() + 20, pos.getZ() + 50);
    }

    /** The orrery shows no crumbling overlay. */
    @Override
    public void collectCrumblingInstances(Consumer<Instance> consumer) {}

    private static Model cube(Identifier texture, float uvMin, float uvMax) {
        // The key joins the texture with uvMin only; the two callers pass 0.375 and 0.0, so the
        // sun's model and a body's model stay apart.
        return CUBES.computeIfAbsent(texture + "@" + uvMin, key -> {
            float[] vertex = new float[5];
            // Each vertex takes eight floats: the five that cubeVertex fills, two left at zero and
            // a last one set to 1.
            float[] data = new float[OrreryPronter.CUBE_VERTICES * 8];
            for (int i = 0; i < OrreryPronter.CUBE_VERTICES; i++) {
                OrreryPronter.cubeVertex(i, uvMin, uvMax, vertex);
                System.arraycopy(vertex, 0, data, i * 8, 5);
                data[i * 8 + 7] = 1.0f;
            }
            return new SingleMeshModel(PackedQuadMesh.of(data, null, null), cubeMaterial().texture(texture).build());
        });
    }

    /** Unlit additive cutout material for the cubes; the texture is set per cube. */
    private static SimpleMaterial.Builder cubeMaterial() {
        // A new builder on each call, so the texture that cube sets on one model does not carry
        // over to the next.
        return SimpleMaterial.builder().mipmap(false).cutout(CutoutShaders.ONE_TENTH)
                .useLight(false).useOverlay(false).ambientOcclusion(false)
                .cardinalLightingMode(CardinalLightingMode.OFF)
                .transparency(Transparency.ORDER_INDEPENDENT_ADDITIVE)
                .writeMask(WriteMask.COLOR)
                .fog(EffectVisuals.FADE);
    }

    /** Cached by body name; the path is built relative to its first point. */
    private static Model orbit(SolarSystem.OrreryMetric metric) {
        // Keyed by name only, so the path of the first metric seen with a given name fixes that
        // orbit for every visual.
        return ORBITS.computeIfAbsent(metric.body.name, key -> {
            Vec3[] path = metric.orbitalPath;
            // The path needs at least one point; every point is made relative to the first, and
            // writeFrame translates the model back by that same point.
            Vec3 origin = path[0];
            LineModelBuilder lines = new LineModelBuilder(path.length);
            for (int i = 0; i < path.length; i++) {
                Vec3 from = path[i].subtract(origin);
                // The modulo joins the last point back to the first, so n points give n segments
                // and the loop closes.
                Vec3 to = path[(i + 1) % path.length].subtract(origin);
                // y and z are swapped here, just as writeFrame swaps them for body positions.
                lines.line((float) from.x, (float) from.z, (float) from.y,
                        (float) to.x, (float) to.z, (float) to.y);
            }
            return new SingleMeshModel(MeshPart.lines(lines, 1.0f), ORBIT_MATERIAL);
        });
    }

    public void frame(DynamicVisual.Context context) {
        writeFrame(OrreryPronter.scene(level, context.partialTick()));
    }

    private void writeFrame(OrreryPronter.Scene scene) {
        // Centres the scene on the middle of the block.
        center.translation(visualPos.getX() + 0.5f, visualPos.getY() + 0.5f, visualPos.getZ() + 0.5f);

        sun.setTransform(center).colorArgb(LIT).setChanged();

        // sunScale scales positions across the whole system, and each body's own scale is applied
        // after its translation, so it sizes only the cube. Position (2, 0, 1) with sunScale 0.5
        // lands at (1, 0.5, 0) from the centre.
        float sunScale = (float) OrreryPronter.scale(scene.sun());
        List<SolarSystem.OrreryMetric> metrics = scene.metrics();
        // Indexes bodies and orbits by metric index, so the scene must not return more metrics
        // than it did at construction.
        for (int i = 0; i < metrics.size(); i++) {
            SolarSystem.OrreryMetric metric = metrics.get(i);
            CelestialBody body = metric.body;
            float scale = (float) OrreryPronter.bodyScale(body);

            // The metric's y and z axes are swapped into world space.
            pose.set(center).scale(sunScale)
                    .translate((float) metric.position.x, (float) metric.position.z, (float) metric.position.y)
                    .scale(scale);
            bodies.get(i).setTransform(pose).colorArgb(LIT).setChanged();

            Vec3 origin = metric.orbitalPath[0];
            // Only the orbit's first point and sunScale are applied, not the body's scale, which
            // puts the relative line model back where the path lies.
            pose.set(center).scale(sunScale).translate((float) origin.x, (float) origin.z, (float) origin.y);
            orbits.get(i).setTransform(pose)
                    .colorArgb(OrreryPronter.orbitColor(body)).setChanged();
        }
    }

    protected AABB getRenderBoundingBox() {
        return extent;
    }

    protected void _delete() {
        // Only instances are deleted; the cached models stay in the static maps for other visuals.
        sun.delete();
        bodies.forEach(AbstractInstance::delete);
        orbits.forEach(AbstractInstance::delete);
    }
}
