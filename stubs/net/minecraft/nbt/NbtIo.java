// Stand-in for Minecraft (NBT files), written for this project; not that program's code.
package net.minecraft.nbt;
import java.io.DataInput;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.GZIPInputStream;
public final class NbtIo {
    /** The compound at the root of a gzip-compressed NBT stream, its name dropped. */
    public static CompoundTag readCompressed(InputStream in) throws IOException {
        DataInputStream data = new DataInputStream(new GZIPInputStream(in));
        data.readByte();
        data.readUTF();
        return (CompoundTag) read(data, 10);
    }
    /** A payload of the tag type: bytes, shorts and ints as int tags, strings, lists and compounds. */
    private static Tag read(DataInput in, int type) throws IOException {
        return switch (type) {
            case 1 -> IntTag.valueOf(in.readByte());
            case 2 -> IntTag.valueOf(in.readShort());
            case 3 -> IntTag.valueOf(in.readInt());
            case 8 -> StringTag.valueOf(in.readUTF());
            case 9 -> { int element = in.readByte(); ListTag list = new ListTag(); for (int n = in.readInt(); n > 0; n--) list.add(read(in, element)); yield list; }
            case 10 -> { CompoundTag tag = new CompoundTag(); for (int t = in.readByte(); t != 0; t = in.readByte()) tag.put(in.readUTF(), read(in, t)); yield tag; }
            // Longs, floats, doubles and the array types end here in an IOException, though
            // Minecraft reads every tag type.
            default -> throw new IOException("NBT tag type " + type + " is not read here");
        };
    }
}
