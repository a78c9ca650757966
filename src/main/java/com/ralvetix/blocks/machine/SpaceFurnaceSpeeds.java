/*
 * Smelting-speed table that install hooks into the brick furnace, keyed by Item. The nested holder
 * class builds its map on the first speed lookup, not when install runs, so the block items are
 * resolved then. Unlisted items get the map's default of 1.
 */
package com.ralvetix.blocks.machine;

import com.hbm.blockentity.machine.thermal.BrickFurnaceBlockEntity;
import com.hbm.util.RegistryUtil;
import com.ralvetix.blocks.ModBlocksSpace;
import com.ralvetix.blocks.TerrainBlocksSpace;

import it.unimi.dsi.fastutil.objects.Reference2IntOpenHashMap;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/**
 * Smelting-speed multipliers for the moon/planet block set, installed into the
 * {@code EXTRA_SPEED} hook of {@link BrickFurnaceBlockEntity}. An item that isn't listed keeps base speed.
 */
public final class SpaceFurnaceSpeeds {

    private SpaceFurnaceSpeeds() {}

    public static void install() {
        // Registers under the "ralvetix" key.
        BrickFurnaceBlockEntity.EXTRA_SPEED.install("ralvetix", SpaceFurnaceSpeeds::speed);
    }

    private static int speed(ItemStack stack) {
        // Lookup uses the Item's identity, as reference maps compare with ==, so every stack of a
        // listed item gets that item's value.
        return Entries.SPEEDS.getInt(stack.getItem());
    }

    private static final class Entries {

        private static final Reference2IntOpenHashMap<Item> SPEEDS = create();

        /** The moon-and-planet block set, each smelting at double speed. */
        @SuppressWarnings("deprecation")
        private static Reference2IntOpenHashMap<Item> create() {
            // Initial capacity 11 matches the number of entries put below.
            Reference2IntOpenHashMap<Item> speeds = new Reference2IntOpenHashMap<>(11);
            speeds.defaultReturnValue(1);

            speeds.put(ModBlocksSpace.DUNA_COBBLE.asItem(), 2);
            speeds.put(ModBlocksSpace.DRES_ROCK.asItem(), 2);
            speeds.put(TerrainBlocksSpace.IKE_REGOLITH.asItem(), 2);
            speeds.put(TerrainBlocksSpace.EVE_ROCK.asItem(), 2);
            speeds.put(ModBlocksSpace.MOHO_REGOLITH.asItem(), 2);
            speeds.put(ModBlocksSpace.MOON_ROCK.asItem(), 2);
            speeds.put(ModBlocksSpace.MINMUS_REGOLITH.asItem(), 2);
            speeds.put(ModBlocksSpace.DUNA_SANDS.asItem(), 2);
            speeds.put(TerrainBlocksSpace.LAYTHE_SILT.asItem(), 2);
            speeds.put(TerrainBlocksSpace.EVE_SILT.asItem(), 2);
            // This entry is fetched from the item registry by id at initialization instead of from
            // a block field.
            speeds.put(BuiltInRegistries.ITEM.getValue(RegistryUtil.id("moon_turf")), 2);

            return speeds;
        }
    }
}
