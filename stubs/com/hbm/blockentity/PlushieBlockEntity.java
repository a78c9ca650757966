// Stand-in for the HBM Nuclear Tech base mod (plushie block entities), written for this project; not that program's code.
package com.hbm.blockentity;
import com.hbm.blocks.ModBlockEntities;
import com.hbm.blocks.generic.PlushieBlock;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
public class PlushieBlockEntity extends BlockEntity {
    public PlushieBlock.Plushie type = PlushieBlock.PlushieType.NONE;
    public float miseryFactor;
    public int squishTimer;
    public PlushieBlockEntity(BlockPos pos, BlockState state) { super(ModBlockEntities.PLUSHIE.get(), pos, state); }
    public void squish() { squishTimer = 11; }
    public void networkPackNTTracking() {}
}
