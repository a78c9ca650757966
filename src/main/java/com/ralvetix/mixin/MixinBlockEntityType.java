/*
 * Changes two behaviours of the vanilla BlockEntityType. It lets the mod's CAPACITOR type accept
 * the complex capacitor block, and it makes the LPW2, CHUNGUS and CONDENSER_POWERED types build
 * the space block entity classes in place of their usual ones. The create injections run at HEAD
 * and set a return value only for their own types. Any other type falls through to the normal
 * factory.
 */
package com.ralvetix.mixin;

import com.hbm.blocks.ModBlockEntities;
import com.hbm.blocks.machine.storage.CapacitorBlock;
import com.ralvetix.blockentity.machine.ChungusSpaceBlockEntity;
import com.ralvetix.blockentity.machine.CondenserPoweredSpaceBlockEntity;
import com.ralvetix.blockentity.machine.LPW2SpaceBlockEntity;
import com.ralvetix.blocks.CapacitorBlocksSpace;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(BlockEntityType.class)
public abstract class MixinBlockEntityType {

    /**
     * Forces true only when the complex capacitor block is paired with the CAPACITOR type; every
     * other pair keeps the original isValid answer.
     */
    @Inject(method = "isValid", at = @At("HEAD"), cancellable = true)
    private void complexCapacitor(BlockState state, CallbackInfoReturnable<Boolean> cir) {
        if (state.getBlock() instanceof CapacitorBlock && ((BlockEntityType<?>)(Object)this) == ModBlockEntities.CAPACITOR.get()) {
            if (state.getBlock() == CapacitorBlocksSpace.CAPACITOR_COMPLEX.get()) {
                cir.setReturnValue(true);
            }
        }
    }

    @Inject(method = "create", at = @At("HEAD"), cancellable = true)
    private void lpw2Engine(BlockPos pos, BlockState state, CallbackInfoReturnable<BlockEntity> cir) {
        // Setting the return value on a cancellable callback skips the original factory, so LPW2
        // never builds its default block entity.
        if (((BlockEntityType<?>)(Object)this) == ModBlockEntities.LPW2.get())
            cir.setReturnValue(new LPW2SpaceBlockEntity(pos, state));
    }

    /**
     * This is a second HEAD injection into create. It checks types different from lpw2Engine, so
     * at most one of the two handlers sets a value for any given type.
     */
    @Inject(method = "create", at = @At("HEAD"), cancellable = true)
    private void thermalDamage(BlockPos pos, BlockState state, CallbackInfoReturnable<BlockEntity> cir) {
        if (((BlockEntityType<?>)(Object)this) == ModBlockEntities.CHUNGUS.get())
            cir.setReturnValue(new ChungusSpaceBlockEntity(pos, state));
        else if (((BlockEntityType<?>)(Object)this) == ModBlockEntities.CONDENSER_POWERED.get())
            cir.setReturnValue(new CondenserPoweredSpaceBlockEntity(pos, state));
    }
}
