// Stand-in for Minecraft (entity data sync), written for this project; not that program's code.
package net.minecraft.network.syncher;
import io.netty.buffer.ByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
public final class EntityDataSerializers {
    public static final EntityDataSerializer<Byte> BYTE = new EntityDataSerializer<>(StreamCodec.of((b, v) -> b.writeByte(v), ByteBuf::readByte));
    public static final EntityDataSerializer<Integer> INT = new EntityDataSerializer<>(ByteBufCodecs.VAR_INT);
}
