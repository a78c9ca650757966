// Stand-in for the HBM Nuclear Tech base mod (RBMK pellets), written for this project; not that program's code.
package com.hbm.items.machine;
import com.hbm.items.ModDataComponents;
import com.hbm.registration.Reg;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
public class RBMKPelletItem extends Item {
    public final Reg.Handle<RBMKRodItem> rod;
    public final String fullName;
    public final boolean hasXenon;
    public RBMKPelletItem(Item.Properties props, Reg.Handle<RBMKRodItem> rod, String fullName, boolean hasXenon) { super(props); this.rod = rod; this.fullName = fullName; this.hasXenon = hasXenon; }
    public ItemStack of(Stage stage) { ItemStack s = new ItemStack(this); s.set(ModDataComponents.PELLET_STAGE.get(), stage.depletion() * 2 + (stage.xenon() ? 1 : 0)); return s; }
    public record Stage(int depletion, boolean xenon) {
        public static Stage ofLegacy(int meta) { return new Stage(meta % 5, meta >= 5); }
    }
}
