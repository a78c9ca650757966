/*
 * Takes a structure template's block list and returns a list in which each ChungusBlock or
 * PoweredCondenserBlock entry that carries NBT has DAMAGED set in its state and "damaged" set to
 * true in a copied tag. Other entries keep their original objects and positions.
 */
package com.ralvetix.blocks.machine;

import com.hbm.blocks.machine.ChungusBlock;
import com.hbm.blocks.machine.PoweredCondenserBlock;
import com.ralvetix.blockentity.machine.ThermalMachineDamage;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate;

/**
 * Marks turbine and powered condenser blocks with block entity data in a structure template as damaged.
 * The source list is copied only when something is marked.
 */
public final class ThermalTemplateDamage {

    private ThermalTemplateDamage() {}

    public static List<StructureTemplate.StructureBlockInfo> mark(
            List<StructureTemplate.StructureBlockInfo> source
    ) {
        List<StructureTemplate.StructureBlockInfo> damaged = null;
        for (int i = 0; i < source.size(); i++) {
            StructureTemplate.StructureBlockInfo info = source.get(i);
            // Entries without block entity data are left alone even when their block matches.
            if (info.nbt() == null) continue;
            if (!(info.state().getBlock() instanceof ChungusBlock)
                    && !(info.state().getBlock() instanceof PoweredCondenserBlock)) continue;

            // The copy is made lazily, at the first match, so the caller's list is never changed.
            // With no matches, the same list instance is returned.
            if (damaged == null) damaged = new ArrayList<>(source);
            // The tag is copied so that the template's own NBT stays unchanged.
            CompoundTag tag = info.nbt().copy();
            tag.putBoolean("damaged", true);
            damaged.set(i, new StructureTemplate.StructureBlockInfo(
                    info.pos(),
                    info.state().setValue(ThermalMachineDamage.DAMAGED, true),
                    tag
            ));
        }
        return damaged == null ? source : damaged;
    }
}
