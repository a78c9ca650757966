// Stand-in for Minecraft (NBT tags), written for this project; not that program's code.
package net.minecraft.nbt;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
public final class NbtUtils {
    public static CompoundTag writeBlockState(BlockState state) { CompoundTag t = new CompoundTag(); t.putString("Name", BuiltInRegistries.BLOCK.getKey(state.getBlock()).toString()); return t; }
    /**
     * Properties are dropped both ways, and an unknown name gives null, where Minecraft gives air.
     */
    public static BlockState readBlockState(Registry<Block> blocks, CompoundTag tag) { Block b = blocks.getValue(Identifier.parse(tag.getStringOr("Name", "minecraft:air"))); return b == null ? null : b.defaultBlockState(); }
}
