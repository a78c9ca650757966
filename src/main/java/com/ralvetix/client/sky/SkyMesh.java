/*
 * Describes a piece of sky geometry as a name, a vertex format, a topology and a writer that emits
 * its vertices when it is run. obj() wraps an OBJ model, turning each face into quads that all
 * share the first corner, in POSITION_TEX format.
 */
package com.ralvetix.client.sky;

import com.hbm.client.model.Meshes;
import com.hbm.render.loader.GroupObject;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.renderpearl.api.pipeline.PrimitiveTopology;
import com.mojang.renderpearl.api.vertex.VertexFormat;

import java.util.function.Consumer;

import net.minecraft.resources.Identifier;

/**
 * Fixed sky geometry, built once and uploaded by SkyDraws on first use. Its format and topology
 * must match the pipeline it is drawn with.
 */
public record SkyMesh(String name, VertexFormat format, PrimitiveTopology topology, Consumer<VertexConsumer> vertices) {

	/** An OBJ model as textured quads; triangles repeat their last corner, larger faces fan out. */
	public static SkyMesh obj(Identifier model) {
		return new SkyMesh(model.toString(), DefaultVertexFormat.POSITION_TEX, PrimitiveTopology.QUADS, buffer -> {
			for(GroupObject group : Meshes.load(model).groups) {
				for(float[][] face : group.faces) {
					// Example: a triangle gives corners 0, 1, 2, 2, one quad with a repeated
					// corner. A pentagon gives 0, 1, 2, 3 and then 0, 3, 4, 4. A face with fewer
					// than three corners gives nothing.
					for(int i = 1; i + 1 < face.length; i += 2) {
						vertex(buffer, face[0]);
						vertex(buffer, face[i]);
						vertex(buffer, face[i + 1]);
						vertex(buffer, face[Math.min(i + 2, face.length - 1)]);
					}
				}
			}
		});
	}

	// OBJ texture coordinates count v upward, textures downward.
	private static void vertex(VertexConsumer buffer, float[] v) {
		// Each corner must carry at least five floats: the position, then u and v.
		buffer.addVertex(v[0], v[1], v[2]).setUv(v[3], 1F - v[4]);
	}
}
