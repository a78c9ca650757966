/*
 * Draws the launcher as one transformed instance per mesh, and the last mesh is the payload.
 * writeFrame poses every part on each frame. It changes an instance's visibility only when that
 * part's drawn state flips, and it rewrites a transform only when the part reappears or its pose
 * differs from the one last written. Any such change calls relight, which turns the drawn parts'
 * light bounds into section boxes and publishes them only when they differ from the last publish.
 * beforeFrame widens the culling box around the payload separately, reading the drawn and written
 * arrays that writeFrame leaves behind.
 */
package com.ralvetix.client.render.flywheel;

import com.hbm.client.render.flywheel.LightBounds;
import com.hbm.client.render.flywheel.MeshPart;
import com.ralvetix.blockentity.machine.DysonLauncherBlockEntity;
import com.ralvetix.client.render.PosedParts;

import dev.engine_room.flywheel.api.instance.Instance;
import dev.engine_room.flywheel.api.visual.DynamicVisual;
import dev.engine_room.flywheel.api.visual.ShaderLightVisual;
import dev.engine_room.flywheel.api.visualization.VisualizationContext;
import dev.engine_room.flywheel.lib.instance.InstanceTypes;
import dev.engine_room.flywheel.lib.instance.TransformedInstance;
import dev.engine_room.flywheel.lib.visual.AbstractDynamicExtentBlockEntityVisual;
import dev.engine_room.flywheel.lib.visual.CulledDynamicVisual;

import it.unimi.dsi.fastutil.longs.LongOpenHashSet;

import java.util.Arrays;
import java.util.List;
import java.util.function.Consumer;

import net.minecraft.core.SectionPos;
import net.minecraft.util.Mth;
import net.minecraft.world.phys.AABB;

import org.joml.Matrix4f;

/** The Dyson launcher: each part is posed through {@link PosedParts} and hidden while its pose
 * says it doesn't draw. The last part is the payload, whose flight widens the visible bounds. */
public final class DysonLauncherVisual
        extends AbstractDynamicExtentBlockEntityVisual<DysonLauncherBlockEntity>
        implements ShaderLightVisual, CulledDynamicVisual {

    /**
     * Indexed in step with meshes; writeFrame reads one entry per mesh, so the list needs at least
     * meshes.length entries.
     */
    private final PosedParts<DysonLauncherBlockEntity> parts;
    /** Source meshes for sizing the light and visible bounds around the posed parts. */
    private final MeshPart[] meshes;
    private final TransformedInstance[] instances;
    /**
     * Pose computed this frame for each part, relative to the block origin; the visualPos
     * translation is added only when writing an instance.
     */
    private final Matrix4f[] poses;
    /**
     * Pose last sent to each instance. It is compared against poses to skip unchanged writes, and
     * beforeFrame reads it for the payload.
     */
    private final Matrix4f[] written;
    /**
     * Whether each part drew on the last writeFrame; all entries start false.
     */
    private final boolean[] drawn;
    private final Matrix4f instancePose = new Matrix4f();
    private final Matrix4f extentPose = new Matrix4f();
    /**
     * Baseline light box: it serves as the render bounding box and as the starting box for the
     * machine's light sections.
     */
    private final AABB lit;
    private final AABB machineBounds;
    /**
     * Culling box; it starts as machineBounds and is replaced by beforeFrame.
     */
    private AABB visible;
    /**
     * Starts at Integer.MIN_VALUE so the first beforeFrame does not match a normal payload tick
     * and computes the box.
     */
    private int extentTick = Integer.MIN_VALUE;
    private boolean extentShot;
    private boolean extentRetained;
    /**
     * Scratch min/max box in the order minX, minY, minZ, maxX, maxY, maxZ, matching the argument
     * order of sectionBox.
     */
    private final double[] near = new double[6];
    /**
     * Section boxes last published: six ints for the machine, then six for the payload; next holds
     * the candidate boxes for the current relight.
     */
    private final int[] published = new int[12];
    private final int[] next = new int[12];
    private boolean publishedShot;
    /**
     * False until the first writeFrame finishes, which forces setVisible onto every instance once.
     */
    private boolean initialized;
    private boolean publishedAny;

    public DysonLauncherVisual(VisualizationContext context, DysonLauncherBlockEntity blockEntity,
                               float partialTick, PosedParts<DysonLauncherBlockEntity> parts, MeshPart[] meshes) {
        super(context, blockEntity, partialTick);
        this.parts = parts;
        this.meshes = meshes;
        this.lit = parts.lit().at(pos);
        this.machineBounds = parts.drawn().at(pos);
        this.visible = machineBounds;
        int count = meshes.length;
        instances = new TransformedInstance[count];
        poses = new Matrix4f[count];
        written = new Matrix4f[count];
        drawn = new boolean[count];
        for (int i = 0; i < count; i++) {
            instances[i] = instancerProvider()
                    .instancer(InstanceTypes.TRANSFORMED, meshes[i].model())
                    .createInstance();
            poses[i] = new Matrix4f();
            written[i] = new Matrix4f();
        }
        // Write the first frame now so every instance starts posed and with its visibility set
        // before any frame call.
        writeFrame(partialTick);
    }

    @Override
    public void frame(DynamicVisual.Context ctx) {
        writeFrame(ctx.partialTick());
    }

    /** Grows the visible bounds over the payload's whole flight path while it is spinning down,
     * and over its last written pose while it is drawn. Only recomputed when the payload tick,
     * flight state or drawn state changes. */
    @Override
    public void beforeFrame() {
        int shot = instances.length - 1;
        int tick = blockEntity.payloadTicks;
        boolean flying = blockEntity.isSpinningDown;
        boolean retained = drawn[shot];
        // For example, if the payload tick is unchanged, the payload is still flying and it is
        // still drawn, the previous visible box is kept.
        if (tick == extentTick && flying == extentShot && retained == extentRetained) {
            return;
        }
        extentTick = tick;
        extentShot = flying;
        extentRetained = retained;
        AABB bounds = machineBounds;
        // Poses at partial tick 0 and 1 cover where the payload is at the start and end of the
        // current tick.
        if (flying) {
            PosedParts.Part<DysonLauncherBlockEntity> part = parts.parts().get(shot);
            part.pose().at(blockEntity, 0f, extentPose.identity());
            bounds = bounds.minmax(LightBounds.lightBounds(meshes[shot].model(), extentPose, pos));
            part.pose().at(blockEntity, 1f, extentPose.identity());
            bounds = bounds.minmax(LightBounds.lightBounds(meshes[shot].model(), extentPose, pos));
        }
        // Uses written, the pose last sent to the instance, rather than this frame's poses.
        if (retained) {
            bounds = bounds.minmax(LightBounds.lightBounds(meshes[shot].model(), written[shot], pos));
        }
        visible = bounds;
        // visibleBounds below returns the new box to the extent base class.
        refreshVisibleBounds();
    }

    private void writeFrame(float partialTick) {
        List<PosedParts.Part<DysonLauncherBlockEntity>> list = parts.parts();
        boolean moved = false;
        for (int i = 0; i < instances.length; i++) {
            boolean draws = list.get(i).pose().at(blockEntity, partialTick, poses[i].identity());
            // revealed marks a part that draws now but was hidden last frame, or any drawing part
            // on the first call; its transform must be written even if poses matches written.
            boolean revealed = draws && (!initialized || !drawn[i]);
            // On the first call every instance gets setVisible, because drawn starts false and
            // parts that never draw would otherwise never be hidden.
            if (draws != drawn[i] || !initialized) {
                instances[i].setVisible(draws);
                // A visibility change alone counts as movement, since hiding or showing a part
                // changes the light bounds relight builds.
                moved |= draws != drawn[i];
            }
            drawn[i] = draws;
            // Only rewrite a drawn part when it just appeared or its pose changed.
            if (!draws || (!revealed && poses[i].equals(written[i]))) continue;
            written[i].set(poses[i]);
            instancePose.translation(visualPos.getX(), visualPos.getY(), visualPos.getZ()).mul(poses[i]);
            // Light is left at 0; this visual takes its lighting from the sections published in
            // relight.
            instances[i].setTransform(instancePose).light(0).setChanged();
            moved = true;
        }
        initialized = true;
        // relight runs only when some part changed visibility or transform.
        if (moved) relight();
    }

    /** Publishes the light sections covering the machine's parts (slots 0-5 of the section box)
     * and, while drawn, the payload (slots 6-11); skipped when nothing changed since the last
     * publish. */
    private void relight() {
        // Nothing is published while no section collector is attached.
        if (lightSections == null) return;
        int shot = instances.length - 1;
        LightBounds.resetBounds(near, lit);
        // The machine box starts at lit and grows by each drawn part except the payload.
        for (int i = 0; i < shot; i++) {
            if (drawn[i]) LightBounds.includeLightBounds(near, meshes[i].model(), poses[i], pos);
        }
        sectionBox(near[0], near[1], near[2], near[3], near[4], near[5], next, 0);
        // The payload gets its own box, so a distant payload adds only its own sections instead of
        // stretching the machine box over every section in between.
        if (drawn[shot]) {
            AABB box = LightBounds.lightBounds(meshes[shot].model(), poses[shot], pos);
            sectionBox(box.minX, box.minY, box.minZ, box.maxX, box.maxY, box.maxZ, next, 6);
        }
        // Compares only the slots in use: 6 while the payload is hidden and 12 while it is drawn,
        // so stale payload slots are ignored.
        if (publishedAny && publishedShot == drawn[shot]
                && Arrays.equals(next, 0, drawn[shot] ? 12 : 6, published, 0, drawn[shot] ? 12 : 6)) {
            return;
        }
        System.arraycopy(next, 0, published, 0, 12);
        publishedShot = drawn[shot];
        publishedAny = true;
        // The set merges sections shared by the two boxes.
        LongOpenHashSet sections = new LongOpenHashSet();
        addSections(sections, next, 0);
        if (drawn[shot]) addSections(sections, next, 6);
        lightSections.sections(sections);
    }

    /**
     * Converts a block-space min/max box into inclusive section coordinates by flooring each value
     * and then applying blockToSectionCoord. For example, x0 = -0.5 and x1 = 17.2 floor to -1 and
     * 17, which gives sections -1 and 1.
     */
    private static void sectionBox(double x0, double y0, double z0, double x1, double y1, double z1,
                                   int[] out, int at) {
        out[at] = SectionPos.blockToSectionCoord(Mth.floor(x0));
        out[at + 1] = SectionPos.blockToSectionCoord(Mth.floor(y0));
        out[at + 2] = SectionPos.blockToSectionCoord(Mth.floor(z0));
        out[at + 3] = SectionPos.blockToSectionCoord(Mth.floor(x1));
        out[at + 4] = SectionPos.blockToSectionCoord(Mth.floor(y1));
        out[at + 5] = SectionPos.blockToSectionCoord(Mth.floor(z1));
    }

    /**
     * Adds every section in the inclusive box stored at box[at..at+5]; for example, x 0..1, y
     * -1..0 and z 2..2 adds four sections.
     */
    private static void addSections(LongOpenHashSet sections, int[] box, int at) {
        for (int x = box[at]; x <= box[at + 3]; x++) {
            for (int y = box[at + 1]; y <= box[at + 4]; y++) {
                for (int z = box[at + 2]; z <= box[at + 5]; z++) {
                    sections.add(SectionPos.asLong(x, y, z));
                }
            }
        }
    }

    @Override
    protected AABB getRenderBoundingBox() {
        return lit;
    }

    @Override
    protected AABB visibleBounds() {
        return visible;
    }

    /**
     * Only parts currently drawn receive the block-breaking overlay.
     */
    @Override
    public void collectCrumblingInstances(Consumer<Instance> consumer) {
        for (int i = 0; i < instances.length; i++) {
            if (drawn[i]) consumer.accept(instances[i]);
        }
    }

    @Override
    protected void _delete() {
        for (TransformedInstance instance : instances) instance.delete();
    }
}
