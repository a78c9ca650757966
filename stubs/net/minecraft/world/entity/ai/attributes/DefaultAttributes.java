// Stand-in for Minecraft (attribute defaults per entity type), written for this project; not that program's code.
package net.minecraft.world.entity.ai.attributes;
import java.util.HashMap;
import java.util.Map;
import net.minecraft.world.entity.EntityType;
import org.jspecify.annotations.Nullable;
public class DefaultAttributes {
    private static final Map<EntityType<?>, AttributeSupplier> SUPPLIERS = new HashMap<>();
    /**
     * Minecraft's table is fixed, while this stub lets callers register suppliers.
     */
    public static void put(EntityType<?> type, AttributeSupplier supplier) { SUPPLIERS.put(type, supplier); }
    public static @Nullable AttributeSupplier getSupplier(EntityType<?> type) { return SUPPLIERS.get(type); }
}
