// Stand-in for Minecraft (attribute maps), written for this project; not that program's code.
package net.minecraft.world.entity.ai.attributes;
import java.util.HashMap;
import java.util.Map;
import net.minecraft.core.Holder;
import net.minecraft.resources.Identifier;
public class AttributeMap {
    private final Map<Attribute, AttributeInstance> instances = new HashMap<>();
    public AttributeInstance getInstance(Holder<Attribute> attribute) { return instances.computeIfAbsent(attribute.value(), a -> new AttributeInstance(attribute, a.getDefaultValue())); }
    public double getValue(Holder<Attribute> attribute) { return getInstance(attribute).getValue(); }
    public boolean hasModifier(Holder<Attribute> attribute, Identifier id) { return getInstance(attribute).getModifier(id) != null; }
    public double getModifierValue(Holder<Attribute> attribute, Identifier id) { return getInstance(attribute).getModifier(id).amount(); }
}
