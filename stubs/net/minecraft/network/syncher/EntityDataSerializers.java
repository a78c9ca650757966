// Stand-in for Minecraft (entity data sync), written for this project; not that program's code.
package net.minecraft.network.syncher;
import io.netty.buffer.ByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import org.joml.Vector3f;
/**
 * Serializers get no ids here, unlike Minecraft's, which registers each one.
 */
public final class EntityDataSerializers {
    public static final EntityDataSerializer<Byte> BYTE = new EntityDataSerializer<>(StreamCodec.of((b, v) -> b.writeByte(v), ByteBuf::readByte));
    public static final EntityDataSerializer<Boolean> BOOLEAN = new EntityDataSerializer<>(ByteBufCodecs.BOOL);
    public static final EntityDataSerializer<Vector3f> VECTOR3 = new EntityDataSerializer<>(StreamCodec.of((b, v) -> { b.writeFloat(v.x); b.writeFloat(v.y); b.writeFloat(v.z); }, b -> new Vector3f(b.readFloat(), b.readFloat(), b.readFloat())));
    public static final EntityDataSerializer<Integer> INT = new EntityDataSerializer<>(ByteBufCodecs.VAR_INT);
}
