/*
 * Bridges the shared kelp model to Fabric's renderer. Each emitQuads call has collectParts choose
 * the parts for this block from the level around it. It then passes each part on to the emitter in
 * order.
 */
package com.ralvetix.fabric.client;

import com.ralvetix.client.model.KelpModel;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import net.fabricmc.fabric.api.renderer.v1.mesh.QuadEmitter;
import net.fabricmc.fabric.api.renderer.v1.model.FabricBlockStateModel;
import net.minecraft.client.renderer.block.BlockAndTintGetter;
import net.minecraft.client.renderer.block.dispatch.BlockStateModelPart;
import net.minecraft.client.resources.model.ModelBaker;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Fabric's renderer asks the model for its quads through emitQuads, so the stem or cap is picked
 * there from the level, as collectParts does on NeoForge.
 */
public class FabricKelpModel extends KelpModel implements FabricBlockStateModel {

    public FabricKelpModel(ModelBaker baker) {
        super(baker);
    }

    @Override
    public void emitQuads(QuadEmitter emitter, BlockAndTintGetter level, BlockPos pos, BlockState state, RandomSource random, Predicate<Direction> cullTest) {
        // A new list for each call keeps one block's stem or cap choice from leaking into another.
        List<BlockStateModelPart> parts = new ArrayList<>();
        collectParts(level, pos, state, random, parts);
        parts.forEach(emitter::emitPart);
    }
}
