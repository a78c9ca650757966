// Stand-in for the HBM Nuclear Tech base mod (material stacks), written for this project; not that program's code.
package com.hbm.inventory.material;
public class MaterialStack {
    public Material material;
    public int amount;
    public MaterialStack(Material material, int amount) { this.material = material; this.amount = amount; }
    public MaterialStack copy() { return new MaterialStack(material, amount); }
    public final void hbm$syncSet$MaterialStack$amount(int next) { amount = next; }
}
