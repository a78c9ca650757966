// Stand-in for the HBM Nuclear Tech base mod (tool tiers), written for this project; not that program's code.
package com.hbm.items.tool;
public enum ToolTier {
    VANILLA_WOOD(59);
    public final int durability;
    ToolTier(int durability) { this.durability = durability; }
}
