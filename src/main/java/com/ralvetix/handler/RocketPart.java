/*
 * Turns an item into rocket figures, computed once per item and cached. Missile parts other than
 * chips get their mass, thrust and specific impulse from their type, height, attributes and fuel.
 * Any satellite item becomes a fixed 4 t payload. Every other item maps to null. Because the cache
 * hands out one instance per item, parts can be compared by reference.
 */
package com.ralvetix.handler;

import com.hbm.items.weapon.CustomMissilePartItem;
import com.hbm.items.weapon.CustomMissilePartItem.PartSize;
import com.hbm.items.weapon.CustomMissilePartItem.PartType;
import com.hbm.saveddata.satellites.SatelliteType;
import com.ralvetix.items.weapon.MissileKindsSpace;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

import org.jspecify.annotations.Nullable;

/**
 * A missile part seen as a piece of a rocket: its height on the pad, its dry mass, and for
 * thrusters the thrust and specific impulse. The figures come from the part's own stats: a
 * warhead's mass, a fuselage's fuel (it weighs a ninth of the fuel it holds), a thruster's
 * payload (it lifts that payload at 1.5 g) and fuel type. Parts are made once per item.
 */
public class RocketPart {

	/** Standard gravity, m/s². */
	public static final float G0 = 9.81F;

	/**
	 * Only real parts are stored; items that are not parts are checked again on each lookup.
	 */
	private static final Map<Item, RocketPart> PARTS = new ConcurrentHashMap<>();

	public final Item item;
	public final PartType type;
	public final PartSize top;
	public final PartSize bottom;
	/** Blocks. */
	public final double height;
	/** Dry mass, kg. */
	public final float mass;
	/** Newtons; 0 for anything but a thruster. */
	public final float thrust;
	/** Seconds; 0 for anything but a thruster. */
	public final float isp;

	private RocketPart(Item item, PartType type, PartSize top, PartSize bottom, double height, float mass, float thrust, float isp) {
		this.item = item;
		this.type = type;
		this.top = top;
		this.bottom = bottom;
		this.height = height;
		this.mass = mass;
		this.thrust = thrust;
		this.isp = isp;
	}

	private static RocketPart missile(CustomMissilePartItem part) {
		float mass = switch(part.type) {
			// For example a warhead attribute of 2 gives 2,000 kg.
			case WARHEAD -> ((Number) part.attributes[2]).floatValue() * 1000F;
			// A fuselage holding 9,000 of fuel weighs 1,000 kg dry.
			case FUSELAGE -> part.fuelAmount() / 9F;
			// A thruster weighs 1,000 kg per block of height; any other type weighs 100 kg per
			// block.
			case THRUSTER -> part.height * 1000F;
			default -> part.height * 100F;
		};
		boolean thruster = part.type == PartType.THRUSTER;
		// Thrust is the rated payload in tonnes times 1,000 × G0 × 1.5; a rating of 10 gives
		// 147,150 N.
		return new RocketPart(part, part.type, part.top, part.bottom, part.height, mass,
				thruster ? ((Number) part.attributes[2]).floatValue() * 1000F * G0 * 1.5F : 0, thruster ? isp(part.fuelType()) : 0);
	}

	/**
	 * The part an item stands for; null for items that are no rocket part, chips among them. A
	 * satellite is a payload under a 2.0m fairing as tall as the station core's, weighing 4 t.
	 */
	public static @Nullable RocketPart of(Item item) {
		RocketPart known = PARTS.get(item);
		if(known != null) return known;
		RocketPart part;
		// Untyped missile parts and chips fall through to the satellite check.
		if(item instanceof CustomMissilePartItem missile && missile.type != null && missile.type != PartType.CHIP) part = missile(missile);
		else if(SatelliteType.fromItem(item) != null) part = new RocketPart(item, PartType.WARHEAD, PartSize.NONE, PartSize.SIZE_20, 7, 4000F, 0, 0);
		else return null;
		PARTS.put(item, part);
		return part;
	}

	public static @Nullable RocketPart of(ItemStack stack) {
		return stack.isEmpty() ? null : of(stack.getItem());
	}

	/** Whether the warhead carries something up rather than blowing up: a capsule or a satellite. */
	public boolean isPayload() {
		if(type != PartType.WARHEAD) return false;
		// A warhead that is not a missile part item can only have come from the satellite branch
		// of of, so it counts as a payload.
		if(!(item instanceof CustomMissilePartItem part)) return true;
		return part.warheadType() == MissileKindsSpace.APOLLO || part.warheadType() == MissileKindsSpace.SATELLITE;
	}

	/** Half the width of a part of that size, in blocks: 1.0m parts are 0.5 across the middle. */
	public static float radius(PartSize size) {
		// These two cases agree with the name rule below (10/20 and 20/20). Other SIZE_ names
		// divide their digits by 20, so SIZE_15 gives 0.75, and any other name gives 0.5.
		if(size == PartSize.SIZE_10) return 0.5F;
		if(size == PartSize.SIZE_20) return 1.0F;
		if(size == PartSize.NONE) return 0F;
		// Other sizes are named after their width in metres, e.g. SIZE_15 is 1.5m.
		return size.name.startsWith("SIZE_") ? Integer.parseInt(size.name.substring(5)) / 20F : 0.5F;
	}

	/** Specific impulse by fuel, higher for lighter and more energetic propellants. */
	private static float isp(CustomMissilePartItem.FuelType fuel) {
		// Matched on the fuel's name; a fuel not listed gets 300 s.
		return switch(fuel.name) {
			case "SOLID" -> 250;
			case "HYDRAZINE" -> 230;
			case "KEROSENE", "KEROLOX" -> 300;
			case "METHALOX" -> 340;
			case "HYDROGEN" -> 430;
			case "XENON" -> 3000;
			case "BALEFIRE" -> 6000;
			default -> 300;
		};
	}
}
