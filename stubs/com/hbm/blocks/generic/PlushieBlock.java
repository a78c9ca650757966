// Stand-in for the HBM Nuclear Tech base mod (plushies), written for this project; not that program's code.
package com.hbm.blocks.generic;
import com.hbm.blockentity.PlushieBlockEntity;
import com.hbm.blocks.ModBlocks;
import com.hbm.lib.Roster;
import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import org.jspecify.annotations.Nullable;
public class PlushieBlock extends Block {
    public static final Roster<Plushie> TYPES = new Roster<>(PlushieType.values());
    public PlushieBlock(BlockBehaviour.Properties props) { super(props); }
    public interface Plushie {
        String label();
        @Nullable String inscription();
        ItemStack stack();
        default InteractionResult useItemOn(ItemStack held, PlushieBlockEntity plushie, Player player) { return InteractionResult.TRY_WITH_EMPTY_HAND; }
        void squeak(Level level, BlockPos pos);
    }
    public enum PlushieType implements Plushie {
        NONE, YOMI, HUNDUN, DERG;
        public String label() { return name(); }
        public @Nullable String inscription() { return null; }
        public ItemStack stack() { return ModBlocks.PLUSHIES.stack(this); }
        public void squeak(Level level, BlockPos pos) {}
    }
}
