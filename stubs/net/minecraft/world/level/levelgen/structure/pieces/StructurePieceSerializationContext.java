// Stand-in for Minecraft (piece serialization), written for this project; not that program's code.
package net.minecraft.world.level.levelgen.structure.pieces;
import net.minecraft.core.RegistryAccess;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplateManager;
public record StructurePieceSerializationContext(RegistryAccess registryAccess, StructureTemplateManager structureTemplateManager) {
}
