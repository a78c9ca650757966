// Stand-in for Minecraft (items), written for this project; not that program's code.
package net.minecraft.world.item;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Consumer;
import java.util.function.Function;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.component.Consumable;
import net.minecraft.world.item.component.Consumables;
import net.minecraft.world.item.component.TooltipDisplay;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import org.jspecify.annotations.Nullable;
public class Item implements ItemLike {
    public static final Map<Block, Item> BY_BLOCK = new HashMap<>();
    private final Properties properties;
    private @Nullable Map<DataComponentType<?>, Object> components;
    public Item(Properties properties) { this.properties = properties; }
    public Item asItem() { return this; }
    public Map<DataComponentType<?>, Object> components() {
        if (components == null) {
            components = new HashMap<>(properties.components);
            // Delayed components get a null lookup here; Minecraft passes its registries.
            properties.delayed.forEach((type, f) -> components.put(type, f.apply(null)));
        }
        return components;
    }
    public ItemStack getDefaultInstance() { return new ItemStack(this); }
    public String getDescriptionId() { Identifier id = BuiltInRegistries.ITEM.getKey(this); return id == null ? "item.unregistered" : "item." + id.getNamespace() + "." + id.getPath(); }
    public Component getName(ItemStack stack) { return Component.translatable(getDescriptionId()); }
    /** An item with a consumable starts being eaten or drunk in that hand. */
    public InteractionResult use(Level level, Player player, InteractionHand hand) {
        // Hunger is not checked here, so full players still start eating; Minecraft lets them only
        // for always-edible food.
        if (!player.getItemInHand(hand).has(DataComponents.CONSUMABLE)) return InteractionResult.PASS;
        player.startUsingItem(hand);
        return InteractionResult.SUCCESS;
    }
    public InteractionResult useOn(UseOnContext context) { return InteractionResult.PASS; }
    /** Eaten: on the server the consumable's effects reach the eater, then one is used up. */
    public ItemStack finishUsingItem(ItemStack stack, Level level, LivingEntity entity) {
        Consumable consumable = stack.get(DataComponents.CONSUMABLE);
        if (consumable == null) return stack;
        // Only the consume effects apply; the food's nutrition and saturation never reach the
        // eater here, unlike Minecraft.
        if (!level.isClientSide()) consumable.onConsumeEffects().forEach(e -> e.apply(level, stack, entity));
        stack.consume(1, entity);
        return stack;
    }
    public int getUseDuration(ItemStack stack, LivingEntity entity) { Consumable c = stack.get(DataComponents.CONSUMABLE); return c == null ? 0 : (int) (c.consumeSeconds() * 20); }
    public void inventoryTick(ItemStack stack, ServerLevel level, Entity entity, @Nullable EquipmentSlot slot) {}
    public void hurtEnemy(ItemStack stack, LivingEntity victim, LivingEntity attacker) {}
    public void appendHoverText(ItemStack stack, TooltipContext context, TooltipDisplay display, Consumer<Component> adder, TooltipFlag flag) {}
    public interface TooltipContext {
    }
    public static class Properties {
        private final Map<DataComponentType<?>, Object> components = new HashMap<>();
        private final Map<DataComponentType<?>, Function<HolderLookup.Provider, ?>> delayed = new HashMap<>();
        private @Nullable Item craftRemainder;
        private boolean descriptionPrefix;
        private @Nullable ResourceKey<JukeboxSong> jukeboxSong;
        public <T> Properties component(DataComponentType<T> type, T value) { components.put(type, value); return this; }
        public <T> Properties delayedComponent(DataComponentType<T> type, Function<HolderLookup.Provider, T> value) { delayed.put(type, value); return this; }
        public Properties stacksTo(int size) { return component(DataComponents.MAX_STACK_SIZE, size); }
        public Properties rarity(Rarity rarity) { return component(DataComponents.RARITY, rarity); }
        public Properties food(FoodProperties food) { return food(food, Consumables.defaultFood().build()); }
        public Properties food(FoodProperties food, Consumable consumable) { return component(DataComponents.FOOD, food).component(DataComponents.CONSUMABLE, consumable); }
        /**
         * Remainder, jukebox song and description prefix are only stored here; Minecraft turns
         * them into the item's remainder, a jukebox component and its name key.
         */
        public Properties craftRemainder(Item item) { craftRemainder = item; return this; }
        public Properties jukeboxPlayable(ResourceKey<JukeboxSong> song) { jukeboxSong = song; return this; }
        public Properties useItemDescriptionPrefix() { descriptionPrefix = true; return this; }
    }
}
