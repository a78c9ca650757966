/*
 * Holds constants that are created when the class loads, and other code reads these fields
 * directly. The MaterialTags handles come from MaterialTags.of, one per material name. The item
 * TagKeys come from the private tag helper, which joins a namespace and a path into an Identifier
 * under the item registry. The private constructor stops anyone from creating an instance.
 */
package com.ralvetix.inventory;

import com.hbm.inventory.material.MaterialTags;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;

/** Declares the add-on's material tags and the item tags it uses. */
public final class OreDictManagerSpace {
	private OreDictManagerSpace() {}

	public static final MaterialTags GLOWSTONE = MaterialTags.of("glowstone");

	/**
	 * NI and NIM, further down, use different names, nickel_pure and nickel, so they are two
	 * separate material groups.
	 */
	public static final MaterialTags NI = MaterialTags.of("nickel_pure");
	public static final MaterialTags STAINLESS = MaterialTags.of("stainless_steel");

	public static final MaterialTags SEMTEX = MaterialTags.of("semtex");
	public static final MaterialTags HAFNIUM = MaterialTags.of("hafnium");

	public static final MaterialTags IRIDIUM = MaterialTags.of("iridium");
	/**
	 * Constants map one-to-one to the name strings passed to MaterialTags.of, so renaming a field
	 * leaves the underlying name untouched, while changing a string changes which material is
	 * meant.
	 */
	public static final MaterialTags ZI = MaterialTags.of("zinc");
	public static final MaterialTags GALLIUM = MaterialTags.of("gallium");

	public static final MaterialTags GAAS = MaterialTags.of("gallium_arsenide");

	public static final MaterialTags CONGLOMERATE = MaterialTags.of("conglomerate");
	public static final MaterialTags RICHMAGMA = MaterialTags.of("rich_magma");
	public static final MaterialTags TASMANITE = MaterialTags.of("tasmanite");
	public static final MaterialTags AYERITE = MaterialTags.of("ayerite");

	/**
	 * Each isotope has its own constant. The curium group also has the separate names curium_rg
	 * and curium_fuel.
	 */
	public static final MaterialTags CM242 = MaterialTags.of("curium_242");
	public static final MaterialTags CM243 = MaterialTags.of("curium_243");
	public static final MaterialTags CM244 = MaterialTags.of("curium_244");
	public static final MaterialTags CM245 = MaterialTags.of("curium_245");
	public static final MaterialTags CM246 = MaterialTags.of("curium_246");
	public static final MaterialTags CM247 = MaterialTags.of("curium_247");
	public static final MaterialTags CMRG = MaterialTags.of("curium_rg");
	public static final MaterialTags CMF = MaterialTags.of("curium_fuel");
	public static final MaterialTags BK247 = MaterialTags.of("berkelium_247");
	public static final MaterialTags CF251 = MaterialTags.of("californium_251");
	public static final MaterialTags CF252 = MaterialTags.of("californium_252");
	public static final MaterialTags ES253 = MaterialTags.of("einsteinium_253");
	public static final MaterialTags ES255 = MaterialTags.of("einsteinium_255");

	public static final MaterialTags CN989 = MaterialTags.of("chinesium_989");

	public static final MaterialTags MEN = MaterialTags.of("menthol");
	public static final MaterialTags NIM = MaterialTags.of("nickel");
	public static final MaterialTags PENTLANDITE = MaterialTags.of("pentlandite");

	// Common (c) item tags:
	public static final TagKey<Item> KEY_STONE = tag("c", "stones");
	/**
	 * The c namespace is the shared common-tag space, so an item that any mod tags under the same
	 * path will match these keys.
	 */
	public static final TagKey<Item> KEY_CHEESE = tag("c", "foods/cheese");
	public static final TagKey<Item> KEY_BUTTER = tag("c", "foods/butter");
	public static final TagKey<Item> KEY_STRAWBERRY = tag("c", "crops/strawberry");
	public static final TagKey<Item> KEY_STRAWBERRY_ICECREAM = tag("c", "foods/strawberry_ice_cream");
	public static final TagKey<Item> KEY_STRAWBERRY_MILKSHAKE = tag("c", "foods/strawberry_milkshake");

	// Add-on tag for dust that may be either coal or coke.
	public static final TagKey<Item> ANY_COAL_COKE_DUST = tag("ralvetix", "dusts/any_coal_coke");

	/**
	 * TagKey.create only names a tag. Which items belong to it comes from tag data, so a tag with
	 * no members is still a valid key. The helper is static and holds no state, so the field
	 * initializers above can call it while the class loads.
	 */
	private static TagKey<Item> tag(String namespace, String path) {
		return TagKey.create(Registries.ITEM, Identifier.fromNamespaceAndPath(namespace, path));
	}
}
