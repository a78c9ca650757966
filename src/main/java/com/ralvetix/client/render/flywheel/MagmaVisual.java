/*
 * Animates the magma drill: a drill head and blades that spin in opposite directions, a 3x3 grid
 * of lava faces at the basin's current level, and one pour stream for each live stream on the
 * block entity. Every frame, animate blends the block entity's previous and current values using
 * partialTick. Each pose is built from the fixed base matrix, using the shared local and pose
 * scratch matrices. Transforms are rewritten only when the rotation or the lava height has
 * changed. Pour visuals sit in a pool that grows and shrinks to match the number of live streams.
 * All parts start hidden; the first frame places them, and distance limiting is held off until
 * that first frame has run.
 */
package com.ralvetix.client.render.flywheel;

import com.hbm.blocks.multiblock.MultiblockCoreBlock;
import com.hbm.client.render.flywheel.MeshPart;
import com.hbm.client.render.flywheel.PourVisual;
import com.hbm.render.loader.HFRWavefrontObject;
import com.ralvetix.blockentity.machine.MagmaBlockEntity;
import com.ralvetix.client.render.MagmaRenderer;

import dev.engine_room.flywheel.api.instance.Instance;
import dev.engine_room.flywheel.api.material.CardinalLightingMode;
import dev.engine_room.flywheel.api.material.Material;
import dev.engine_room.flywheel.api.visual.DynamicVisual;
import dev.engine_room.flywheel.api.visual.ShaderLightVisual;
import dev.engine_room.flywheel.api.visualization.VisualizationContext;
import dev.engine_room.flywheel.lib.instance.AffineUvTransformedInstance;
import dev.engine_room.flywheel.lib.instance.InstanceTypes;
import dev.engine_room.flywheel.lib.instance.TransformedInstance;
import dev.engine_room.flywheel.lib.material.CutoutShaders;
import dev.engine_room.flywheel.lib.material.LightShaders;
import dev.engine_room.flywheel.lib.material.Materials;
import dev.engine_room.flywheel.lib.material.SimpleMaterial;
import dev.engine_room.flywheel.lib.visual.AbstractBoundedBlockEntityVisual;
import dev.engine_room.flywheel.lib.visual.CulledDynamicVisual;

import java.util.ArrayList;
import java.util.function.Consumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.core.Direction;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;

import org.joml.Matrix4f;

/**
 * Magma drill: the spinning drill head and blades, the lava basin surface and its pour streams.
 */
public final class MagmaVisual extends AbstractBoundedBlockEntityVisual<MagmaBlockEntity> implements ShaderLightVisual, CulledDynamicVisual {

    /**
     * One shared upward-facing quad, which all nine lava instances draw through the same
     * instancer.
     */
    private static final MeshPart LAVA = MeshPart.face(Direction.UP, MeshPart.litCutout(TextureAtlas.LOCATION_BLOCKS));

    private final TransformedInstance drillHead;
    private final TransformedInstance blades;
    /** The 3x3 lava face, cells indexed {@code (x + 1) * 3 + (z + 1)}. */
    private final AffineUvTransformedInstance[] lava = new AffineUvTransformedInstance[9];
    private final ArrayList<PourVisual> pours = new ArrayList<>();

    private final Direction facing;
    /** Core-local rig without the cell offset; per-frame poses compose from this. */
    private final Matrix4f base = new Matrix4f();
    /** Scratch: per-frame part pose before the block position is prepended. */
    private final Matrix4f local = new Matrix4f();
    /** Scratch: world-space pose handed to the instances. */
    private final Matrix4f pose = new Matrix4f();

    private final AABB extent;

    /**
     * NaN never equals any value, so the first frame always places the drill parts and lava faces.
     */
    private float lastRotation = Float.NaN;
    private float lastLavaHeight = Float.NaN;
    private boolean initialized;

    public MagmaVisual(VisualizationContext context, MagmaBlockEntity blockEntity, float partialTick, MeshPart drillHeadMesh, MeshPart bladesMesh) {
        super(context, blockEntity, partialTick);
        this.facing = MultiblockCoreBlock.coreFacing(this.blockState);
        // Moves to the block's centre, turns by the multiblock yaw, then drops three blocks in
        // that turned frame. Every part's pose is built from this base.
        this.base.translation(0.5f, 0f, 0.5f).rotateY(MagmaRenderer.yaw(this.facing) * 0.017453292f).translate(0f, -3f, 0f);
        this.extent = MagmaRenderer.extent(this.pos);
        this.drillHead = this.instancerProvider().instancer(InstanceTypes.TRANSFORMED, drillHeadMesh.model()).createInstance();
        this.blades = this.instancerProvider().instancer(InstanceTypes.TRANSFORMED, bladesMesh.model()).createInstance();
        // Both parts stay hidden until place gives them their first transform.
        this.drillHead.setVisible(false);
        this.blades.setVisible(false);
        for (int i = 0; i < this.lava.length; i++) {
            this.lava[i] = this.instancerProvider().instancer(AffineUvTransformedInstance.TYPE, LAVA.model()).createInstance();
            this.lava[i].setVisible(false);
        }
    }

    /** A drill part carrying its own texture: cutout material with smooth light. */
    public static MeshPart meshOf(HFRWavefrontObject mesh, String group, Identifier texture) {
        Material material = SimpleMaterial.builderOf(Materials.CUTOUT)
            .texture(texture).mipmap(false).cutout(CutoutShaders.ONE_TENTH)
            .light(LightShaders.SMOOTH).ambientOcclusion(false)
            .cardinalLightingMode(CardinalLightingMode.CHUNK)
            .build();
        return MeshPart.obj(mesh.groups[mesh.partId(group)], mesh.smoothing(), material);
    }

    @Override
    public boolean doDistanceLimitThisFrame(DynamicVisual.Context context) {
        // Returns false until the first frame has run, so distance limiting cannot skip the first
        // placement.
        return this.initialized && super.doDistanceLimitThisFrame(context);
    }

    @Override
    public void frame(DynamicVisual.Context context) {
        animate(context.partialTick());
        this.initialized = true;
    }

    private void animate(float partialTick) {
        // Linear blend between ticks. For example, a previous value of 10, a current value of 20
        // and a partialTick of 0.5 give a rotation of 15 degrees.
        float rotation = this.blockEntity.prevDrillRotation + (this.blockEntity.drillRotation - this.blockEntity.prevDrillRotation) * partialTick;
        if (rotation != this.lastRotation) {
            this.lastRotation = rotation;
            // local is reset to base before each part, so the head and the blades each get a
            // single rotation: the head turns by +rotation and the blades by -rotation.
            place(this.drillHead, this.local.set(this.base).rotateY(rotation * 0.017453292f));
            place(this.blades, this.local.set(this.base).rotateY(-rotation * 0.017453292f));
        }

        float height = this.blockEntity.prevLavaHeight + (this.blockEntity.lavaHeight - this.blockEntity.prevLavaHeight) * partialTick;
        // A basin at or below 0.01 blocks is treated as empty, and its faces are hidden.
        boolean shown = height > 0.01f;
        // Visibility is written only inside this check, so while the height holds steady the faces
        // keep their last visibility.
        if (height != this.lastLavaHeight) {
            this.lastLavaHeight = height;
            // The lava faces sample the lava block's sprite region in the block atlas.
            TextureAtlasSprite sprite = Minecraft.getInstance().getModelManager().getBlockStateModelSet().getParticleMaterial(Blocks.LAVA.defaultBlockState()).sprite();
            int i = 0;
            // Walking ox, then oz, from -1 to 1 with i++ matches the (x+1)*3+(z+1) index. For
            // example, ox=0 and oz=1 give cell 5.
            for (int ox = -1; ox <= 1; ox++) {
                for (int oz = -1; oz <= 1; oz++) {
                    AffineUvTransformedInstance face = this.lava[i++];
                    face.setVisible(shown);
                    if (!shown) continue;
                    // Each cell is shifted by its grid offset minus half a block and raised to
                    // height - 1, inside the turned and lowered base frame.
                    this.local.set(this.base).translate(ox - 0.5f, height - 1f, oz - 0.5f);
                    this.pose.translation(this.visualPos.getX(), this.visualPos.getY(), this.visualPos.getZ()).mul(this.local);
                    face.setTransform(this.pose).light(0);
                    // uvRegion takes an origin and a size, so the width and height are the
                    // sprite's U and V spans, not its end corner.
                    face.uvRegion(sprite.getU0(), sprite.getV0(), sprite.getU1() - sprite.getU0(), sprite.getV1() - sprite.getV0())
                        .setChanged();
                }
            }
        }

        long now = this.level.getGameTime();
        // Counts the pour visuals filled this frame. The pool grows when it runs out, and the
        // while loop after the stream loop deletes any extras left over.
        int used = 0;
        for (MagmaBlockEntity.PourStream stream : this.blockEntity.streams) {
            // Age in ticks, including the partial tick. Streams 20 ticks old or older are skipped
            // and get no visual.
            float age = now - stream.birth() + partialTick;
            if (age >= 20f) continue;
            if (used == this.pours.size()) this.pours.add(new PourVisual(this.visualizationContext, this.level, this.pos));
            // The stream starts 3.875 blocks out from the centre along the facing. For example, a
            // facing with stepX 1 and stepZ 0 gives a start of x=4.375, z=0.5.
            this.pours.get(used++).update(stream.color(), this.facing, stream.len(), age, 10f / 16f, 10f / 16f,
                (float) (0.5 + this.facing.getStepX() * 3.875), 1f, (float) (0.5 + this.facing.getStepZ() * 3.875));
        }
        while (this.pours.size() > used) this.pours.removeLast().delete();
    }

    private void place(TransformedInstance instance, Matrix4f partPose) {
        // Puts the visual position in front of the part's block-local pose, which maps that pose
        // into visual space.
        this.pose.translation(this.visualPos.getX(), this.visualPos.getY(), this.visualPos.getZ()).mul(partPose);
        instance.setTransform(this.pose).light(0).setChanged();
        // Making the part visible on every placement is what first reveals the parts that the
        // constructor hid.
        instance.setVisible(true);
    }

    @Override
    protected AABB getRenderBoundingBox() {
        return this.extent;
    }

    @Override
    public void collectCrumblingInstances(Consumer<Instance> consumer) {
        // Only the drill head and the blades take the crumbling overlay; the lava faces and pour
        // streams do not.
        consumer.accept(this.drillHead);
        consumer.accept(this.blades);
    }

    @Override
    protected void _delete() {
        this.drillHead.delete();
        this.blades.delete();
        for (AffineUvTransformedInstance face : this.lava) face.delete();
        for (PourVisual pour : this.pours) pour.delete();
        // Clearing the list drops the deleted pour visuals from the pool.
        this.pours.clear();
    }
}
