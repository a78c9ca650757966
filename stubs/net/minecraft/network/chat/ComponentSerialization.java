// Stand-in for Minecraft (chat text), written for this project; not that program's code.
package net.minecraft.network.chat;
import io.netty.buffer.ByteBuf;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
public final class ComponentSerialization {
    /**
     * The byte layout is this stub's own; Minecraft writes a component as an NBT tag through its
     * codec, so these bytes do not match the game's.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, Component> STREAM_CODEC = StreamCodec.of(ComponentSerialization::write, ComponentSerialization::read);
    private static void write(ByteBuf b, Component c) {
        MutableComponent m = c.plainCopy();
        b.writeBoolean(m.key != null);
        ByteBufCodecs.STRING_UTF8.encode(b, m.key != null ? m.key : m.text);
        ByteBufCodecs.VAR_INT.encode(b, m.key != null ? m.args.length : 0);
        if (m.key != null) for (Object a : m.args) write(b, a instanceof Component ac ? ac : Component.literal(String.valueOf(a)));
        Style s = c.getStyle();
        b.writeInt(s.color() == null ? -1 : s.color().value()); b.writeBoolean(s.bold()); b.writeBoolean(s.italic());
        ByteBufCodecs.VAR_INT.encode(b, c.getSiblings().size());
        for (Component sib : c.getSiblings()) write(b, sib);
    }
    private static Component read(ByteBuf b) {
        boolean translatable = b.readBoolean();
        String s = ByteBufCodecs.STRING_UTF8.decode(b);
        Object[] args = new Object[ByteBufCodecs.VAR_INT.decode(b)];
        for (int i = 0; i < args.length; i++) args[i] = read(b);
        int color = b.readInt();
        MutableComponent m = new MutableComponent(translatable ? null : s, translatable ? s : null, args).setStyle(new Style(color < 0 ? null : new TextColor(color), b.readBoolean(), b.readBoolean()));
        for (int i = ByteBufCodecs.VAR_INT.decode(b); i > 0; i--) m.append(read(b));
        return m;
    }
}
