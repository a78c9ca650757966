// Stand-in for the HBM Nuclear Tech base mod (world generation), written for this project; not that program's code.
package com.hbm.world;
import java.util.List;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.biome.Biome;
public record BiomeTarget(List<String> vanilla, List<TagKey<Biome>> tags) {
    public static BiomeTarget vanilla(String[] names) { return new BiomeTarget(List.of(names), List.of()); }
    @SuppressWarnings("unchecked")
    public static BiomeTarget tags(TagKey[] tags) { return new BiomeTarget(List.of(), List.of((TagKey<Biome>[]) tags)); }
}
