// Stand-in for Minecraft (attribute modifiers), written for this project; not that program's code.
package net.minecraft.world.entity.ai.attributes;
import net.minecraft.resources.Identifier;
public record AttributeModifier(Identifier id, double amount, Operation operation) {
    public enum Operation { ADD_VALUE, ADD_MULTIPLIED_BASE, ADD_MULTIPLIED_TOTAL }
}
