/*
 * Builds the block model for seated coral: two crossed, double-sided planes turned toward the face
 * the block is attached to. At bake time the carrier model is resolved and its coral texture
 * fetched. Six parts are then built up front, one per direction, and stored by the direction's
 * ordinal. At render time the part is chosen by the attachment that CoralBlock reports for the
 * position; without world context the floor-standing part is used. Baking goes through Family,
 * then Root, then a SharedKey passed to the baker, then create and FACTORY, and finally the
 * constructor.
 */
package com.ralvetix.client.model;

import com.hbm.client.model.BlockModel;
import com.hbm.client.model.ObjUnbakedGeometry;
import com.hbm.client.model.SimpleBlockModel;
import com.ralvetix.blocks.CoralBlock;
import com.mojang.blaze3d.platform.Transparency;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.model.geom.builders.UVPair;
import net.minecraft.client.renderer.block.BlockAndTintGetter;
import net.minecraft.client.renderer.block.dispatch.BlockStateModel;
import net.minecraft.client.renderer.block.dispatch.BlockStateModelPart;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.client.resources.model.ModelBaker;
import net.minecraft.client.resources.model.ResolvableModel;
import net.minecraft.client.resources.model.ResolvedModel;
import net.minecraft.client.resources.model.SimpleModelWrapper;
import net.minecraft.client.resources.model.geometry.BakedQuad;
import net.minecraft.client.resources.model.sprite.Material;
import net.minecraft.client.resources.model.sprite.TextureSlots;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.Identifier;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

import org.joml.Vector3f;

/**
 * Seated coral, drawn as two crossed planes turned toward the face the block is
 * attached to. One part is baked per attachment direction, all sampling the
 * carrier model's {@code coral} texture.
 */
public class CoralModel implements BlockStateModel {

    /**
     * Every bake goes through create and therefore through this field, so assigning another
     * factory changes what all coral roots bake into.
     */
    public static Factory FACTORY = CoralModel::new;

    /**
     * Indexed by Direction ordinal, and the constructor fills every slot, so any ordinal from
     * geometryKey lands on a baked part.
     */
    private final BlockStateModelPart[] parts = new BlockStateModelPart[Direction.values().length];
    private final Material.Baked particle;

    public CoralModel(ModelBaker baker, Identifier carrier) {
        ResolvedModel resolved = baker.getModel(carrier);
        TextureSlots slots = resolved.getTopTextureSlots();
        particle = resolved.resolveParticleMaterial(slots, baker);

        Material.Baked coral = BlockModel.slot(baker, resolved, slots, "coral");
        // One material info is shared by every quad of all six parts, so they all sample the same
        // sprite with the same transparency.
        BakedQuad.MaterialInfo info = BakedQuad.MaterialInfo.of(coral, Transparency.TRANSPARENT, -1, Direction.UP, 0);

        for (Direction attachment : Direction.values()) {
            // Each part is baked with ambient occlusion off and carries the carrier's particle
            // material.
            parts[attachment.ordinal()] = new SimpleModelWrapper(
                    ObjUnbakedGeometry.bakeGroups(List.of(), quads(info, attachment), 0, 0, 0),
                    false, particle);
        }
    }

    private static CoralModel create(ModelBaker baker, Identifier carrier) {
        return FACTORY.create(baker, carrier);
    }

    @Override
    public void collectParts(RandomSource random, List<BlockStateModelPart> output) {
        // With no level to ask, the coral is drawn as if attached to the floor.
        output.add(parts[Direction.DOWN.ordinal()]);
    }

    @Override
    public void collectParts(BlockAndTintGetter level, BlockPos pos, BlockState state, RandomSource random, List<BlockStateModelPart> output) {
        // Goes through geometryKey so that the part drawn and the key reported always agree.
        output.add(parts[geometryKey(level, pos, state)]);
    }

    @Override
    public int geometryKey(BlockAndTintGetter level, BlockPos pos, BlockState state) {
        return CoralBlock.attachment(level, pos).ordinal();
    }

    @Override
    public Material.Baked particleMaterial() {
        return particle;
    }

    @Override
    public int materialFlags() {
        // Direction ordinal 0 is DOWN, so this reports the flags of the floor-standing part only.
        return parts[0].materialFlags();
    }

    /** Two crossed diagonal planes, each double-sided, standing on the face {@code dir}. */
    private static List<ObjUnbakedGeometry.BoxQuad> quads(BakedQuad.MaterialInfo info, Direction dir) {
        // With factor 0.45, m is 0.05 and p is 0.95, so each plane runs corner to corner across
        // the block and stops 0.05 short of the edges.
        double factor = 0.45;
        double lo = 0;
        double up = 1;
        double m = 0.5 - factor;
        double p = 0.5 + factor;
        // Start from two diagonal planes standing on the floor, then swap or flip
        // axes so they stand on the requested face instead.
        double[] x = new double[]{m, m, p, p, p, p, m, m};
        // Vertices 0 to 3 lie on the x = z diagonal and vertices 4 to 7 on the other one; y is 0
        // at the base and 1 at the tip.
        double[] y = new double[]{lo, up, up, lo, lo, up, up, lo};
        double[] z = new double[]{m, m, p, p, m, m, p, p};
        switch (dir) {
            case UP -> { for (int i = 0; i < 8; i++) y[i] = 1 - y[i]; }
            // Swapping y and z makes height run along z from the north face; for example, vertex 1
            // becomes (0.05, 0.05, 1). The reflection may mirror the winding, which does no harm
            // because both windings are emitted.
            case NORTH -> { final double[] t=y; y=z; z=t; }
            case SOUTH -> { final double[] t=y; y=z; z=t;
                            // After the swap, flipping z makes the planes grow from the south face
                            // (z = 1) toward the north.
                            for (int i = 0; i < 8; i++) z[i] = 1 - z[i]; }
            case WEST -> { final double[] t=x; x=y; y=t; }
            case EAST -> { final double[] t=x; x=y; y=t;
                           for (int i = 0; i < 8; i++) x[i] = 1 - x[i]; }
            default -> { }
        }
        Vector3f[] v = new Vector3f[8];
        for (int i = 0; i < 8; i++) v[i] = new Vector3f((float) x[i], (float) y[i], (float) z[i]);

        TextureAtlasSprite sprite = info.sprite();
        // getU and getV take fractions of the sprite, so 0 and 1 give its edges. The base vertices
        // get the max V and the tip vertices get the min V, so the texture stands upright in every
        // orientation.
        long maxUmaxV = UVPair.pack(sprite.getU(1), sprite.getV(1));
        long maxUminV = UVPair.pack(sprite.getU(1), sprite.getV(0));
        long minUminV = UVPair.pack(sprite.getU(0), sprite.getV(0));
        long minUmaxV = UVPair.pack(sprite.getU(0), sprite.getV(1));

        List<ObjUnbakedGeometry.BoxQuad> out = new ArrayList<>(4);
        // Each plane is emitted in both windings so it shows from either side.
        quad(out, info, v[0], v[1], v[2], v[3], maxUmaxV, maxUminV, minUminV, minUmaxV);
        quad(out, info, v[3], v[2], v[1], v[0], maxUmaxV, maxUminV, minUminV, minUmaxV);
        quad(out, info, v[4], v[5], v[6], v[7], maxUmaxV, maxUminV, minUminV, minUmaxV);
        quad(out, info, v[7], v[6], v[5], v[4], maxUmaxV, maxUminV, minUminV, minUmaxV);
        return out;
    }

    private static void quad(List<ObjUnbakedGeometry.BoxQuad> out, BakedQuad.MaterialInfo info,
                             Vector3f a, Vector3f b, Vector3f c, Vector3f d, long uvA, long uvB, long uvC, long uvD) {
        // The cross product of the two diagonals gives the face normal, and the nearest axis
        // direction becomes the quad's face.
        Vector3f normal = new Vector3f(c).sub(a).cross(new Vector3f(d).sub(b));
        Direction direction = Direction.getApproximateNearest(normal.x(), normal.y(), normal.z());
        out.add(new ObjUnbakedGeometry.BoxQuad(
                new BakedQuad(a, b, c, d, uvA, uvB, uvC, uvD, direction, info), -1, null, 1212153856));
    }

    public interface Factory { CoralModel create(ModelBaker baker, Identifier model); }

    public record Family() implements SimpleBlockModel {
        @Override
        public BlockStateModel.UnbakedRoot root(Block block, BlockState state) {
            // The carrier comes from the block, so every state of one block resolves to an equal
            // Root.
            return new Root(BlockModel.base(block));
        }
    }

    public record Root(Identifier carrier) implements BlockStateModel.UnbakedRoot {
        @Override
        public void resolveDependencies(ResolvableModel.Resolver resolver) {
            // Marking the carrier lets the constructor later call baker.getModel on it.
            resolver.markDependency(carrier);
        }

        @Override
        public BlockStateModel bake(BlockState state, ModelBaker baker) {
            // The key's equality comes from the Root record, so roots with the same carrier
            // produce equal keys.
            return baker.compute(new SharedKey(this));
        }

        @Override
        public Object visualEqualityGroup(BlockState state) {
            // The record's equality groups together all states whose carrier is the same.
            return this;
        }
    }

    private record SharedKey(Root root) implements ModelBaker.SharedOperationKey<BlockStateModel> {
        @Override
        public BlockStateModel compute(ModelBaker baker) {
            return CoralModel.create(baker, root.carrier());
        }
    }
}
