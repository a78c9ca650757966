// Stand-in for Minecraft (entity references), written for this project; not that program's code.
package net.minecraft.world.entity;
import java.util.UUID;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import org.jspecify.annotations.Nullable;
public final class EntityReference<T extends Entity> {
    private final UUID uuid;
    private @Nullable T entity;
    private EntityReference(UUID uuid, @Nullable T entity) { this.uuid = uuid; this.entity = entity; }
    public static <T extends Entity> @Nullable EntityReference<T> of(@Nullable T entity) { return entity == null ? null : new EntityReference<>(entity.getUUID(), entity); }
    public UUID getUUID() { return uuid; }
    public static void store(@Nullable EntityReference<?> ref, ValueOutput output, String key) { if (ref != null) output.putString(key, ref.uuid.toString()); }
    public static <T extends Entity> @Nullable EntityReference<T> read(ValueInput input, String key) { return input.getString(key).map(s -> new EntityReference<T>(UUID.fromString(s), null)).orElse(null); }
    @SuppressWarnings("unchecked")
    public static <T extends Entity> @Nullable T getEntity(@Nullable EntityReference<T> ref, Level level) {
        if (ref == null) return null;
        // Once found, the entity stays cached here even after it is removed; Minecraft looks it up
        // again by UUID when the cached one is removed.
        if (ref.entity == null) ref.entity = (T) level.getEntity(ref.uuid);
        return ref.entity;
    }
}
