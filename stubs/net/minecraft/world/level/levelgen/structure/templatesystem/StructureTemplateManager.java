// Stand-in for Minecraft (structure templates), written for this project; not that program's code.
package net.minecraft.world.level.levelgen.structure.templatesystem;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import net.minecraft.resources.Identifier;
public class StructureTemplateManager {
    private final Map<Identifier, StructureTemplate> templates = new HashMap<>();
    public Optional<StructureTemplate> get(Identifier id) { return Optional.ofNullable(templates.get(id)); }
    public StructureTemplate getOrCreate(Identifier id) { return templates.computeIfAbsent(id, k -> new StructureTemplate()); }
}
