/*
 * Registers plain items, edible items, crop-planting food items and fluid buckets, then adds each
 * group to a creative tab. Edible items get a food component from food. seedFood and bucket wrap
 * the registration so that the crop block or fluid is read through a supplier only when the item
 * itself is built, not while this class initializes. The static block then adds each handle's
 * stack after or before a fixed anchor id in its tab.
 */
package com.ralvetix.items;

import com.hbm.blocks.fluid.ClassicFluid;
import com.hbm.items.CreativeContents;
import com.hbm.registration.Reg;
import com.hbm.util.RegistryUtil;
import com.ralvetix.RalveTix;
import com.ralvetix.blocks.CropBlock;
import com.ralvetix.blocks.FloraBlocksSpace;
import com.ralvetix.blocks.TerrainBlocksSpace;

import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.BucketItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;

public final class TerrainItemsSpace {

    public static final Reg.Handle<Item> SCUTTERTAIL = RalveTix.REG.item("scuttertail", Item::new, Item.Properties::new);
    /**
     * Example: food(2, 0.5F) gives nutrition 2 and a saturation modifier of 0.5, with no other
     * food settings.
     */
    public static final Reg.Handle<Item> SALTLEAF = RalveTix.REG.item("saltleaf", Item::new, () -> food(2, 0.5F));
    public static final Reg.Handle<Item> LEAF_RUBBER = RalveTix.REG.item("leaf_rubber", Item::new, Item.Properties::new);
    public static final Reg.Handle<Item> LEAF_PET = RalveTix.REG.item("leaf_pet", Item::new, Item.Properties::new);

    /**
     * Each cast assumes the registered crop is a CropBlock; if it is not, the cast throws
     * ClassCastException when the item is first built.
     */
    public static final Reg.Handle<BlockItem> STRAWBERRY = seedFood("strawberry", () -> (CropBlock) FloraBlocksSpace.CROP_STRAWBERRY.get(), 3, 0.4F, "item/strawberry");
    public static final Reg.Handle<BlockItem> MINT_LEAVES = seedFood("mint_leaves", () -> (CropBlock) FloraBlocksSpace.CROP_MINT.get(), 3, 0.4F, "item/mint_leaves");
    /**
     * Nutrition 0 and saturation 0.0F still attach a food component, just with both values at
     * zero.
     */
    public static final Reg.Handle<BlockItem> TEASEEDS = seedFood("teaseeds", () -> (CropBlock) FloraBlocksSpace.CROP_TEA.get(), 0, 0.0F, "item/teaseeds");
    public static final Reg.Handle<Item> TEA_LEAF = RalveTix.REG.item("tea_leaf", Item::new, Item.Properties::new);
    public static final Reg.Handle<BlockItem> BEAN_RAW = seedFood("bean_raw", () -> (CropBlock) FloraBlocksSpace.CROP_COFFEE.get(), 1, 0.2F, "item/coffeebeanraw");
    public static final Reg.Handle<BlockItem> PARAFFIN_SEEDS = seedFood("paraffin_seeds", () -> (CropBlock) FloraBlocksSpace.CROP_PARAFFIN.get(), 1, 0.2F, "item/paraffin_seeds");

    public static final Reg.Handle<BucketItem> BUCKET_MERCURY = bucket("bucket_mercury", () -> TerrainBlocksSpace.MERCURY_FLUID);
    public static final Reg.Handle<BucketItem> BUCKET_BROMINE = bucket("bucket_bromine", () -> TerrainBlocksSpace.BROMINE_FLUID);
    public static final Reg.Handle<BucketItem> BUCKET_CCL = bucket("bucket_ccl", () -> TerrainBlocksSpace.CCL_FLUID);

    static {
        // The enhanced-for variable is new on each iteration, so each lambda captures its own
        // handle and every supplier yields a different item.
        for (Reg.Handle<? extends Item> item : List.of(SCUTTERTAIL, SALTLEAF, LEAF_RUBBER, LEAF_PET)) {
            CreativeContents.insertAfter(
                    CreativeContents.Tab.PARTS,
                    RegistryUtil.id("plant_item_mustardwillow"),
                    () -> new ItemStack(item.get())
            );
        }

        for (Reg.Handle<? extends Item> item : List.of(STRAWBERRY, MINT_LEAVES, TEASEEDS, TEA_LEAF, BEAN_RAW, PARAFFIN_SEEDS)) {
            CreativeContents.insertAfter(
                    CreativeContents.Tab.CONSUMABLES,
                    RegistryUtil.id("bdcl"),
                    () -> new ItemStack(item.get())
            );
        }

        for (Reg.Handle<? extends Item> item : List.of(BUCKET_MERCURY, BUCKET_BROMINE, BUCKET_CCL)) {
            CreativeContents.insertBefore(
                    CreativeContents.Tab.BLOCKS,
                    RegistryUtil.id("door_metal"),
                    () -> new ItemStack(item.get())
            );
        }
    }

    private TerrainItemsSpace() {
    }

    /**
     * Builds a new Properties instance on every call, so no two items share one.
     */
    private static Item.Properties food(int nutrition, float saturation) {
        return new Item.Properties().food(new FoodProperties.Builder().nutrition(nutrition).saturationModifier(saturation).build());
    }

    private static Reg.Handle<BlockItem> seedFood(String name, java.util.function.Supplier<CropBlock> crop,
                                                  int nutrition, float saturation, String icon) {
        // The crop supplier is read inside the item factory, so FloraBlocksSpace is consulted only
        // when the item is created. useItemDescriptionPrefix makes the item use an item
        // translation key instead of the key of the block it places.
        return RalveTix.REG.item(name,
                props -> new SeedFoodBlockItem(crop.get(), props),
                () -> food(nutrition, saturation).useItemDescriptionPrefix());
    }

    /**
     * As a BlockItem it places its crop block when used on a block, and the food properties from
     * seedFood also make it a food item.
     */
    private static final class SeedFoodBlockItem extends BlockItem {
        private SeedFoodBlockItem(Block crop, Item.Properties props) {
            super(crop, props);
        }

        // The crop block is not mapped to this item.
        @Override
        public void registerBlocks(Map<Block, Item> map, Item item) {
        }
    }

    /**
     * The source fluid is taken from the pair only when the bucket is built. craftRemainder leaves
     * an empty vanilla bucket behind when this bucket is used in crafting, and stacksTo(1) keeps
     * these buckets at one per slot.
     */
    private static Reg.Handle<BucketItem> bucket(String name, java.util.function.Supplier<ClassicFluid.Pair> fluid) {
        return RalveTix.REG.item(name,
                props -> new BucketItem(fluid.get().source().get(), props),
                () -> new Item.Properties().craftRemainder(Items.BUCKET).stacksTo(1));
    }
}
