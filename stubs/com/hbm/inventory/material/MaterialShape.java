// Stand-in for the HBM Nuclear Tech base mod (material shapes), written for this project; not that program's code.
package com.hbm.inventory.material;
import java.util.ArrayList;
import java.util.List;
public final class MaterialShape {
    public static final List<MaterialShape> ALL = new ArrayList<>();
    public static final MaterialShape QUANTUM = new MaterialShape("quantum", 1), NUGGET = new MaterialShape("nugget", 8), TINY_DUST = new MaterialShape("powder_tiny", 8), BILLET = new MaterialShape("billet", 48);
    public static final MaterialShape INGOT = new MaterialShape("ingot", 72), DUST = new MaterialShape("powder", 72), PLATE = new MaterialShape("plate", 72), BLOCK = new MaterialShape("block", 648);
    public final String prefix;
    public final int quantity;
    MaterialShape(String prefix, int quantity) { this.prefix = prefix; this.quantity = quantity; if (!ALL.contains(this)) ALL.add(this); }
    public String itemPrefix() { return prefix; }
    public int amount(int count) { return quantity * count; }
}
