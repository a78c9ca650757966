// Stand-in for the HBM Nuclear Tech base mod (materials), written for this project; not that program's code.
package com.hbm.inventory.material;
import net.minecraft.network.chat.Component;
public class Material {
    public final int id;
    public final String name;
    public final int lightColor, darkColor;
    public Material(int id, String name, int lightColor, int darkColor) { this.id = id; this.name = name; this.lightColor = lightColor; this.darkColor = darkColor; MaterialRegistry.register(this); }
    public int id() { return id; }
    public int moltenColor() { return lightColor; }
    public String translationKey() { return "hbmmat." + name; }
    public Component displayName() { return Component.translatable(translationKey()); }
    public int lightColor() { return lightColor; }
    public int darkColor() { return darkColor; }
}
