// Stand-in for Minecraft (server), written for this project; not that program's code.
package net.minecraft.server.packs.resources;
import java.io.IOException;
import java.io.InputStream;
import net.minecraft.server.packs.PackResources;
public class Resource {
    private final PackResources source;
    private final IoSupplier<InputStream> stream;
    private final IoSupplier<ResourceMetadata> metadata;
    public Resource(PackResources source, IoSupplier<InputStream> stream, IoSupplier<ResourceMetadata> metadata) { this.source = source; this.stream = stream; this.metadata = metadata; }
    public PackResources source() { return source; }
    public String sourcePackId() { return source.packId(); }
    public InputStream open() throws IOException { return stream.get(); }
    /**
     * Calls the supplier on every call, while Minecraft's Resource caches the first result.
     */
    public ResourceMetadata metadata() throws IOException { return metadata.get(); }
}
