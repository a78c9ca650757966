// Stand-in for the HBM Nuclear Tech base mod (custom missiles), written for this project; not that program's code.
package com.hbm.items.weapon;
import com.hbm.handler.MissileStruct;
import com.hbm.util.Hook;
import java.util.function.Consumer;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import org.jspecify.annotations.Nullable;
public class CustomMissileItem extends Item {
    public static final Hook<Describer> DESCRIBE = new Hook<>();
    public CustomMissileItem(Item.Properties props) { super(props); }
    public static Component stat(String key, Component value) { return CustomMissilePartItem.stat(key, value); }
    public interface Describer { void describe(MissileStruct parts, @Nullable CustomMissilePartItem chip, Consumer<Component> out); }
}
