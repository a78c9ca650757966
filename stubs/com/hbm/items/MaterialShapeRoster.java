// Stand-in for the HBM Nuclear Tech base mod (material shape items), written for this project; not that program's code.
package com.hbm.items;
import com.hbm.inventory.material.Material;
import com.hbm.inventory.material.MaterialShape;
import com.hbm.items.special.MaterialShapeItem;
import com.hbm.registration.Reg;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;
import net.minecraft.world.item.Item;
public final class MaterialShapeRoster {
    public static final Map<String, Reg.Handle<MaterialShapeItem>> ITEMS = new LinkedHashMap<>();
    public static String key(MaterialShape shape, Material mat) { return shape.itemPrefix() + "_" + mat.name; }
    public static Reg.Handle<MaterialShapeItem> registerNamed(String modId, MaterialShape shape, Material mat, Supplier<Item.Properties> props) {
        Reg.Handle<MaterialShapeItem> h = Reg.in(modId, MaterialShapeRoster.class).item(key(shape, mat), p -> new MaterialShapeItem(p, shape, mat), props);
        ITEMS.put(key(shape, mat), h);
        return h;
    }
    public static Item require(MaterialShape shape, Material mat) { return ITEMS.get(key(shape, mat)).get(); }
}
