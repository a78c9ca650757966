// Stand-in for the HBM Nuclear Tech base mod (look overlays), written for this project; not that program's code.
package com.hbm.interfaces;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
public class LookOverlay {
    public final BlockPos hit;
    public Component title;
    public final List<Component> rows = new ArrayList<>();
    public final List<Integer> colors = new ArrayList<>();
    public LookOverlay(BlockPos hit) { this.hit = hit; }
    public BlockPos hit() { return hit; }
    public void title(Component title) { this.title = title; }
    public void row(Component row) { row(row, 0xFFFFFF); }
    public void row(Component row, int color) { rows.add(row); colors.add(color); }
    public int rowCount() { return rows.size(); }
    public boolean isEmpty() { return rows.isEmpty(); }
    public static Component flow(boolean out, Component text) { return out ? outflow(text) : inflow(text); }
    public static Component inflow(Component text) { return Component.literal("-> ").withStyle(ChatFormatting.GREEN).append(text); }
    public static Component outflow(Component text) { return Component.literal("<- ").withStyle(ChatFormatting.RED).append(text); }
}
