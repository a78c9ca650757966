// Stand-in for Minecraft (data components), written for this project; not that program's code.
package net.minecraft.core.component;
import com.mojang.serialization.Codec;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.component.BlockItemStateProperties;
import net.minecraft.world.item.component.Consumable;
import net.minecraft.world.item.component.TypedEntityData;
import net.minecraft.world.item.component.UseRemainder;
import net.minecraft.world.item.equipment.Equippable;
import net.minecraft.world.level.block.entity.BlockEntityType;
public final class DataComponents {
    /**
     * These three set only a persistent codec, so streamCodec() gives null, while Minecraft's also
     * synchronize over the network.
     */
    public static final DataComponentType<Integer> MAX_STACK_SIZE = DataComponentType.<Integer>builder().persistent(Codec.INT).build();
    public static final DataComponentType<Integer> MAX_DAMAGE = DataComponentType.<Integer>builder().persistent(Codec.INT).build();
    public static final DataComponentType<Integer> DAMAGE = DataComponentType.<Integer>builder().persistent(Codec.INT).build();
    /**
     * From here on no codec is set, so codec() and streamCodec() give null, unlike Minecraft's
     * persistent versions.
     */
    public static final DataComponentType<Rarity> RARITY = DataComponentType.<Rarity>builder().build();
    public static final DataComponentType<Identifier> ITEM_MODEL = DataComponentType.<Identifier>builder().persistent(Identifier.CODEC).build();
    public static final DataComponentType<FoodProperties> FOOD = DataComponentType.<FoodProperties>builder().build();
    public static final DataComponentType<Consumable> CONSUMABLE = DataComponentType.<Consumable>builder().build();
    public static final DataComponentType<UseRemainder> USE_REMAINDER = DataComponentType.<UseRemainder>builder().build();
    public static final DataComponentType<Equippable> EQUIPPABLE = DataComponentType.<Equippable>builder().build();
    public static final DataComponentType<TypedEntityData<EntityType<?>>> ENTITY_DATA = DataComponentType.<TypedEntityData<EntityType<?>>>builder().build();
    public static final DataComponentType<TypedEntityData<BlockEntityType<?>>> BLOCK_ENTITY_DATA = DataComponentType.<TypedEntityData<BlockEntityType<?>>>builder().build();
    public static final DataComponentType<BlockItemStateProperties> BLOCK_STATE = DataComponentType.<BlockItemStateProperties>builder().build();
}
