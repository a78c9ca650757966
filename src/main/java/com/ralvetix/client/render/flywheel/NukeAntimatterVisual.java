/*
 * Draws the antimatter bomb's core: a small sphere bobbing above the block and three beams (one
 * spiral and two random), all shown only while the block entity's core flag is set. The
 * constructor and frame both call writeFrame. When there is no core, writeFrame hides everything
 * once; otherwise it rebuilds the sphere pose and updates the beams. The shown flag records the
 * current visibility, so hide and show calls happen only on a transition. basePose and beamPose
 * are fixed once per instance, and only the sphere pose changes from frame to frame.
 */
package com.ralvetix.client.render.flywheel;

import com.hbm.blocks.machine.HorizontalMachineBlock;
import com.hbm.client.render.NukeFstbmbRenderer;
import com.hbm.client.render.flywheel.BeamVisual;
import com.hbm.client.render.flywheel.MeshPart;
import com.hbm.main.ResourceManager;
import com.hbm.render.util.BeamPronter;
import com.hbm.util.GameTime;
import com.ralvetix.blockentity.bomb.NukeAntimatterBlockEntity;

import dev.engine_room.flywheel.api.instance.Instance;
import dev.engine_room.flywheel.api.material.CardinalLightingMode;
import dev.engine_room.flywheel.api.material.Material;
import dev.engine_room.flywheel.api.visual.DynamicVisual;
import dev.engine_room.flywheel.api.visual.ShaderLightVisual;
import dev.engine_room.flywheel.api.visualization.VisualizationContext;
import dev.engine_room.flywheel.lib.instance.InstanceTypes;
import dev.engine_room.flywheel.lib.instance.TransformedInstance;
import dev.engine_room.flywheel.lib.material.CutoutShaders;
import dev.engine_room.flywheel.lib.material.LightShaders;
import dev.engine_room.flywheel.lib.material.Materials;
import dev.engine_room.flywheel.lib.material.SimpleMaterial;
import dev.engine_room.flywheel.lib.visual.AbstractBoundedBlockEntityVisual;
import dev.engine_room.flywheel.lib.visual.CulledDynamicVisual;

import java.util.function.Consumer;

import net.minecraft.core.Direction;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import org.joml.Matrix4f;

/**
 * Antimatter bomb core: the floating sphere and its beams, shown while the core is loaded.
 */
public final class NukeAntimatterVisual extends AbstractBoundedBlockEntityVisual<NukeAntimatterBlockEntity> implements ShaderLightVisual, CulledDynamicVisual {

    /**
     * Beam direction and length. Starting from beamPose, which sits one block up, the beam reaches
     * 2.5 blocks further up.
     */
    private static final Vec3 BEAM = new Vec3(0D, 2.5D, 0D);
    /**
     * Scales both the sphere mesh and the height of its bob.
     */
    private static final float SCALE = 0.1f;
    private static final int CORE_COLOR = 0xff010001;
    private static final int SPIRAL_COLOR = 0x080810;
    private static final int RANDOM_COLOR = 0x101030;

    private static final Material SPHERE_MATERIAL = SimpleMaterial.builderOf(Materials.CUTOUT)
        .texture(ResourceManager.white_tex).mipmap(false).cutout(CutoutShaders.ONE_TENTH)
        .light(LightShaders.SMOOTH).useOverlay(false).ambientOcclusion(false)
        .cardinalLightingMode(CardinalLightingMode.OFF)
        .build();
    /**
     * Builds one mesh part per group of the sphere model, and gives each part its own instance.
     */
    private static final MeshPart[] SPHERE_PARTS = MeshPart.objParts(ResourceManager.sphere_uv, SPHERE_MATERIAL);

    private final TransformedInstance[] spheres;
    private final BeamVisual spiral;
    private final BeamVisual[] randoms = new BeamVisual[2];

    /** Core-local rig; per-frame poses compose from it. The yaw is fixed per instance. */
    private final Matrix4f basePose = new Matrix4f();
    private final Matrix4f spherePose = new Matrix4f();
    private final Matrix4f beamPose = new Matrix4f();
    private final Matrix4f instancePose = new Matrix4f();
    /**
     * Starts as true, so that a first writeFrame with no core runs the hide branch.
     */
    private boolean shown = true;

    public NukeAntimatterVisual(VisualizationContext context, NukeAntimatterBlockEntity blockEntity, float partialTick) {
        super(context, blockEntity, partialTick);
        float yaw = NukeFstbmbRenderer.yawFor((Direction) this.blockState.getValue(HorizontalMachineBlock.FACING));
        this.basePose.translation(0.5f, 0f, 0.5f).rotateY(yaw * 0.017453292f);
        // The beam origin sits one block above the turned base and is never recomputed.
        this.beamPose.set(this.basePose).translate(0f, 1f, 0f);

        this.spheres = new TransformedInstance[SPHERE_PARTS.length];
        for (int i = 0; i < SPHERE_PARTS.length; i++) {
            this.spheres[i] = this.instancerProvider().instancer(InstanceTypes.TRANSFORMED, SPHERE_PARTS[i].model()).createInstance();
        }
        this.spiral = new BeamVisual(context, this.level, this.pos, false, 6, 1f);
        for (int i = 0; i < this.randoms.length; i++) {
            this.randoms[i] = new BeamVisual(context, this.level, this.pos, false, 2, 1f);
        }
        // Writes the first frame right away, so the instances have transforms before the first
        // frame call arrives.
        writeFrame(partialTick);
    }

    @Override
    public void frame(DynamicVisual.Context context) {
        writeFrame(context.partialTick());
    }

    private void writeFrame(float partialTick) {
        if (!this.blockEntity.core) {
            if (this.shown) {
                for (TransformedInstance sphere : this.spheres) sphere.setVisible(false);
                this.spiral.hide();
                for (BeamVisual beam : this.randoms) beam.hide();
                this.shown = false;
            }
            return;
        }

        // Converts milliseconds into ticks at 50 ms per tick, then adds the partial tick.
        double ticks = GameTime.millis(this.blockEntity.getLevel()) / 50D + partialTick;
        // Taking the remainder by 2π keeps the sine's argument small; the result stays in [-1, 1].
        // For example, ticks = 15.7 gives 1.57, which gives a bob of about 1.
        float bob = (float) Math.sin(ticks * 0.1D % (Math.PI * 2D));
        // The sphere's centre moves between 2.3875 and 2.4125 blocks up, because 0.125 × SCALE
        // gives an amplitude of 0.0125.
        this.spherePose.set(this.basePose).translate(0f, 2.4f + bob * 0.125f * SCALE, 0f).scale(SCALE);
        this.instancePose.translation(this.visualPos.getX(), this.visualPos.getY(), this.visualPos.getZ()).mul(this.spherePose);
        for (TransformedInstance sphere : this.spheres) {
            // The visibility call happens only on the frame where the core reappears.
            if (!this.shown) sphere.setVisible(true);
            sphere.setTransform(this.instancePose).colorArgb(CORE_COLOR).light(0).setChanged();
        }
        this.shown = true;

        // Truncates the tick count, so the beam values passed below change in whole-tick steps.
        int tick = (int) ticks;
        this.spiral.update(this.beamPose, BEAM, BeamPronter.EnumWaveType.SPIRAL, 0, 1, 0, 0.010000001f, SPIRAL_COLOR, SPIRAL_COLOR);
        // The value after the wave type moves on every 2 ticks for the first random beam and every
        // 4 ticks for the second, each wrapping at 1000. For example, tick 10 gives 5 and 2.
        this.randoms[0].update(this.beamPose, BEAM, BeamPronter.EnumWaveType.RANDOM, tick / 2 % 1000, 6, 0.1f, 0.00625f, RANDOM_COLOR, RANDOM_COLOR);
        this.randoms[1].update(this.beamPose, BEAM, BeamPronter.EnumWaveType.RANDOM, tick / 4 % 1000, 6, 0.1f, 0.00625f, RANDOM_COLOR, RANDOM_COLOR);
    }

    @Override
    protected AABB getRenderBoundingBox() {
        // Covers the sphere at 2.4 blocks up and the beam reaching 3.5 blocks up.
        return new AABB(this.pos.getX() - 1, this.pos.getY(), this.pos.getZ() - 1, this.pos.getX() + 2, this.pos.getY() + 4, this.pos.getZ() + 2);
    }

    @Override
    public void collectCrumblingInstances(Consumer<Instance> consumer) {
        // Only the sphere parts take the crumbling overlay; the beams are left out.
        for (TransformedInstance sphere : this.spheres) consumer.accept(sphere);
    }

    @Override
    protected void _delete() {
        for (TransformedInstance sphere : this.spheres) sphere.delete();
        this.spiral.delete();
        for (BeamVisual beam : this.randoms) beam.delete();
    }
}
