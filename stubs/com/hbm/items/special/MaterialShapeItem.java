// Stand-in for the HBM Nuclear Tech base mod (material shape items), written for this project; not that program's code.
package com.hbm.items.special;
import com.hbm.inventory.material.Material;
import com.hbm.inventory.material.MaterialShape;
import net.minecraft.world.item.Item;
public class MaterialShapeItem extends Item {
    public final MaterialShape shape;
    public final Material material;
    public MaterialShapeItem(Item.Properties props, MaterialShape shape, Material material) { super(props); this.shape = shape; this.material = material; }
}
