/*
 * Keeps a machine's damaged flag in its block state and copies it to and from item data
 * components. set changes the state only when the flag differs, writing to the level when the
 * entity is the one placed at its position and otherwise to the entity's own state. write and read
 * use the block-state component so the flag can round-trip through an item.
 */
package com.ralvetix.blockentity.machine;

import net.minecraft.core.component.DataComponentGetter;
import net.minecraft.core.component.DataComponentMap;
import net.minecraft.core.component.DataComponents;
import net.minecraft.world.item.component.BlockItemStateProperties;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.Property;

public final class ThermalMachineDamage {

    public static final BooleanProperty DAMAGED = BooleanProperty.create("damaged");
    public static final String[] PERSISTENT_KEYS = {"damaged"};

    private ThermalMachineDamage() {}

    public static boolean damaged(BlockEntity be) {
        return be.getBlockState().getValue(DAMAGED);
    }

    public static void set(BlockEntity be, boolean damaged) {
        // If the flag is unchanged, skip both the block update and the dirty mark.
        if (damaged(be) == damaged) return;
        BlockState newState = be.getBlockState().setValue(DAMAGED, damaged);
        Level level = be.getLevel();
        // An entity with no level, or one that is not the entity at its position, only updates its
        // cached state.
        if (level != null && level.getBlockEntity(be.getBlockPos()) == be) {
            level.setBlock(be.getBlockPos(), newState, 530);
        } else {
            be.setBlockState(newState);
        }
        be.setChanged();
    }

    public static void write(BlockEntity be, DataComponentMap.Builder components) {
        // Undamaged machines write nothing, so a later read leaves their state as it is.
        if (damaged(be)) {
            components.set(DataComponents.BLOCK_STATE,
                    BlockItemStateProperties.EMPTY.with(DAMAGED, true));
        }
    }

    public static void read(BlockEntity be, DataComponentGetter components) {
        BlockItemStateProperties properties = components.get(DataComponents.BLOCK_STATE);
        if (properties == null) return;
        // Null when the component lacks this property.
        Boolean damaged = properties.get(DAMAGED);
        if (damaged != null) {
            set(be, damaged);
        }
    }
}
