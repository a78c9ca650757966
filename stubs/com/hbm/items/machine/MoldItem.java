// Stand-in for the HBM Nuclear Tech base mod (foundry molds), written for this project; not that program's code.
package com.hbm.items.machine;
import com.hbm.inventory.material.Material;
import java.util.HashMap;
import java.util.Map;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.Item;
public class MoldItem extends Item {
    public MoldItem(Item.Properties props) { super(props); }
    public static class MoldMulti {
        static final Map<String, MoldMulti> NAMED = new HashMap<>();
        public final String name;
        public final Map<Material, Identifier> addons = new HashMap<>();
        MoldMulti(String name) { this.name = name; }
        public static MoldMulti named(String name) { return NAMED.computeIfAbsent(name, MoldMulti::new); }
        public MoldMulti addon(Material mat, Identifier item) { addons.put(mat, item); return this; }
    }
}
