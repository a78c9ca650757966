// Stand-in for the HBM Nuclear Tech base mod (client), written for this project; not that program's code.
package com.hbm.client;
import java.net.URI;
import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
public final class UpdateChecker {
    public record Project(String name, int curseId) {}
    public static final Map<String, Project> PROJECTS = new LinkedHashMap<>();
    public static void register(String modId, String name, int curseId) { PROJECTS.put(modId, new Project(name, curseId)); }
    public static final Map<String, URI> LINKS = new LinkedHashMap<>();
    public static MutableComponent link(Component text, URI uri) { LINKS.put(text.getString(), uri); return text.copy(); }
}
