// Stand-in for Minecraft (structure sets), written for this project; not that program's code.
package net.minecraft.world.level.levelgen.structure;
import com.mojang.serialization.Codec;
import java.util.List;
import java.util.Map;
import net.minecraft.core.Holder;
import net.minecraft.world.level.levelgen.WorldDimensions;
import net.minecraft.world.level.levelgen.structure.placement.StructurePlacement;
public record StructureSet(List<StructureSelectionEntry> structures, StructurePlacement placement) {
    public record StructureSelectionEntry(Holder<Structure> structure, int weight) {}
    /** The structures by id with their weights, and the placement of the type its "type" names. */
    public static final Codec<StructureSet> CODEC = Codec.of(v -> v, o -> {
        Map<?, ?> m = (Map<?, ?>) o;
        // The weight is taken with no range check, unlike Minecraft, which requires a positive
        // weight.
        List<StructureSelectionEntry> entries = ((List<?>) m.get("structures")).stream().map(e -> (Map<?, ?>) e).map(e -> new StructureSelectionEntry(WorldDimensions.holder("worldgen/structure", e.get("structure"), Structure.CODEC), ((Number) e.get("weight")).intValue())).toList();
        return new StructureSet(entries, WorldDimensions.dispatch(Map.of(), m.get("placement"), false));
    });
}
