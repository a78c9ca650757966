// Stand-in for Minecraft (attribute defaults), written for this project; not that program's code.
package net.minecraft.world.entity.ai.attributes;
import java.util.HashMap;
import java.util.Map;
import net.minecraft.core.Holder;
public class AttributeSupplier {
    private final Map<Holder<Attribute>, Double> values;
    private AttributeSupplier(Map<Holder<Attribute>, Double> values) { this.values = values; }
    public static Builder builder() { return new Builder(); }
    /**
     * Falls back to the attribute's default where Minecraft throws for an attribute that was never
     * added.
     */
    public double getBaseValue(Holder<Attribute> attribute) { return values.getOrDefault(attribute, attribute.value().getDefaultValue()); }
    public static class Builder {
        private final Map<Holder<Attribute>, Double> values = new HashMap<>();
        public Builder add(Holder<Attribute> attribute) { return add(attribute, attribute.value().getDefaultValue()); }
        public Builder add(Holder<Attribute> attribute, double value) { values.put(attribute, value); return this; }
        public AttributeSupplier build() { return new AttributeSupplier(new HashMap<>(values)); }
    }
}
