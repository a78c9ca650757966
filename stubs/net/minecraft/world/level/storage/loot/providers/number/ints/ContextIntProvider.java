// Stand-in for Minecraft (loot number providers), written for this project; not that program's code.
package net.minecraft.world.level.storage.loot.providers.number.ints;
import com.mojang.serialization.MapCodec;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.Validatable;
import net.minecraft.world.level.storage.loot.ValidationContext;
public interface ContextIntProvider extends Validatable {
    MapCodec<? extends ContextIntProvider> codec();
    int getIntUnsafe(LootContext context);
    default void validate(ValidationContext context) {}
}
