// Stand-in for the HBM Nuclear Tech base mod (entity data attachments), written for this project; not that program's code.
package com.hbm.platform;
import com.mojang.serialization.MapCodec;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;
import net.fabricmc.fabric.api.attachment.v1.AttachmentType;
import net.minecraft.resources.Identifier;
public final class EntityData {
    public static final Map<Identifier, Object[]> TYPES = new LinkedHashMap<>();
    public static <T> AttachmentType<T> register(Identifier id, Supplier<T> initializer, MapCodec<T> codec, boolean copyOnDeath) {
        AttachmentType<T> type = new AttachmentType<>(id, initializer);
        TYPES.put(id, new Object[] {type, codec, copyOnDeath});
        return type;
    }
}
