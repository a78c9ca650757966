// Stand-in for the HBM Nuclear Tech base mod (satellites and saved data), written for this project; not that program's code.
package com.hbm.saveddata.satellites;
import com.mojang.serialization.MapCodec;
import io.netty.buffer.ByteBuf;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
public final class SatelliteType {
    public static final Map<String, SatelliteType> BY_NAME = new LinkedHashMap<>();
    public final String name;
    public final Identifier item;
    public final String legacyName, className;
    public final Supplier<? extends Satellite> factory;
    public final MapCodec<? extends Satellite> codec;
    public final Identifier legacyItem;
    private SatelliteType(String name, Identifier item, String legacyName, String className, Supplier<? extends Satellite> factory, MapCodec<? extends Satellite> codec, Identifier legacyItem) {
        this.name = name; this.item = item; this.legacyName = legacyName; this.className = className; this.factory = factory; this.codec = codec; this.legacyItem = legacyItem;
    }
    public static SatelliteType register(String name, Identifier item, String legacyName, String className, Supplier<? extends Satellite> factory, MapCodec<? extends Satellite> codec, Identifier legacyItem) {
        SatelliteType type = new SatelliteType(name, item, legacyName, className, factory, codec, legacyItem);
        BY_NAME.put(name, type);
        return type;
    }
    private static SatelliteType base(String name, String item, String legacy) { return register(name, Identifier.fromNamespaceAndPath("hbm", item), legacy, null, null, null, null); }
    public static final SatelliteType MAPPER = base("mapper", "sat_mapper", "MAPPER");
    public static final SatelliteType SCANNER = base("scanner", "sat_scanner", "SCANNER");
    public static final SatelliteType RADAR = base("radar", "sat_radar", "RADAR");
    public static final SatelliteType DEATH_RAY = base("death_ray", "sat_laser", "DEATH_RAY");
    public static final SatelliteType RESONATOR = base("resonator", "sat_resonator", "RESONATOR");
    public static final SatelliteType RELAY = base("relay", "sat_relay", "RELAY");
    public static final SatelliteType MINER = base("miner", "sat_miner", "MINER");
    public static final SatelliteType LUNAR_MINER = base("lunar_miner", "sat_lunar_miner", "LUNAR_MINER");
    public static final SatelliteType HORIZONS = base("horizons", "sat_gerald", "HORIZONS");
    public static final SatelliteType PRECISION_LASER = base("precision_laser", "sat_precision_laser", "PRECISION_LASER");
    public static final SatelliteType DETECTOR = base("detector", "sat_detector", "DETECTOR");
    public static final SatelliteType RAY_SCAN = base("ray_scan", "sat_ray_scan", "RAY_SCAN");
    public static final StreamCodec<ByteBuf, SatelliteType> STREAM_CODEC = new StreamCodec<>() {
        public SatelliteType decode(ByteBuf in) { return BY_NAME.get(in.readCharSequence(in.readUnsignedShort(), StandardCharsets.UTF_8).toString()); }
        public void encode(ByteBuf out, SatelliteType type) { byte[] b = type.name.getBytes(StandardCharsets.UTF_8); out.writeShort(b.length); out.writeBytes(b); }
    };
    public static SatelliteType fromItem(Item item) {
        Identifier id = BuiltInRegistries.ITEM.getKey(item);
        for (SatelliteType type : BY_NAME.values()) if (type.item.equals(id)) return type;
        return null;
    }
    public static SatelliteType fromStack(ItemStack stack) { return stack.isEmpty() ? null : fromItem(stack.getItem()); }
}
