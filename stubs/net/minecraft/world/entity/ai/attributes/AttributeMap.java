// Stand-in for Minecraft (attribute maps), written for this project; not that program's code.
package net.minecraft.world.entity.ai.attributes;
import java.util.HashMap;
import java.util.Map;
import net.minecraft.core.Holder;
import net.minecraft.resources.Identifier;
import org.jspecify.annotations.Nullable;
public class AttributeMap {
    private final Map<Attribute, AttributeInstance> instances = new HashMap<>();
    private final @Nullable AttributeSupplier supplier;
    public AttributeMap(@Nullable AttributeSupplier supplier) { this.supplier = supplier; }
    /**
     * Creates an instance for any attribute, where Minecraft returns null for one the entity's
     * supplier lacks.
     */
    public AttributeInstance getInstance(Holder<Attribute> attribute) { return instances.computeIfAbsent(attribute.value(), a -> new AttributeInstance(attribute, supplier == null ? a.getDefaultValue() : supplier.getBaseValue(attribute))); }
    public double getValue(Holder<Attribute> attribute) { return getInstance(attribute).getValue(); }
    public boolean hasModifier(Holder<Attribute> attribute, Identifier id) { return getInstance(attribute).getModifier(id) != null; }
    public double getModifierValue(Holder<Attribute> attribute, Identifier id) { return getInstance(attribute).getModifier(id).amount(); }
}
