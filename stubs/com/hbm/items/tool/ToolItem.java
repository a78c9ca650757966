// Stand-in for the HBM Nuclear Tech base mod (screwdriver, hand drill and defuser), written for this project; not that program's code.
package com.hbm.items.tool;
import com.hbm.interfaces.ToolType;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.context.UseOnContext;
public class ToolItem extends Item {
    private final ToolType tool;
    public ToolItem(Item.Properties props, ToolType tool) { super(props); this.tool = tool; }
    @Override
    public InteractionResult useOn(UseOnContext ctx) { return ToolInteractions.useOn(ctx, tool) ? InteractionResult.SUCCESS : InteractionResult.PASS; }
}
