// Stand-in for Minecraft (entity data sync), written for this project; not that program's code.
package net.minecraft.network.syncher;
import io.netty.buffer.ByteBuf;
import net.minecraft.network.codec.StreamCodec;
public record EntityDataSerializer<T>(StreamCodec<ByteBuf, T> codec) {}
