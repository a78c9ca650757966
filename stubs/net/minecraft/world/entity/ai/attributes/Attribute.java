// Stand-in for Minecraft (entity attributes), written for this project; not that program's code.
package net.minecraft.world.entity.ai.attributes;
/**
 * Holds no range, whereas Minecraft clamps values through its ranged attributes.
 */
public class Attribute {
    private final String descriptionId;
    private final double defaultValue;
    public Attribute(String descriptionId, double defaultValue) { this.descriptionId = descriptionId; this.defaultValue = defaultValue; }
    public double getDefaultValue() { return defaultValue; }
}
