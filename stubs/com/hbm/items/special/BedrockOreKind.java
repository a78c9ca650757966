// Stand-in for the HBM Nuclear Tech base mod (bedrock ore kinds), written for this project; not that program's code.
package com.hbm.items.special;
import java.util.function.Consumer;
import net.minecraft.network.chat.Component;
public interface BedrockOreKind {
    String suffix();
    default Component typeName() { return Component.translatable("item.hbm.bedrock_ore.type." + suffix() + ".name"); }
    default Component nameSuffix() { return Component.empty(); }
    default void appendHoverText(BedrockOreNewItem.BedrockOreGrade grade, Consumer<Component> adder) {}
}
