/*
 * Fluid trait that names a solar-system body as its target and maps that body to a block. In
 * tooltips it shows a single header line. The target is encoded and rebuilt through the
 * "terraformer" codec registered in FluidTraitsSpace.
 */
package com.ralvetix.inventory.fluid.trait;

import com.hbm.inventory.fluid.trait.FluidTrait;
import com.ralvetix.blocks.ModBlocksSpace;
import com.ralvetix.blocks.TerrainBlocksSpace;
import com.ralvetix.dim.SolarSystem;

import java.util.function.Consumer;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

public class FT_Terraformer implements FluidTrait {
    private final SolarSystem.Body target;

    public FT_Terraformer(SolarSystem.Body target) {
        this.target = target;
    }

    public SolarSystem.Body getTarget() {
        return target;
    }
    
    /**
     * Compares the target by identity. DUNA gives DUNA_SANDS, LAYTHE gives LAYTHE_SILT, and any
     * other body, including a null target, falls through to vanilla stone.
     */
    public Block getTargetBlock() {
        if(target == SolarSystem.Body.DUNA) {
            return ModBlocksSpace.DUNA_SANDS.get();
        } else if(target == SolarSystem.Body.LAYTHE) {
            return TerrainBlocksSpace.LAYTHE_SILT.get();
        }
        
        return Blocks.STONE;
    }

    @Override
    public void describe(Consumer<Component> info) {
        // The description shows only the trait label, not which body is targeted.
        info.accept(Component.literal("[").append(Component.translatable("hbmfluid.trait.terraforming")).append("]").withStyle(ChatFormatting.AQUA));
    }
}
