// Stand-in for Minecraft (dimension types), written for this project; not that program's code.
package net.minecraft.world.level.dimension;
import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
/**
 * Only three fields; Minecraft's dimension type holds many more settings.
 */
public record DimensionType(int minY, int height, float ambientLight) {
    public static final DimensionType DEFAULT = new DimensionType(-64, 384, 0.0F);
    public static final Codec<DimensionType> CODEC = RecordCodecBuilder.create(i -> i.group(Codec.INT.fieldOf("min_y").forGetter(DimensionType::minY), Codec.INT.fieldOf("height").forGetter(DimensionType::height), Codec.FLOAT.fieldOf("ambient_light").forGetter(DimensionType::ambientLight)).apply(i, DimensionType::new));
}
