/*
 * Renders the moving parts of a multiblock core: two rotor meshes that share one interpolated
 * rotation pose, and an exhaust plume. The plume is drawn twice from the same model group, once
 * with a blended material and once additively with a scrolling UV region. writeFrame recomputes
 * the rotor pose and its light sections only when the interpolated angle changes. The plume is
 * rewritten on every frame while thrust is positive, because its length carries a random flicker.
 * Every pose is built from one base matrix centred on the block and turned by the block's facing.
 */
package com.ralvetix.client.render.flywheel;

import com.hbm.blocks.multiblock.MultiblockCoreBlock;
import com.hbm.client.render.flywheel.LightBounds;
import com.hbm.client.render.flywheel.MeshPart;
import com.hbm.main.ResourceManager;
import com.hbm.render.loader.HFRWavefrontObject;
import com.hbm.util.Facing;
import com.hbm.util.GameTime;
import com.ralvetix.blockentity.machine.HTRNeoBlockEntity;
import com.ralvetix.client.render.StationModels;

import dev.engine_room.flywheel.api.instance.Instance;
import dev.engine_room.flywheel.api.material.Material;
import dev.engine_room.flywheel.api.visual.DynamicVisual;
import dev.engine_room.flywheel.api.visual.SectionTrackedVisual;
import dev.engine_room.flywheel.api.visual.ShaderLightVisual;
import dev.engine_room.flywheel.api.visualization.VisualizationContext;
import dev.engine_room.flywheel.lib.instance.InstanceTypes;
import dev.engine_room.flywheel.lib.instance.TransformedInstance;
import dev.engine_room.flywheel.lib.instance.UvTransformedInstance;
import dev.engine_room.flywheel.lib.visual.AbstractBoundedBlockEntityVisual;
import dev.engine_room.flywheel.lib.visual.CulledDynamicVisual;

import java.util.function.Consumer;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.util.ARGB;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.phys.AABB;

import org.joml.Matrix4f;
import org.jspecify.annotations.Nullable;

/** HTR-F4 Neo: both rotor copies spin as flywheel instances, and the exhaust plume with its
 * sparkle layer is shown, stretched by thrust, only while the thrust is above zero. */
public final class HTRNeoVisual extends AbstractBoundedBlockEntityVisual<HTRNeoBlockEntity>
        implements ShaderLightVisual, CulledDynamicVisual {

    private static final HFRWavefrontObject MODEL = StationModels.htrf4_neo;
    private static final MeshPart ROTOR = part("Rotor", MeshPart.litCutout(StationModels.htrf4_neo_tex));
    private static final MeshPart ROTOR_2 = part("Rotor2", MeshPart.litCutout(StationModels.htrf4_neo_tex));
    /**
     * EXHAUST and SPARKLE use the same "Exhaust" group with different materials, so the plume
     * geometry is drawn twice.
     */
    private static final MeshPart EXHAUST = part("Exhaust", StationMaterials.blended(StationModels.htrf4_exhaust_tex));
    private static final MeshPart SPARKLE = part("Exhaust", StationMaterials.additive(ResourceManager.fusion_plasma_sparkle_tex));

    /**
     * Looks up the named group in MODEL and wraps it with the model's smoothing and the given
     * material.
     */
    private static MeshPart part(String group, Material material) {
        return MeshPart.obj(MODEL.groups[MODEL.partId(group)], MODEL.smoothing(), material);
    }

    private final TransformedInstance rotor;
    private final TransformedInstance rotor2;
    private final TransformedInstance exhaust;
    private final UvTransformedInstance sparkle;
    private final RandomSource random = RandomSource.create();
    private final Matrix4f base = new Matrix4f();
    private final Matrix4f rotorPose = new Matrix4f();
    private final Matrix4f plumePose = new Matrix4f();
    private final Matrix4f instancePose = new Matrix4f();
    private final AABB lit;
    /** Culling bounds around the core, wide enough for the multiblock and its plume. */
    private final AABB visible;
    private final double[] lightBounds = new double[6];
    /**
     * Last box returned by LightBounds.sections, passed back on the next call; null before the
     * first call.
     */
    private @Nullable AABB lastLightBounds;
    /**
     * NaN never equals any angle, so the first writeFrame always writes the rotors.
     */
    private float lastRotor = Float.NaN;
    /**
     * Tracks the visibility of exhaust and sparkle so setVisible is called only on changes.
     */
    private boolean plumeShown;

    public HTRNeoVisual(VisualizationContext context, HTRNeoBlockEntity blockEntity, float partialTick) {
        super(context, blockEntity, partialTick);
        BlockPos origin = pos;
        // The light baseline is the core block alone; the rotor bounds are added to it.
        this.lit = new AABB(origin);
        // Spans 45 by 5 by 45 blocks around the core: 22 below and 23 above on x and z, and 2
        // below and 3 above on y.
        this.visible = new AABB(
                origin.getX() - 22, origin.getY() - 2, origin.getZ() - 22,
                origin.getX() + 23, origin.getY() + 3, origin.getZ() + 23);

        // Centres on the block in x and z, drops 2 blocks, then turns by the facing's yaw
        // converted from degrees to radians.
        this.base.translation(0.5F, -2, 0.5F)
                .rotateY(Facing.yaw(blockState.getValue(MultiblockCoreBlock.FACING), 90) * (float) (Math.PI / 180.0));

        this.rotor = instancerProvider().instancer(InstanceTypes.TRANSFORMED, ROTOR.model()).createInstance();
        this.rotor2 = instancerProvider().instancer(InstanceTypes.TRANSFORMED, ROTOR_2.model()).createInstance();
        this.exhaust = instancerProvider().instancer(InstanceTypes.TRANSFORMED, EXHAUST.model()).createInstance();
        this.sparkle = instancerProvider().instancer(InstanceTypes.UV_TRANSFORMED, SPARKLE.model()).createInstance();
        // The plume starts hidden, matching plumeShown = false.
        this.exhaust.setVisible(false);
        this.sparkle.setVisible(false);
        writeFrame(partialTick);
    }

    @Override
    public void frame(DynamicVisual.Context context) {
        writeFrame(context.partialTick());
    }

    private void writeFrame(float partialTick) {
        // Interpolates between last tick's and this tick's rotor angle; for example, prevRotor 10,
        // rotor 20 and partialTick 0.25 give 12.5 degrees.
        float angle = blockEntity.prevRotor + (blockEntity.rotor - blockEntity.prevRotor) * partialTick;
        if (angle != lastRotor) {
            lastRotor = angle;
            // Rotates about a z axis 2.5 blocks above base by moving there, rotating and moving
            // back; both rotors use this same pose.
            rotorPose.set(base).translate(0, 2.5F, 0).rotateZ(angle * (float) (Math.PI / 180.0)).translate(0, -2.5F, 0);
            write(rotor, rotorPose);
            write(rotor2, rotorPose);
            // The light bounds are rebuilt from lit plus both rotors, and the returned box is kept
            // for the next call.
            LightBounds.resetBounds(lightBounds, lit);
            LightBounds.includeLightBounds(lightBounds, ROTOR.model(), rotorPose, pos);
            LightBounds.includeLightBounds(lightBounds, ROTOR_2.model(), rotorPose, pos);
            lastLightBounds = LightBounds.sections(lightSections, lightBounds, lastLightBounds);
        }

        float flicker = random.nextFloat();
        // flicker squared times 0.1 lies in [0, 0.1), so length is 1.1 to 1.2 times thrust; for
        // example, thrust 0.5 and flicker 0.5 give 1.175 * 0.5 = 0.5875. Length is non-positive
        // only when thrust is.
        float length = (1.2F - flicker * flicker * 0.1F) * blockEntity.thrustAmount;
        if (length <= 0) {
            if (plumeShown) {
                exhaust.setVisible(false);
                sparkle.setVisible(false);
            }
            plumeShown = false;
            return;
        }
        if (!plumeShown) {
            exhaust.setVisible(true);
            sparkle.setVisible(true);
        }
        plumeShown = true;
        // Scales along z about the plane z = 12 in base space, so that plane stays fixed while the
        // plume stretches.
        plumePose.set(base).translate(0, 0, 12).scale(1, 1, length).translate(0, 0, -12);
        instancePose.translation(visualPos.getX(), visualPos.getY(), visualPos.getZ()).mul(plumePose);

        float r = blockEntity.plasmaR;
        float g = blockEntity.plasmaG;
        float b = blockEntity.plasmaB;
        float thrust = blockEntity.thrustAmount;
        // Exhaust alpha is the raw thrust, clamped to [0, 1] by color.
        exhaust.setTransform(instancePose).colorArgb(color(r, g, b, thrust)).light(0).setChanged();

        // Scroll offset in [0, 1) that wraps every 250 units of GameTime.now().
        float v = (float) (GameTime.now() / 250.0 % 1.0);
        sparkle.setTransform(instancePose);
        // Sparkle doubles the plasma colour before clamping, so any channel at 0.5 or above
        // saturates, and it uses three quarters of the thrust as alpha.
        sparkle.colorArgb(color(r * 2, g * 2, b * 2, thrust * 0.75F)).light(0);
        sparkle.uvRegion(0, v, 0, 1).setChanged();
    }

    /**
     * Places a pose at visualPos through the shared instancePose scratch matrix.
     */
    private void write(TransformedInstance instance, Matrix4f pose) {
        instancePose.translation(visualPos.getX(), visualPos.getY(), visualPos.getZ()).mul(pose);
        instance.setTransform(instancePose).light(0).setChanged();
    }

    /**
     * Clamps each channel to [0, 1] and passes alpha first, as ARGB.colorFromFloat takes it.
     */
    private static int color(float r, float g, float b, float a) {
        return ARGB.colorFromFloat(Mth.clamp(a, 0, 1), Mth.clamp(r, 0, 1), Mth.clamp(g, 0, 1), Mth.clamp(b, 0, 1));
    }

    @Override
    public void setSectionCollector(SectionTrackedVisual.SectionCollector sectionCollector) {
        super.setSectionCollector(sectionCollector);
        // Republishes the current rotor light bounds to the new collector, passing null as the
        // previous box.
        lastLightBounds = LightBounds.sections(lightSections, lightBounds, null);
    }

    @Override
    protected AABB getRenderBoundingBox() {
        return lit;
    }

    @Override
    protected AABB visibleBounds() {
        return visible;
    }

    @Override
    public void collectCrumblingInstances(Consumer<Instance> consumer) {
        // Only the rotors take the breaking overlay; the plume is left out.
        consumer.accept(rotor);
        consumer.accept(rotor2);
    }

    @Override
    protected void _delete() {
        rotor.delete();
        rotor2.delete();
        exhaust.delete();
        sparkle.delete();
    }
}
