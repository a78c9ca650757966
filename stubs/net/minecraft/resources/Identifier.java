// Stand-in for Minecraft (resource names), written for this project; not that program's code.
package net.minecraft.resources;
import com.mojang.serialization.Codec;
import io.netty.buffer.ByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
public final class Identifier implements Comparable<Identifier> {
    public static final Codec<Identifier> CODEC = Codec.STRING.xmap(Identifier::parse, Identifier::toString);
    public static final StreamCodec<ByteBuf, Identifier> STREAM_CODEC = ByteBufCodecs.STRING_UTF8.map(Identifier::parse, Identifier::toString);
    private final String namespace, path;
    private Identifier(String namespace, String path) { this.namespace = namespace; this.path = path; }
    /**
     * No check here, unlike Minecraft, which throws on characters outside its allowed set.
     */
    public static Identifier fromNamespaceAndPath(String namespace, String path) { return new Identifier(namespace, path); }
    public static Identifier withDefaultNamespace(String path) { return new Identifier("minecraft", path); }
    /**
     * Any characters are accepted in this stub, unlike Minecraft, which throws on an id with
     * characters outside its allowed set; an empty namespace, as in ":x", still becomes minecraft.
     */
    public static Identifier parse(String id) { int i = id.indexOf(':'); return i < 0 ? withDefaultNamespace(id) : new Identifier(i == 0 ? "minecraft" : id.substring(0, i), id.substring(i + 1)); }
    public static Identifier tryParse(String id) { return id.matches("([a-z0-9_.-]+:)?[a-z0-9_./-]+") ? parse(id) : null; }
    public String getNamespace() { return namespace; }
    public String getPath() { return path; }
    public boolean equals(Object o) { return o instanceof Identifier i && i.namespace.equals(namespace) && i.path.equals(path); }
    public int hashCode() { return 31 * namespace.hashCode() + path.hashCode(); }
    public String toString() { return namespace + ":" + path; }
    public int compareTo(Identifier o) { int c = path.compareTo(o.path); return c != 0 ? c : namespace.compareTo(o.namespace); }
}
