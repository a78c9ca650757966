// Stand-in for Minecraft (vanilla items), written for this project; not that program's code.
package net.minecraft.world.item;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.block.Blocks;
public final class Items {
    public static final Item AIR = of("air"), BONE_MEAL = of("bone_meal"), BOWL = of("bowl"), BUCKET = of("bucket"), FISHING_ROD = of("fishing_rod"),
        GLASS_BOTTLE = of("glass_bottle"), INK_SAC = of("ink_sac"), MILK_BUCKET = of("milk_bucket"), PACKED_ICE = Blocks.PACKED_ICE.asItem(), POTION = of("potion"),
        STICK = of("stick"), STRING = of("string");
    /**
     * Every item gets bare default properties, unlike the game's sixteen-stack buckets and
     * damageable rods.
     */
    private static Item of(String name) { return Registry.register(BuiltInRegistries.ITEM, Identifier.withDefaultNamespace(name), new Item(new Item.Properties())); }
}
