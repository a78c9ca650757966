/*
 * Queues sky draw requests and replays them later. Each request is either immediate-mode vertices
 * appended to a shared staged vertex buffer or a whole mesh that is uploaded once and cached, and
 * depth-clear markers can sit between them. On flush the staged vertices are uploaded and each
 * queued Draw is resolved into a Prepared record holding its uniform slices and looked-up
 * textures. The records are then submitted in batches split at each depth clear. Callers write
 * vertices into the consumer returned by draw before flushing, call endFrame once per frame, and
 * call close to free the vertex buffer, every cached mesh buffer and both uniform storages.
 */
package com.ralvetix.client.sky;

import com.hbm.api.client.ShaderPacks;
import com.mojang.blaze3d.buffers.Std140Builder;
import com.mojang.blaze3d.buffers.Std140SizeCalculator;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.ByteBufferBuilder;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.renderpearl.api.buffers.GpuBuffer;
import com.mojang.renderpearl.api.buffers.GpuBufferSlice;
import com.mojang.renderpearl.api.commands.RenderPass;
import com.mojang.renderpearl.api.pipeline.RenderPipeline;
import com.mojang.renderpearl.api.textures.FilterMode;
import com.mojang.renderpearl.api.textures.GpuTextureView;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.OptionalDouble;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.DynamicGpuDataStorage;
import net.minecraft.client.renderer.DynamicGpuDataStorageMapped;
import net.minecraft.client.renderer.StagedVertexBuffer;
import net.minecraft.client.renderer.texture.AbstractTexture;
import net.minecraft.resources.Identifier;
import net.minecraft.util.Mth;

import org.joml.Matrix4f;
import org.joml.Matrix4fc;
import org.joml.Vector3f;
import org.joml.Vector4f;
import org.jspecify.annotations.Nullable;

public final class SkyDraws implements AutoCloseable {
    public static final Matrix4fc IDENTITY = new Matrix4f();
    private static final Vector3f NO_OFFSET = new Vector3f();
    /**
     * Std140 size of one float followed by one int, the same layout ShaderTime.write produces.
     */
    private static final int SHADER_TIME_SIZE = new Std140SizeCalculator().putFloat().putInt().get();

    /**
     * Every immediate draw in a flush appends its own region to this one staging buffer.
     */
    private final StagedVertexBuffer vertices = new StagedVertexBuffer(() -> "Space sky", 0x10000);
    /**
     * Keyed by identity, so each SkyMesh instance is uploaded once and reused until close, while
     * two equal but distinct instances get separate GPU buffers.
     */
    private final Map<SkyMesh, Uploaded> meshes = new IdentityHashMap<>();

    private final DynamicGpuDataStorageMapped<PlanetInfo> planetInfo = new DynamicGpuDataStorageMapped<>("Space sky planets", PlanetInfo.SIZE, 128, 32);
    private final DynamicGpuDataStorageMapped<ShaderTime> shaderTime = new DynamicGpuDataStorageMapped<>("Space sky shader time", SHADER_TIME_SIZE, 128, 4);

    /**
     * Steps keep call order; run holds the prepared draws collected since the last depth clear and
     * is emptied by drawRun.
     */
    private final List<Step> steps = new ArrayList<>();
    private final List<Prepared> run = new ArrayList<>();

    /**
     * Scale is applied to a point before the translation, so lifted(100, 20) maps (1, 0, 1) to
     * (20, 100, 20).
     */
    public static Matrix4f lifted(float y, float size) {
        return new Matrix4f().translation(0, y, 0).scale(size, 1, size);
    }

    /**
     * The model-view and clamped colour are captured now, so later PoseStack changes don't affect
     * this draw; the uv transform is identity, and the returned consumer writes into the region
     * just appended for this draw.
     */
    public VertexConsumer draw(RenderPipeline pipeline, PoseStack pose, float r, float g, float b, float a, @Nullable Identifier texture0, @Nullable Identifier texture1, @Nullable Identifier texture2, @Nullable PlanetInfo planet, float time) {
        StagedVertexBuffer.Draw draw = vertices.appendDraw(Objects.requireNonNull(pipeline.getVertexFormatBinding(0)), pipeline.getPrimitiveTopology());
        steps.add(new Draw(draw, null, pipeline, modelView(pose, IDENTITY), color(r, g, b, a), new Matrix4f(), texture0, texture1, texture2, planet, time));
        return vertices.getVertexBuilder(draw);
    }

    /**
     * Same as the full overload with no third texture.
     */
    public VertexConsumer draw(RenderPipeline pipeline, PoseStack pose, float r, float g, float b, float a, @Nullable Identifier texture0, @Nullable Identifier texture1, @Nullable PlanetInfo planet, float time) {
        return draw(pipeline, pose, r, g, b, a, texture0, texture1, null, planet, time);
    }

    /**
     * Single-texture form with no planet uniform and time 0, so only the time-driven pipelines
     * would see a nonzero difference.
     */
    public VertexConsumer draw(RenderPipeline pipeline, PoseStack pose, float r, float g, float b, float a, @Nullable Identifier texture) {
        return draw(pipeline, pose, r, g, b, a, texture, null, null, 0);
    }

    /**
     * The assertion only runs with assertions enabled. The uv transform shifts texture coordinates
     * along u by the given amount; for example, u = 0.25 offsets sampling by a quarter texture
     * width under repeat addressing.
     */
    public void mesh(SkyMesh mesh, RenderPipeline pipeline, PoseStack pose, Matrix4fc local, float r, float g, float b, float a, @Nullable Identifier texture0, @Nullable Identifier texture1, @Nullable PlanetInfo planet, float time, float u) {
        assert mesh.format() == pipeline.getVertexFormatBinding(0) && mesh.topology() == pipeline.getPrimitiveTopology();
        steps.add(new Draw(null, mesh, pipeline, modelView(pose, local), color(r, g, b, a), new Matrix4f().translation(u, 0, 0), texture0, texture1, null, planet, time));
    }

    public void mesh(SkyMesh mesh, RenderPipeline pipeline, PoseStack pose, Matrix4fc local, float r, float g, float b, float a, @Nullable Identifier texture) {
        mesh(mesh, pipeline, pose, local, r, g, b, a, texture, null, null, 0, 0);
    }

    /**
     * Product is global model-view stack × pose top × local, so local is applied to vertices
     * first.
     */
    private static Matrix4f modelView(PoseStack pose, Matrix4fc local) {
        return new Matrix4f(RenderSystem.getModelViewStack()).mul(pose.last().pose()).mul(local);
    }

    /**
     * Each component is clamped to [0, 1]; for example, (1.5, -0.2, 0.5, 1) becomes (1, 0, 0.5,
     * 1).
     */
    private static Vector4f color(float r, float g, float b, float a) {
        return new Vector4f(Mth.clamp(r, 0, 1), Mth.clamp(g, 0, 1), Mth.clamp(b, 0, 1), Mth.clamp(a, 0, 1));
    }

    /**
     * On flush everything queued before this marker is drawn first and then depth is cleared, so
     * later draws are not hidden by earlier ones.
     */
    public void clearDepth() {
        steps.add(new ClearDepth());
    }

    /**
     * Not used by flush; the caller owns the returned pass and must close it.
     */
    public RenderPass beginPass() {
        var target = Minecraft.getInstance().gameRenderer.mainRenderTarget();
        var pass = RenderSystem.getDevice().createCommandEncoder().createRenderPass(() -> "Space sky", target.getColorTextureView(), Optional.empty(), target.getDepthTextureView(), OptionalDouble.empty());
        RenderSystem.bindDefaultUniforms(pass);
        return pass;
    }

    public void flush() {
        if (steps.isEmpty()) return;

        var target = Minecraft.getInstance().gameRenderer.mainRenderTarget();
        flush(target.getColorTextureView(), target.getDepthTextureView());
    }

    public void flush(GpuTextureView color, GpuTextureView depth) {
        if (steps.isEmpty()) return;

        // Must happen before getExecuteInfo is read below and before any pass draws from the
        // staged buffer.
        vertices.upload();
        var encoder = RenderSystem.getDevice().createCommandEncoder();
        var textures = Minecraft.getInstance().getTextureManager();

        for (var step : steps) {
            if (step instanceof ClearDepth) {
                // The pending run is submitted first so the clear only affects draws queued after
                // the marker.
                drawRun(color, depth);
                encoder.clearDepthTexture(depth.texture(), 0);
                continue;
            }

            var draw = (Draw) step;
            var draw_data = draw.mesh != null ? execute(draw.mesh) : vertices.getExecuteInfo(Objects.requireNonNull(draw.draw));
            // A draw with no execute info is skipped, and no transform, planet or time uniforms
            // are written for it.
            if (draw_data == null) continue;

            var transforms = RenderSystem.getDynamicUniforms().writeTransform(draw.modelView, draw.color, NO_OFFSET, draw.uvTransform);
            GpuBufferSlice planet = null;
            if (draw.planet != null) planet = planetInfo.writeData(draw.planet);

            GpuBufferSlice time = null;
            // Only these three pipelines receive ShaderTime, which also carries the draw's base
            // vertex.
            if (draw.pipeline == SkyPipelines.SWARM || draw.pipeline == SkyPipelines.BLACK_HOLE || draw.pipeline == SkyPipelines.FLESH) {
                time = shaderTime.writeData(new ShaderTime(draw.time, draw_data.baseVertex()));
            }

            run.add(new Prepared(
                    draw.pipeline,
                    draw_data,
                    transforms,
                    planet,
                    time,
                    draw.texture0 == null ? null : textures.getTexture(draw.texture0),
                    draw.texture1 == null ? null : textures.getTexture(draw.texture1),
                    draw.texture2 == null ? null : textures.getTexture(draw.texture2)
            ));
        }

        drawRun(color, depth);
        // Ends the staged draws of this flush; run was already emptied by the final drawRun.
        vertices.endDraw();
        steps.clear();
    }

    private void drawRun(GpuTextureView color, GpuTextureView depth) {
        if (run.isEmpty()) return;

        var target = Minecraft.getInstance().gameRenderer.mainRenderTarget();
        // When drawing into views other than the main target, the shader-pack native pipeline is
        // used instead of the normally compiled one.
        var privateTarget = color != target.getColorTextureView() || depth != target.getDepthTextureView();
        // Without a shader pack one render pass is shared by the whole run; otherwise each draw gets its own pass.
        var sharedPass = !ShaderPacks.inUse();
        RenderPass pass = null;
        // The finally block closes a pass left open, whether it was shared or a draw threw partway
        // through.
        try {
            for (var draw : run) {
                if (pass == null) {
                    pass = RenderSystem.getDevice().createCommandEncoder().createRenderPass(() -> "Space sky", color, Optional.empty(), depth, OptionalDouble.empty());
                    RenderSystem.bindDefaultUniforms(pass);
                }
                if (privateTarget) pass.setPipeline(ShaderPacks.nativePipeline(draw.pipeline));
                else pass.setPipeline(RenderSystem.getCompiledPipeline(draw.pipeline));
                pass.setUniform("DynamicTransforms", draw.transforms);
                if (draw.planet != null) pass.setUniform("PlanetInfo", draw.planet);
                if (draw.time != null) pass.setUniform("ShaderTime", draw.time);
                if (draw.texture0 != null) bind(pass, "Sampler0", draw.texture0);
                if (draw.texture1 != null) bind(pass, "Sampler1", draw.texture1);
                if (draw.texture2 != null) bind(pass, "Sampler2", draw.texture2);
                pass.setVertexBuffer(0, draw.info.vertexBuffer().slice());
                pass.setIndexBuffer(draw.info.indexBuffer(), draw.info.indexType());
                // One instance per draw, with index start and base vertex taken from the execute
                // info.
                pass.drawIndexed(draw.info.indexCount(), 1, draw.info.firstIndex(), draw.info.baseVertex(), 0);
                if (!sharedPass) {
                    pass.close();
                    pass = null;
                }
            }
        } finally {
            if (pass != null) pass.close();
        }

        run.clear();
    }

    /**
     * Cached meshes own their vertex buffer, so first index and base vertex are 0 and indices come
     * from the shared sequential buffer sized for indexCount.
     */
    private StagedVertexBuffer.ExecuteInfo execute(SkyMesh mesh) {
        var uploaded = meshes.computeIfAbsent(mesh, SkyDraws::upload);
        var indices = RenderSystem.getSequentialBuffer(mesh.topology());
        return new StagedVertexBuffer.ExecuteInfo(uploaded.vertices, indices.getBuffer(uploaded.indexCount), indices.type(), 0, 0, uploaded.indexCount, mesh.topology());
    }

    /**
     * The builder starts with room for four vertices and grows as the mesh callback writes.
     * buildOrThrow fails if the callback produced nothing, and both native buffers are freed once
     * the GPU buffer is created.
     */
    private static Uploaded upload(SkyMesh mesh) {
        try (var bytes = new ByteBufferBuilder(mesh.format().getVertexSize() * 4)) {
            var builder = new BufferBuilder(bytes, mesh.topology(), mesh.format());
            mesh.vertices().accept(builder);
            try (var data = builder.buildOrThrow()) {
                return new Uploaded(
                        RenderSystem.getDevice().createBuffer(mesh::name, 32, data.vertexBuffer()),
                        data.drawState().indexCount()
                );
            }
        }
    }

    /**
     * Called once per frame so the staged buffer and both mapped storages can move on to fresh
     * space.
     */
    public void endFrame() {
        vertices.endFrame();
        planetInfo.endFrame();
        shaderTime.endFrame();
    }

    private static void bind(RenderPass pass, String sampler, AbstractTexture texture) {
        // Every sampler uses nearest filtering with repeat addressing, which the u offset from
        // mesh relies on to wrap.
        pass.setUniform(sampler, texture.getTextureView(), RenderSystem.getSamplerCache().getRepeat(FilterMode.NEAREST));
    }

    @Override
    public void close() {
        vertices.close();
        // Mesh buffers are closed here only, so a mesh uploaded once stays resident for the whole
        // lifetime of this object.
        meshes.values().forEach(it -> it.vertices.close());
        meshes.clear();
        planetInfo.close();
        shaderTime.close();
    }

    /**
     * Sealed so flush's ClearDepth check and Draw cast cover every step.
     */
    private sealed interface Step permits Draw, ClearDepth {
    }

    /**
     * In the shown callers exactly one of draw or mesh is non-null, and flush picks the vertex
     * source by testing mesh.
     */
    private record Draw(StagedVertexBuffer.@Nullable Draw draw, @Nullable SkyMesh mesh, RenderPipeline pipeline, Matrix4f modelView, Vector4f color, Matrix4f uvTransform, @Nullable Identifier texture0, @Nullable Identifier texture1, @Nullable Identifier texture2, @Nullable PlanetInfo planet, float time) implements Step {
    }

    private record ClearDepth() implements Step {
    }

    /**
     * Fully resolved draw: GPU uniform slices and textures are looked up at flush time, so drawRun
     * needs no further lookups.
     */
    private record Prepared(RenderPipeline pipeline, StagedVertexBuffer.ExecuteInfo info, GpuBufferSlice transforms, @Nullable GpuBufferSlice planet, @Nullable GpuBufferSlice time, @Nullable AbstractTexture texture0, @Nullable AbstractTexture texture1, @Nullable AbstractTexture texture2) {
    }

    private record Uploaded(GpuBuffer vertices, int indexCount) {
    }

    private record ShaderTime(float time, int baseVertex) implements DynamicGpuDataStorage.DynamicGpuData {
        @Override
        public void write(ByteBuffer bytes) {
            // Write order must match SHADER_TIME_SIZE and the ShaderTime uniform block the three
            // time pipelines read.
            Std140Builder.intoBuffer(bytes).putFloat(time).putInt(baseVertex);
        }
    }
}
