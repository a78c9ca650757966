// Stand-in for the HBM Nuclear Tech base mod (oil detectors), written for this project; not that program's code.
package com.hbm.items.tool;
import com.hbm.util.Hook;
import java.util.function.BiFunction;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.Level;
public class OilDetectorItem extends Item {
    public static final Hook<BiFunction<Level, Player, Object>> READING = new Hook<>();
    public OilDetectorItem(Item.Properties props) { super(props); }
}
