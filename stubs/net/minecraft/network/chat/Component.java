// Stand-in for Minecraft (chat text), written for this project; not that program's code.
package net.minecraft.network.chat;
import com.mojang.brigadier.Message;
import java.util.List;
public interface Component extends Message {
    Style getStyle();
    List<Component> getSiblings();
    MutableComponent plainCopy();
    default MutableComponent copy() { MutableComponent c = plainCopy().setStyle(getStyle()); getSiblings().forEach(s -> c.append(s.copy())); return c; }
    default List<Component> toFlatList() { return MutableComponent.flatten(this, Style.EMPTY); }
    static MutableComponent literal(String text) { return new MutableComponent(text, null, new Object[0]); }
    static MutableComponent translatable(String key, Object... args) { return new MutableComponent(null, key, args); }
    static MutableComponent empty() { return literal(""); }
}
