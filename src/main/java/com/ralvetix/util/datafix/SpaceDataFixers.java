/*
 * Walks a compound tag recursively, replacing matching string values in place, and then writes the
 * version key. upgrade returns early on any tag whose key is already at VERSION, so tags stamped
 * when saved are not walked again on the next load.
 */
package com.ralvetix.util.datafix;

import java.util.List;
import java.util.regex.Pattern;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.Identifier;

/**
 * Upgrades the add-on's saved data, chunks and structures, and stamps what is written with the
 * current data version under ralvetix_data_version.
 *
 * <p>Version 2: the add-on's content moved from the hbm namespace to its own. An id "hbm:x"
 * becomes "ralvetix:x" when the base mod has no x and the add-on has one.
 */
public final class SpaceDataFixers {

	public static final String VERSION_KEY = "ralvetix_data_version";
	public static final int VERSION = 2;

	private static final Pattern OLD_ID = Pattern.compile("hbm:[a-z0-9_./-]+");
	private static final List<Registry<?>> REGISTRIES = List.of(BuiltInRegistries.BLOCK, BuiltInRegistries.ITEM,
			BuiltInRegistries.FLUID, BuiltInRegistries.BLOCK_ENTITY_TYPE, BuiltInRegistries.ENTITY_TYPE);

	private SpaceDataFixers() {}

	/** Brings a tag up to VERSION in place and returns it; current tags pass through untouched. */
	public static CompoundTag upgrade(CompoundTag tag) {
		// A missing key reads as 0, so unstamped data is always walked.
		if(tag.getIntOr(VERSION_KEY, 0) >= VERSION) return tag;
		renameIds(tag);
		stamp(tag);
		return tag;
	}

	/** Marks a tag about to be written as current. */
	public static void stamp(CompoundTag tag) {
		tag.putInt(VERSION_KEY, VERSION);
	}

	private static void renameIds(CompoundTag tag) {
		// Iterates over a copy of the key set, so putting replacement values during the loop never
		// touches the set being iterated.
		for(String key : List.copyOf(tag.keySet())) {
			Tag value = tag.get(key);
			Tag fixed = fix(value);
			if(fixed != value) tag.put(key, fixed);
		}
	}

	/** The fixed tag; the same instance when nothing needed a new one. */
	private static Tag fix(Tag value) {
		if(value instanceof CompoundTag compound) {
			// Compounds are updated in place and return as the same instance, so only strings ever
			// produce a new tag.
			renameIds(compound);
		} else if(value instanceof ListTag list) {
			for(int i = 0; i < list.size(); i++) {
				Tag element = list.get(i);
				Tag fixed = fix(element);
				if(fixed != element) list.set(i, fixed);
			}
		} else if(value instanceof StringTag(String id) && OLD_ID.matcher(id).matches()) {
			// Drops the four characters "hbm:"; for example, "hbm:foo" leaves the path "foo".
			String path = id.substring(4);
			// Both checks are needed: a path the base mod still registers stays under hbm, and so
			// does one the add-on does not register.
			if(!known(Identifier.fromNamespaceAndPath("hbm", path)) && known(Identifier.fromNamespaceAndPath("ralvetix", path)))
				return StringTag.valueOf("ralvetix:" + path);
		}
		return value;
	}

	private static boolean known(Identifier id) {
		for(Registry<?> registry : REGISTRIES) if(registry.containsKey(id)) return true;
		return false;
	}
}
