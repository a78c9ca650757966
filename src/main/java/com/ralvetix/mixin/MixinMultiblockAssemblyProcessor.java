/*
 * At the start of MultiblockAssemblyProcessor.finalizeProcessing, replaces the processed block
 * list with the list returned by ThermalTemplateDamage.mark, so the rest of that method works on
 * the marked list.
 */
package com.ralvetix.mixin;

import com.hbm.world.gen.nbt.MultiblockAssemblyProcessor;
import com.ralvetix.blocks.machine.ThermalTemplateDamage;

import java.util.List;

import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;

@Mixin(MultiblockAssemblyProcessor.class)
public abstract class MixinMultiblockAssemblyProcessor {
    /**
     * index = 5 picks local variable slot 5, which must hold this List parameter; argsOnly limits
     * the match to parameters, so a change to the target signature breaks the injection.
     */
    @ModifyVariable(method = "finalizeProcessing", at = @At("HEAD"), argsOnly = true, index = 5)
    private List<StructureTemplate.StructureBlockInfo> ralvetix$damagedThermalCores(
            List<StructureTemplate.StructureBlockInfo> processed) {
        return ThermalTemplateDamage.mark(processed);
    }
}
