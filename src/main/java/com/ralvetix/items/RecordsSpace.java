/*
 * Defines three music discs. The Song enum registers a sound event for each constant and records
 * its length. The record() method registers an item named "record_" plus the song's lowercased
 * constant name. That item plays the jukebox song whose key comes from Song.key(). The static
 * block then adds each disc to the Tools and Utilities creative tab through a Fabric tab listener.
 */
package com.ralvetix.items;

import com.hbm.registration.Reg;
import com.hbm.registration.Registrar;
import com.hbm.registration.RegistryHandle;
import com.ralvetix.RalveTix;

import java.util.List;
import java.util.Locale;
import java.util.function.Supplier;

import net.fabricmc.fabric.api.creativetab.v1.CreativeModeTabEvents;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.JukeboxSong;
import net.minecraft.world.item.Rarity;

public final class RecordsSpace {

    /**
     * Each constant registers its sound event when the enum initializes, under "ralvetix:" plus
     * the given id.
     */
    public enum Song {
        GS("music.record_god_speed"    ,  353.152f),
        GP("music.record_goop"         ,  240.789f),
        EL("music.record_ethereal"     ,  197.739f);

        public static final int COMPARATOR_OUTPUT = 15;

        public final RegistryHandle<SoundEvent> sound;
        /**
         * The length is kept as given, in seconds; for GS that is 353.152. It is only read back
         * through lengthSeconds().
         */
        private final float lengthSeconds;

        Song(String id, float lengthSeconds) {
            this.sound = Registrar.registerSound("ralvetix:" + id);
            this.lengthSeconds = lengthSeconds;
        }

        public String path() {
            return name().toLowerCase(Locale.ROOT);
        }

        public float lengthSeconds() {
            return lengthSeconds;
        }

        /**
         * For GS this is the jukebox song "ralvetix:gs"; the record plays whatever that registry
         * entry defines.
         */
        public ResourceKey<JukeboxSong> key() {
            return ResourceKey.create(
                    Registries.JUKEBOX_SONG,
                    Identifier.fromNamespaceAndPath("ralvetix", path())
            );
        }
    }

    public static final Reg.Handle<Item> RECORD_GS = record(Song.GS);
    public static final Reg.Handle<Item> RECORD_GP = record(Song.GP);
    public static final Reg.Handle<Item> RECORD_EL = record(Song.EL);

    static {
        for (var record : List.of(RECORD_GS, RECORD_GP, RECORD_EL)) {
            // Each loop pass captures its own record, so each listener adds the disc it was made
            // for. get() only runs when the tab builds its contents, by which point the item is
            // registered.
            var supplier = (Supplier<ItemStack>) () ->
                    new ItemStack(record.get());

            // A separate output listener is registered for each disc. Each listener appends one
            // stack to the end of the tab's contents.
            CreativeModeTabEvents.modifyOutputEvent(CreativeModeTabs.TOOLS_AND_UTILITIES).register(itemGroup ->
                    itemGroup.accept(supplier.get())
            );
        }
    }

    private RecordsSpace() {}

    private static Reg.Handle<Item> record(Song song) {
        // The properties supplier ties the item to its song. For Song.GP, the item "record_gp" is
        // made playable with jukebox song "ralvetix:gp", set to stack to 1 and marked rare.
        return RalveTix.REG.item("record_" + song.path(), Item::new,
                () -> new Item.Properties().stacksTo(1).rarity(Rarity.RARE).jukeboxPlayable(song.key()));
    }
}
