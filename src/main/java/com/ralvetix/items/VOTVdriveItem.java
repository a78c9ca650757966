/*
 * The drive item is bound to one SolarSystem.Body, and all of its mutable state sits in the
 * immutable Data record stored under the DRIVE component. Every setter reads the current Data
 * (falling back to EMPTY) and writes back a new record with one field changed. getTarget resolves
 * an orbit drive through OrbitalStation on the server, but on the client only through the strings
 * that publishStation wrote. So publishStation has to run server-side before a client can show the
 * station's body.
 */
package com.ralvetix.items;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import com.ralvetix.dim.CelestialBody;
import com.ralvetix.dim.SolarSystem;
import com.ralvetix.dim.Target;
import com.ralvetix.dim.orbit.OrbitalStation;

import io.netty.buffer.ByteBuf;

import java.util.Optional;

import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * A programmed hard drive, one item per destination body. The DRIVE component holds where on the
 * body it lands, whether a drive processor has worked it and whether it was cloned; a drive for
 * the orbit also carries the station at its coordinates, published so that clients can show it.
 */
public class VOTVdriveItem extends Item {

    /**
     * Default for stacks without the component, so data() never returns null: coordinates 0,0, no
     * station, all flags false and no coordinates set.
     */
    private static final Data EMPTY = new Data(0, 0, Optional.empty(), false, false, "", "", false);

    /**
     * Fixed per item instance, so changing the destination body means a different item, not
     * different data.
     */
    public final SolarSystem.Body body;

    public VOTVdriveItem(Item.Properties props, SolarSystem.Body body) {
        super(props);
        this.body = body;
    }

    /**
     * The station fields are what publishStation last saw: its cell key, name and the body it
     * circles.
     */
    public record Data(int x, int z, Optional<Long> station, boolean processed, boolean copied,
                       String stationName, String stationBody, boolean hasCoordinates) {
        /**
         * Only station is optional and is left out when empty; every other field is required when
         * decoding.
         */
        public static final Codec<Data> CODEC = RecordCodecBuilder.create(i -> i.group(
                Codec.INT.fieldOf("x").forGetter(Data::x),
                Codec.INT.fieldOf("z").forGetter(Data::z),
                Codec.LONG.optionalFieldOf("station").forGetter(Data::station),
                Codec.BOOL.fieldOf("processed").forGetter(Data::processed),
                Codec.BOOL.fieldOf("copied").forGetter(Data::copied),
                Codec.STRING.fieldOf("station_name").forGetter(Data::stationName),
                Codec.STRING.fieldOf("station_body").forGetter(Data::stationBody),
                Codec.BOOL.fieldOf("has_coordinates").forGetter(Data::hasCoordinates)
        ).apply(i, Data::new));

        /**
         * Fields are written in record order. Coordinates use variable-length ints, and the
         * station is an optional variable-length long.
         */
        public static final StreamCodec<ByteBuf, Data> STREAM_CODEC = StreamCodec.composite(
                ByteBufCodecs.VAR_INT, Data::x,
                ByteBufCodecs.VAR_INT, Data::z,
                ByteBufCodecs.optional(ByteBufCodecs.VAR_LONG), Data::station,
                ByteBufCodecs.BOOL, Data::processed,
                ByteBufCodecs.BOOL, Data::copied,
                ByteBufCodecs.STRING_UTF8, Data::stationName,
                ByteBufCodecs.STRING_UTF8, Data::stationBody,
                ByteBufCodecs.BOOL, Data::hasCoordinates,
                Data::new);
    }

    /** Where the drive leads: its body (ORBIT for a station) and the landing coordinates. */
    public record Destination(SolarSystem.Body body, int x, int z) {}

    private static Data data(ItemStack stack) {
        return stack.getOrDefault(ModDataComponentsSpace.DRIVE.get(), EMPTY);
    }

    /**
     * The item is cast without a check, so this must only be called with a VOTVdriveItem stack.
     * For an orbit drive, x and z are the coordinates used to find the station.
     */
    public static Destination getDestination(ItemStack stack) {
        Data data = data(stack);
        return new Destination(((VOTVdriveItem) stack.getItem()).body, data.x(), data.z());
    }

    /**
     * The body the drive leads to and whether that is its orbit. An orbit drive leads to the body
     * its station circles: on the server the live station, on the client what was published. An
     * empty slot or plain hard drive has no target.
     */
    public static Target getTarget(ItemStack stack, Level level) {
        // Any other item, including an empty stack, gives a target with no body and no orbit flag.
        if (!(stack.getItem() instanceof VOTVdriveItem drive)) return new Target(null, false);
        if (drive.body != SolarSystem.Body.ORBIT) return new Target(drive.body.getBody(), false);
        Data data = data(stack);
        // The client cannot look the station up, so it only has the body name that publishStation
        // last stored.
        if (level.isClientSide()) return new Target(CelestialBody.getBodyOrNull(data.stationBody()), true);
        // On the server the station is found from the drive's x and z, and its orbiting body is
        // used as is.
        return new Target(OrbitalStation.getStationFromPosition(level, data.x(), data.z()).orbiting, true);
    }

    /** Sets where on the body the drive lands. */
    public static void setCoordinates(ItemStack stack, int x, int z) {
        // Every field except the coordinates is carried over, and hasCoordinates becomes true even
        // when x and z are 0.
        Data d = data(stack);
        stack.set(ModDataComponentsSpace.DRIVE.get(),
                new Data(x, z, d.station(), d.processed(), d.copied(), d.stationName(), d.stationBody(), true));
    }

    /** Writes the station an orbit drive points at into the drive. Server only; other drives are left alone. */
    public static void publishStation(ItemStack stack, Level level) {
        // A null level, the client side, a non-drive stack or a drive for any body but ORBIT all
        // return with the stack unchanged.
        if (level == null || level.isClientSide() || !(stack.getItem() instanceof VOTVdriveItem drive)
                || drive.body != SolarSystem.Body.ORBIT) return;
        Data d = data(stack);
        OrbitalStation station = OrbitalStation.getStationFromPosition(level, d.x(), d.z());
        // A station that orbits nothing is stored with an empty body name rather than null, since
        // the codecs need a string.
        String orbiting = station.orbiting == null ? "" : station.orbiting.name;
        // The station key is built from the station's own dX and dZ, not from the drive's x and z.
        Data next = new Data(d.x(), d.z(), Optional.of(OrbitalStation.key(station.dX, station.dZ)), d.processed(), d.copied(),
                station.name, orbiting, d.hasCoordinates());
        // Data is a record, so equals compares every field; the component is written only when
        // something actually changed.
        if (!next.equals(d)) stack.set(ModDataComponentsSpace.DRIVE.get(), next);
    }

    /** The processor tier a flight from this body to the drive's needs; a station trip needs none. */
    public static int getProcessingTier(ItemStack stack, CelestialBody from) {
        // Same unchecked cast as getDestination. A body with no CelestialBody returns tier 0.
        CelestialBody to = ((VOTVdriveItem) stack.getItem()).body.getBody();
        return to == null ? 0 : to.getProcessingLevel(from);
    }

    public static boolean getProcessed(ItemStack stack) {
        return data(stack).processed();
    }

    public static void setProcessed(ItemStack stack, boolean processed) {
        // Rebuilds the record with only processed changed.
        Data d = data(stack);
        stack.set(ModDataComponentsSpace.DRIVE.get(),
                new Data(d.x(), d.z(), d.station(), processed, d.copied(), d.stationName(), d.stationBody(), d.hasCoordinates()));
    }

    public static void markCopied(ItemStack stack) {
        // Sets copied to true and keeps every other field. Nothing here ever clears the flag.
        Data d = data(stack);
        stack.set(ModDataComponentsSpace.DRIVE.get(),
                new Data(d.x(), d.z(), d.station(), d.processed(), true, d.stationName(), d.stationBody(), d.hasCoordinates()));
    }
}
