// Stand-in for the HBM Nuclear Tech base mod (Flywheel visuals), written for this project; not that program's code.
package com.hbm.client.render.flywheel;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.EntityType;
public final class MobVisuals {
    public record Creeper(Supplier<Identifier> texture, float scale) {}
    public static final Map<EntityType<?>, Creeper> CREEPERS = new HashMap<>();
    public static void creeper(EntityType<?> type, Supplier<Identifier> texture, float scale) { CREEPERS.put(type, new Creeper(texture, scale)); }
}
