// Stand-in for the HBM Nuclear Tech base mod (materials), written for this project; not that program's code.
package com.hbm.inventory.material;
public final class Materials {
    public static final Material IRON = new Material(2600, "iron", 0xFFA259, 0x363636), MINGRADE = new Material(2901, "mingrade", 0xFFBA7D, 0xAF1700), RUBBER = new Material(7701, "rubber", 0x2A2A2A, 0x0A0A0A);
    public static final Material PVC = new Material(7702, "pvc", 0xD0D0D0, 0x9A9A9A), LANTHANUM = new Material(5700, "lanthanum", 0xFFFFFF, 0x8F8F7F), SLAG = new Material(10000, "slag", 0x554940, 0x34281F);
    public static final java.util.List<Material> BASE = java.util.List.of(IRON, MINGRADE, RUBBER, PVC, LANTHANUM, SLAG);
}
