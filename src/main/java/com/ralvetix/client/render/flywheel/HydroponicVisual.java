/*
 * Draws the hydroponic farm's grow lamps as one instanced, full-bright, additive mesh, shown only
 * while HydroponicRenderer.lit reports the farm as lit. The constructor places the lamp instance
 * once: at the core block's centre, turned to the multiblock's yaw. After that, frame only
 * switches its visibility. The cached lit flag makes frame touch the instance only when the lit
 * state flips. meshOf and registerWarmupVariants both start from the same material builder, so the
 * lamp material that is warmed up matches the one that is drawn.
 */
package com.ralvetix.client.render.flywheel;

import com.hbm.blocks.multiblock.MultiblockCoreBlock;
import com.hbm.client.render.flywheel.EffectVisuals;
import com.hbm.client.render.flywheel.MeshPart;
import com.hbm.render.loader.HFRWavefrontObject;
import com.ralvetix.blockentity.machine.HydroponicBlockEntity;
import com.ralvetix.client.render.HydroponicRenderer;

import dev.engine_room.flywheel.api.instance.Instance;
import dev.engine_room.flywheel.api.material.CardinalLightingMode;
import dev.engine_room.flywheel.api.material.Transparency;
import dev.engine_room.flywheel.api.material.WriteMask;
import dev.engine_room.flywheel.api.visual.DynamicVisual;
import dev.engine_room.flywheel.api.visualization.VisualizationContext;
import dev.engine_room.flywheel.lib.instance.InstanceTypes;
import dev.engine_room.flywheel.lib.instance.TransformedInstance;
import dev.engine_room.flywheel.lib.material.CutoutShaders;
import dev.engine_room.flywheel.lib.material.SimpleMaterial;
import dev.engine_room.flywheel.lib.util.ShaderWarmupRegistry;
import dev.engine_room.flywheel.lib.visual.AbstractBoundedBlockEntityVisual;
import dev.engine_room.flywheel.lib.visual.CulledDynamicVisual;

import java.util.function.Consumer;

import net.minecraft.resources.Identifier;
import net.minecraft.world.phys.AABB;

import org.joml.Matrix4f;

/**
 * Grow-lamp quads of the hydroponic farm, shown while the farm is lit.
 */
public final class HydroponicVisual extends AbstractBoundedBlockEntityVisual<HydroponicBlockEntity> implements CulledDynamicVisual {

    private final TransformedInstance lights;
    /**
     * Field initialisers run after the super constructor has returned, so this.pos is already set
     * when the extent is computed here.
     */
    private final AABB extent = HydroponicRenderer.extent(this.pos);
    private boolean lit;

    public HydroponicVisual(VisualizationContext context, HydroponicBlockEntity blockEntity, float partialTick, MeshPart lamps) {
        super(context, blockEntity, partialTick);
        // Centres the lamps on the core block in X and Z but not in Y, then turns them by the
        // multiblock yaw in degrees, converted to radians. This pose is never rewritten later, so
        // the lamps do not move.
        Matrix4f pose = new Matrix4f().translation(this.visualPos.getX() + 0.5f, this.visualPos.getY(), this.visualPos.getZ() + 0.5f).rotateY(HydroponicRenderer.yaw(MultiblockCoreBlock.coreFacing(this.blockState)) * 0.017453292f);
        this.lights = this.instancerProvider().instancer(InstanceTypes.TRANSFORMED, lamps.model()).createInstance();
        // Full-bright packed light.
        this.lights.setTransform(pose).light(15728880).setChanged();
        // Starts from the real lit state so that frame writes nothing until that state changes.
        this.lit = HydroponicRenderer.lit(blockEntity);
        this.lights.setVisible(this.lit);
    }

    /** The lamp emitter part, drawn additive. */
    public static MeshPart meshOf(HFRWavefrontObject mesh, Identifier texture) {
        // Takes only the mesh group whose part name is "Lights" and builds it with a material that
        // carries the given texture.
        return MeshPart.obj(mesh.groups[mesh.partId("Lights")], mesh.smoothing(), material().texture(texture).build());
    }

    /** Registers the lamp material for shader warmup. */
    public static void registerWarmupVariants() {
        ShaderWarmupRegistry.register(material().variant());
    }

    /**
     * Returns the builder unbuilt, so each caller can finish it in its own way: meshOf adds a
     * texture, and the warmup takes the variant.
     */
    private static SimpleMaterial.Builder material() {
        return SimpleMaterial.builder()
            .mipmap(false).cutout(CutoutShaders.ONE_TENTH)
            .useLight(false).useOverlay(false).ambientOcclusion(false)
            .cardinalLightingMode(CardinalLightingMode.CHUNK)
            .transparency(Transparency.ORDER_INDEPENDENT_ADDITIVE)
            .writeMask(WriteMask.COLOR)
            .backfaceCulling(false)
            .fog(EffectVisuals.FADE);
    }

    @Override
    public void frame(DynamicVisual.Context context) {
        boolean now = HydroponicRenderer.lit(this.blockEntity);
        // When the state has not flipped, the frame ends here and writes nothing.
        if (now == this.lit) return;
        this.lit = now;
        this.lights.setVisible(now);
    }

    @Override
    protected AABB getRenderBoundingBox() {
        return this.extent;
    }

    @Override
    public void collectCrumblingInstances(Consumer<Instance> consumer) {}

    @Override
    protected void _delete() {
        this.lights.delete();
    }
}
