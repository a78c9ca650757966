/*
 * Makes the refueler block a look-overlay provider. The overlay shows the block's name as its
 * title and one row holding the display name of the refueler tank's fluid, tinted with that
 * fluid's pipe colour.
 */
package com.ralvetix.mixin;

import com.hbm.api.fluidmk2.FluidPipeTintData;
import com.hbm.blockentity.machine.RefuelerBlockEntity;
import com.hbm.blocks.machine.RefuelerBlock;
import com.hbm.interfaces.LookOverlay;
import com.hbm.interfaces.LookOverlayProvider;
import com.hbm.inventory.fluid.NTMFluidProperties;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.Fluids;

import org.spongepowered.asm.mixin.Mixin;

@Mixin(RefuelerBlock.class)
public abstract class MixinBlockRefueler implements LookOverlayProvider {
    public void buildLookOverlay(Level level, BlockPos pos, LookOverlay info) {
        // When the block entity at pos is missing or is not a refueler, the method returns and
        // info is left untouched.
        if (!(level.getBlockEntity(pos) instanceof RefuelerBlockEntity refueler)) return;
        Fluid type = refueler.tank.getTankType();
        info.title(((Block) (Object) this).getName());
        // A null fluid type is mapped to Fluids.EMPTY for the colour lookup only. The & 0xFFFFFF
        // mask drops the top alpha byte and keeps the 24-bit RGB value.
        info.row(
            NTMFluidProperties.getDisplayName(type),
            FluidPipeTintData.colorFor(type == null ? Fluids.EMPTY : type) & 0xFFFFFF
        );
    }
}
