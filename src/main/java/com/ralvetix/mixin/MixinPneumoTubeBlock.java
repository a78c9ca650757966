/*
 * Gives pneumatic tubes two behaviours. Using an item on the block first offers it to
 * PneumoIdentifierSelection, reporting success if that handles it and otherwise running the normal
 * block use. canConnectToAir is also replaced, so a tube side connects only when the tube has an
 * intake and the neighbour on that side accepts contact with the fluid in the tube's gas tank.
 */
package com.ralvetix.mixin;

import com.hbm.blockentity.network.pneumatic.PneumaticTubeBlockEntity;
import com.hbm.blocks.network.pneumatic.PneumoTubeBlock;
import com.hbm.uninos.graph.PhysicalGraph;
import com.ralvetix.handler.PneumoIdentifierSelection;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(PneumoTubeBlock.class)
public abstract class MixinPneumoTubeBlock extends Block {
    /**
     * Exists only so the mixin class can extend Block, which lets the override below call Block's
     * useItemOn through super.
     */
    protected MixinPneumoTubeBlock(BlockBehaviour.Properties properties) { super(properties); }

    @Override
    protected InteractionResult useItemOn(ItemStack stack, BlockState state, Level level,
            BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
        return PneumoIdentifierSelection.handle(stack, level, pos, player) ? InteractionResult.SUCCESS
                : super.useItemOn(stack, state, level, pos, player, hand, hit);
    }
    @Inject(method = "canConnectToAir", at = @At("HEAD"), cancellable = true)
    private static void ralvetix$typedNozzle(LevelReader level, BlockPos pos, Direction dir,
            CallbackInfoReturnable<Boolean> cir) {
        // A side is refused when the block entity is missing or is not a tube, when there is no
        // intake, when the side is the outlet or intake face, or when the neighbour is another
        // tube.
        if (!(level.getBlockEntity(pos) instanceof PneumaticTubeBlockEntity tube) || !tube.hasIntake()
                || tube.outletFace == dir || tube.intakeFace == dir
                || level.getBlockState(pos.relative(dir)).getBlock() instanceof PneumoTubeBlock) {
            cir.setReturnValue(false);
            return;
        }
        // Otherwise the answer comes from PhysicalGraph.fluidContact for the neighbour, seen from
        // its side facing the tube, using the fluid currently in gasTank.
        cir.setReturnValue(PhysicalGraph.fluidContact(level, pos.relative(dir),
                dir.getOpposite(), tube.gasTank.getFluid()));
    }
}
