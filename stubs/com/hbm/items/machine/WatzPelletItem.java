// Stand-in for the HBM Nuclear Tech base mod (watz pellets), written for this project; not that program's code.
package com.hbm.items.machine;
import com.hbm.util.ResponseFunction;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import org.jspecify.annotations.Nullable;
public class WatzPelletItem extends Item {
    public final boolean depleted;
    public final WatzFuel fuel;
    public WatzPelletItem(Item.Properties props, boolean depleted, WatzFuel fuel) { super(props); this.depleted = depleted; this.fuel = fuel; }
    public interface WatzFuel {
        double yield();
        double mudContent();
        ResponseFunction burnFunc();
        ResponseFunction heatDiv();
        @Nullable ResponseFunction absorbFunc();
        int colorLight();
        int colorDark();
        double passive();
        double heatEmission();
        ItemStack depletedStack();
    }
    public enum EnumWatzType { SCHRABIDIUM }
}
