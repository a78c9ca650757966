// Stand-in for Minecraft (network protocol), written for this project; not that program's code.
package net.minecraft.network.protocol.game;
import net.minecraft.core.BlockPos;
import net.minecraft.network.protocol.Packet;
import net.minecraft.world.level.block.entity.BlockEntity;
/**
 * Holds the block entity itself, not Minecraft's serialized tag.
 */
public record ClientboundBlockEntityDataPacket(BlockPos pos, BlockEntity blockEntity) implements Packet<ClientGamePacketListener> {
    public static ClientboundBlockEntityDataPacket create(BlockEntity blockEntity) { return new ClientboundBlockEntityDataPacket(blockEntity.getBlockPos(), blockEntity); }
}
