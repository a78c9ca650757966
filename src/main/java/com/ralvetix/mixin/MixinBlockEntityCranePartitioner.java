/*
 * Rewrites hard-coded slot numbers in the crane partitioner. Each 90, the inventory size and the
 * sided slot range, becomes 104. Each 45, the queue and output boundary, becomes 96, which leaves
 * slots 0 to 95 for the queue and 96 to 103 as eight output slots. require and allow pin the exact
 * match count, so mixin application fails if a target has more or fewer such constants.
 */
package com.ralvetix.mixin;

import com.hbm.blockentity.network.CranePartitionerBlockEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.Constant;
import org.spongepowered.asm.mixin.injection.ModifyConstant;

/**
 * Enlarges the partitioner's inventory from 90 to 104 slots and moves the
 * boundary between queue and output slots from 45 to 96.
 */
@Mixin(CranePartitionerBlockEntity.class)
public abstract class MixinBlockEntityCranePartitioner {

    /**
     * The constructor's inventory size; every other constant below must agree with this 104.
     */
    @ModifyConstant(
        method = "<init>",
        constant = @Constant(intValue = 90),
        require = 1, allow = 1
    )
    private static int ralvetix$inventorySize(int original) {
        return 104;
    }

    /**
     * accessAll must span all 104 slots, or sides would not reach slots 90 to 103.
     */
    @ModifyConstant(
        method = "accessAll",
        constant = @Constant(intValue = 90),
        require = 1, allow = 1
    )
    private static int ralvetix$sidedSlots(int original) {
        return 104;
    }

    /** Both 45s in {@code tickServer} must be found and replaced. */
    @ModifyConstant(
        method = "tickServer",
        constant = @Constant(intValue = 45),
        require = 2, allow = 2
    )
    private int ralvetix$queueTickEnd(int original) {
        // Both boundary checks in the server tick move together, so the queue scan and output
        // handling split at the same slot.
        return 96;
    }

    @ModifyConstant(
        method = "canPlaceItem",
        constant = @Constant(intValue = 45),
        require = 1, allow = 1
    )
    private int ralvetix$queueInsertEnd(int original) {
        return 96;
    }

    @ModifyConstant(
        method = "canTakeItemThroughFace",
        constant = @Constant(intValue = 45),
        require = 1, allow = 1
    )
    private int ralvetix$declogExtractStart(int original) {
        // Extraction through a face uses the same 96 boundary, matching the insertion check.
        return 96;
    }
}
