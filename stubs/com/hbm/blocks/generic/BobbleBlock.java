// Stand-in for the HBM Nuclear Tech base mod (bobbleheads), written for this project; not that program's code.
package com.hbm.blocks.generic;
import com.hbm.blocks.ModBlocks;
import com.hbm.lib.Roster;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
public class BobbleBlock extends Block {
    public static final Roster<Object> TYPES = new Roster<>((Object[]) BobbleType.values());
    public static final Map<Object, List<String>> CONTRIBUTIONS = new HashMap<>();
    public BobbleBlock(BlockBehaviour.Properties props) { super(props); }
    public static void addonContribution(Object type, String text) { CONTRIBUTIONS.computeIfAbsent(type, k -> new ArrayList<>()).add(text); }
    public enum BobbleType {
        PEEP, MELLOW, CIRNO;
        public ItemStack stack() { return ModBlocks.BOBBLEHEADS.stack(this); }
    }
}
