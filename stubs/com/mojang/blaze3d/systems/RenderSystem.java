// Stand-in for Minecraft's Blaze3D rendering library (RenderSystem), written for this project; not that program's code.
package com.mojang.blaze3d.systems;
import com.mojang.renderpearl.api.buffers.GpuBuffer;
import com.mojang.renderpearl.api.buffers.GpuBufferSlice;
import com.mojang.renderpearl.api.commands.RenderPass;
import com.mojang.renderpearl.api.device.GpuDevice;
import com.mojang.renderpearl.api.pipeline.PrimitiveTopology;
import com.mojang.renderpearl.api.pipeline.RenderPipeline;
import com.mojang.renderpearl.api.textures.FilterMode;
import com.mojang.renderpearl.api.textures.GpuSampler;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.HashSet;
import java.util.Set;
import org.joml.Matrix4f;
import org.joml.Matrix4fStack;
import org.joml.Matrix4fc;
import org.joml.Vector3fc;
import org.joml.Vector4fc;
public final class RenderSystem {
    private static final GpuDevice DEVICE = new GpuDevice();
    private static final Matrix4fStack MODEL_VIEW = new Matrix4fStack(16);
    private static final SamplerCache SAMPLERS = new SamplerCache();
    private static final DynamicUniforms UNIFORMS = new DynamicUniforms();
    private static final GpuBufferSlice SHADER_FOG = new GpuBuffer("fog", 0, ByteBuffer.allocateDirect(48)).slice();
    public static GpuDevice getDevice() { return DEVICE; }
    public static Matrix4fStack getModelViewStack() { return MODEL_VIEW; }
    /** The pipelines compiled so far, each on its first use. */
    public static final Set<RenderPipeline> COMPILED = new HashSet<>();
    public static RenderPipeline getCompiledPipeline(RenderPipeline pipeline) { COMPILED.add(pipeline); return pipeline; }
    /**
     * This does nothing in this stub, whereas Minecraft's RenderSystem binds its default uniform
     * buffers, such as projection and fog, on the pass.
     */
    public static void bindDefaultUniforms(RenderPass pass) {}
    public static SamplerCache getSamplerCache() { return SAMPLERS; }
    public static DynamicUniforms getDynamicUniforms() { return UNIFORMS; }
    public static GpuBufferSlice getShaderFog() { return SHADER_FOG; }
    /**
     * This builds a new index buffer object on each call, whereas Minecraft hands back one shared,
     * growing buffer per mode.
     */
    public static AutoStorageIndexBuffer getSequentialBuffer(PrimitiveTopology topology) { return new AutoStorageIndexBuffer(topology); }
    public static final class SamplerCache {
        public GpuSampler getRepeat(FilterMode filter) { return new GpuSampler(filter, true); }
    }
    public static final class DynamicUniforms {
        public GpuBufferSlice writeTransform(Matrix4fc modelView, Vector4fc color, Vector3fc offset, Matrix4fc texture) {
            ByteBuffer b = ByteBuffer.allocateDirect(160).order(ByteOrder.nativeOrder());
            modelView.get(0, b); color.get(64, b); offset.get(80, b); texture.get(96, b);
            return new GpuBuffer("DynamicTransforms", 0, b).slice();
        }
    }
    public record AutoStorageIndexBuffer(PrimitiveTopology topology) {
        /**
         * This is always INT here, whereas Minecraft uses SHORT indices while the count still
         * fits.
         */
        public RenderPass.IndexType type() { return RenderPass.IndexType.INT; }
        public GpuBuffer getBuffer(int indexCount) {
            ByteBuffer b = ByteBuffer.allocateDirect(indexCount * 4).order(ByteOrder.nativeOrder());
            for (int i = 0; i < indexCount; i++) b.putInt(topology == PrimitiveTopology.QUADS ? i / 6 * 4 + new int[] {0, 1, 2, 2, 3, 0}[i % 6] : topology == PrimitiveTopology.TRIANGLE_FAN ? (i % 3 == 0 ? 0 : i / 3 + i % 3) : i);
            return new GpuBuffer("Sequential indices", 0, b.flip());
        }
    }
}
