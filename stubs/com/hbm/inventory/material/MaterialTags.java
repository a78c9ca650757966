// Stand-in for the HBM Nuclear Tech base mod (material tags), written for this project; not that program's code.
package com.hbm.inventory.material;
import com.mojang.serialization.JsonOps;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
public final class MaterialTags {
    static final Map<String, MaterialTags> ALL = new LinkedHashMap<>();
    public static final Map<TagKey<Item>, Set<Item>> MEMBERS = new HashMap<>();
    public final String name;
    MaterialTags(String name) { this.name = name; }
    public static Set<Item> members(TagKey<Item> tag) { return MEMBERS.computeIfAbsent(tag, MaterialTags::load); }
    @SuppressWarnings("unchecked")
    static Set<Item> load(TagKey<Item> tag) {
        Object json = JsonOps.resource("data/" + tag.location().getNamespace() + "/tags/item/" + tag.location().getPath() + ".json");
        Set<Item> items = new HashSet<>();
        if (json != null) for (Object id : (List<Object>) ((Map<String, Object>) json).get("values")) items.add(BuiltInRegistries.ITEM.getValue(Identifier.parse((String) id)));
        return items;
    }
    public static MaterialTags of(String name) { return ALL.computeIfAbsent(name, MaterialTags::new); }
    TagKey<Item> tag(String prefix) { return TagKey.create(Registries.ITEM, Identifier.fromNamespaceAndPath("c", prefix + "/" + name)); }
    public TagKey<Item> ingot() { return tag("ingots"); }
    public TagKey<Item> dust() { return tag("dusts"); }
    public TagKey<Item> pipe() { return tag("pipes"); }
    public TagKey<Item> plateWelded() { return tag("plates_welded"); }
    public TagKey<Item> wireDense() { return tag("wires_dense"); }
}
