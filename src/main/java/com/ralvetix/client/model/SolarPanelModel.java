/*
 * Builds the solar panel model from one Wavefront mesh. prepare loads the mesh, and root builds a
 * Root for each state from the carrier, the mesh, the FACING value and the arms bitmask reported
 * by SolarBlock. At bake time the panel group is rotated to face the block's facing. Each set arm
 * bit then adds one connector group at a fixed rotation that does not depend on facing. The visual
 * group packs facing and arms into one int, so states differing in either bake apart.
 */
package com.ralvetix.client.model;

import com.hbm.blocks.multiblock.MultiblockCoreBlock;
import com.hbm.client.model.BlockModel;
import com.hbm.client.model.CarrierRoot;
import com.hbm.client.model.Meshes;
import com.hbm.client.model.ObjUnbakedGeometry;
import com.hbm.render.loader.HFRWavefrontObject;
import com.hbm.util.Facing;
import com.ralvetix.blocks.machine.SolarBlock;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.renderer.block.dispatch.BlockStateModel;
import net.minecraft.client.resources.model.ModelBaker;
import net.minecraft.client.resources.model.ResolvedModel;
import net.minecraft.client.resources.model.geometry.QuadCollection;
import net.minecraft.client.resources.model.sprite.Material;
import net.minecraft.client.resources.model.sprite.TextureSlots;
import net.minecraft.core.Direction;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

import org.joml.Matrix4f;

/**
 * The solar panel and its connector meshes. Each connector is added on its own,
 * depending on which arms the block state reports.
 */
public record SolarPanelModel() implements BlockModel<HFRWavefrontObject> {

    private static final Identifier OBJ = Identifier.fromNamespaceAndPath("ralvetix", "models/machines/solar_panel.obj");

    private static final String[] PANEL = {"solar_panel"};
    private static final String[] FRONT = {"connector_front"};
    private static final String[] SIDE = {"connector_side"};
    private static final String[] TOP = {"connector_top"};
    private static final String[] BOTTOM = {"connector_bottom"};

    private static Matrix4f pose(float yaw) {
        // The rotation is applied to vertices first and the half-block shift second, so meshes
        // modelled around the origin end up at the block's centre.
        return new Matrix4f().translate(0.5F, 0, 0.5F).rotateY((float) Math.toRadians(yaw));
    }

    @Override
    public HFRWavefrontObject prepare() {
        return Meshes.load(OBJ);
    }

    @Override
    public BlockStateModel.UnbakedRoot root(HFRWavefrontObject prepared, Block block, BlockState state) {
        return new Root(BlockModel.base(block), prepared, state.getValue(MultiblockCoreBlock.FACING), SolarBlock.arms(state));
    }

    public record Root(Identifier carrier, HFRWavefrontObject obj, Direction facing, int arms) implements CarrierRoot {

        private boolean arm(Direction dir) {
            // Bit n stands for the direction with ordinal n, from DOWN at 0 to EAST at 5; for
            // example, arms = 12 (binary 1100) sets NORTH and SOUTH.
            return (arms & (1 << dir.ordinal())) != 0;
        }

        @Override
        public QuadCollection quads(BlockState blockState, ModelBaker baker, ResolvedModel carrier, TextureSlots slots) {
            Material.Baked material = BlockModel.slot(baker, carrier, slots, "all");

            // The panel turns with the block's FACING; the connectors are placed per arm.
            List<ObjUnbakedGeometry.Group> groups = new ArrayList<>();
            // Only the panel is smooth and turned by facing; every connector below is a cutout
            // group.
            groups.add(ObjUnbakedGeometry.Group.rawSmooth(obj, PANEL, material, pose(Facing.yaw(facing, 90))));

            // South and north arms use the unrotated front and side meshes, while east and west
            // reuse the same meshes turned 90 degrees.
            if (arm(Direction.SOUTH)) groups.add(ObjUnbakedGeometry.Group.rawCutout(obj, FRONT, material, pose(0)));
            if (arm(Direction.NORTH)) groups.add(ObjUnbakedGeometry.Group.rawCutout(obj, SIDE, material, pose(0)));
            if (arm(Direction.EAST)) groups.add(ObjUnbakedGeometry.Group.rawCutout(obj, FRONT, material, pose(90)));
            if (arm(Direction.WEST)) groups.add(ObjUnbakedGeometry.Group.rawCutout(obj, SIDE, material, pose(90)));
            if (arm(Direction.UP)) groups.add(ObjUnbakedGeometry.Group.rawCutout(obj, TOP, material, pose(0)));
            if (arm(Direction.DOWN)) groups.add(ObjUnbakedGeometry.Group.rawCutout(obj, BOTTOM, material, pose(0)));

            return ObjUnbakedGeometry.bakeGroups(groups, 0, 0.5F, 0);
        }

        @Override
        public Object visualEqualityGroup(BlockState state) {
            // Facing sits above the six arm bits. For example, EAST (ordinal 5) with arms 12 gives
            // 5 << 6 | 12 = 332, and the two fields stay apart while arms is below 64.
            return (facing.ordinal() << 6) | arms;
        }
    }
}
