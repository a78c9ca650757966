// Stand-in for Minecraft (structure templates), written for this project; not that program's code.
package net.minecraft.world.level.levelgen.structure.templatesystem;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import net.minecraft.nbt.NbtIo;
import net.minecraft.resources.Identifier;
import org.jspecify.annotations.Nullable;
public class StructureTemplateManager {
    private final Map<Identifier, StructureTemplate> templates = new HashMap<>();
    /** The template made here by that id, else the one read from `data/<namespace>/structure/<path>.nbt` on the class path. */
    public Optional<StructureTemplate> get(Identifier id) { return Optional.ofNullable(templates.computeIfAbsent(id, StructureTemplateManager::read)); }
    public StructureTemplate getOrCreate(Identifier id) { return templates.computeIfAbsent(id, k -> read(k) instanceof StructureTemplate t ? t : new StructureTemplate()); }
    private static @Nullable StructureTemplate read(Identifier id) {
        try (InputStream in = StructureTemplateManager.class.getClassLoader().getResourceAsStream("data/" + id.getNamespace() + "/structure/" + id.getPath() + ".nbt")) {
            if (in == null) return null;
            StructureTemplate template = new StructureTemplate();
            template.load(NbtIo.readCompressed(in));
            return template;
        } catch (IOException e) { throw new UncheckedIOException(e); }
    }
}
