// Stand-in for the HBM Nuclear Tech base mod (survey scanners), written for this project; not that program's code.
package com.hbm.items.tool;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;
import net.minecraft.ChatFormatting;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
public class SurveyScannerItem extends Item {
    public static final Map<Supplier<? extends Block>, Deposit> ALIASES = new LinkedHashMap<>();
    public static final List<Line> LINES = new ArrayList<>();
    public SurveyScannerItem(Item.Properties props) { super(props); }
    public static void registerAlias(Supplier<? extends Block> block, Deposit deposit) { ALIASES.put(block, deposit); }
    public static void registerLine(String key, ChatFormatting color, List<Supplier<? extends Block>> blocks) { LINES.add(new Line(key, color, blocks)); }
    public enum Deposit { OIL, BEDROCK_OIL }
    public record Line(String key, ChatFormatting color, List<Supplier<? extends Block>> blocks) {}
}
