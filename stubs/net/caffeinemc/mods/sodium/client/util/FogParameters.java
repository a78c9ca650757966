// Stand-in for Sodium (chunk renderer mod), written for this project; not that program's code.
package net.caffeinemc.mods.sodium.client.util;
import com.mojang.renderpearl.api.buffers.GpuBuffer;
import com.ralvetix.client.fog.BoundTerrainFog;
import com.ralvetix.client.fog.TerrainFogWriter;
public class FogParameters implements BoundTerrainFog {
    private final float environmentalEnd, renderEnd;
    private float cullDistance, density;
    private int flags;
    private TerrainFogWriter writer;
    private GpuBuffer buffer;
    private long offset, length;
    private boolean cullOverridden;
    public FogParameters(float environmentalEnd, float renderEnd, float cullDistance) {
        this.environmentalEnd = environmentalEnd;
        this.renderEnd = renderEnd;
        this.cullDistance = cullDistance;
    }
    public float environmentalEnd() { return environmentalEnd; }
    public float renderEnd() { return renderEnd; }
    public float cullDistance() { return cullDistance; }
    public float ralvetix$density() { return density; }
    public int ralvetix$flags() { return flags; }
    public void ralvetix$payload(float density, int flags) { this.density = density; this.flags = flags; }
    public TerrainFogWriter ralvetix$writer() { return writer; }
    public void ralvetix$writer(TerrainFogWriter writer) { this.writer = writer; }
    public GpuBuffer ralvetix$buffer() { return buffer; }
    public long ralvetix$offset() { return offset; }
    public long ralvetix$length() { return length; }
    public void ralvetix$binding(GpuBuffer buffer, long offset, long length) { this.buffer = buffer; this.offset = offset; this.length = length; }
    public void ralvetix$cullDistance(float distance) { cullDistance = distance; cullOverridden = true; }
    public boolean ralvetix$cullOverridden() { return cullOverridden; }
}
