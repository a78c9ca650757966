// Stand-in for the HBM Nuclear Tech base mod (hazards), written for this project; not that program's code.
package com.hbm.hazard.transformer;
import com.hbm.hazard.HazardEntry;
import java.util.List;
import net.minecraft.world.item.ItemStack;
public interface HazardTransformer {
    default boolean readsLiveStorage() { return false; }
    default boolean appliesTo(ItemStack stack) { return true; }
    void transform(ItemStack stack, List<HazardEntry> entries);
}
