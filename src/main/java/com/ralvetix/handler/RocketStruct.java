/*
 * Describes a rocket as a payload over stages held bottom first, and stores it through two codecs.
 * CODEC saves and loads it by item names. STREAM_CODEC syncs it, with the extra issues as well.
 * validate checks that the parts fit. The height, offset and mass helpers sum stages from a given
 * index up. findIssues applies the thrust-to-weight test and the rocket equation to one stage's
 * leg, and transfer works out the orbital cost of that leg from the bodies' parent chain.
 */
package com.ralvetix.handler;

import com.hbm.items.weapon.CustomMissilePartItem;
import com.ralvetix.dim.CelestialBody;
import com.ralvetix.dim.SolarSystemWorldSavedData;
import com.ralvetix.dim.trait.CBT_Atmosphere;
import com.ralvetix.saveddata.satellites.SatelliteOrbit;
import com.ralvetix.util.AstronomyUtil;
import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import net.minecraft.ChatFormatting;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.ComponentSerialization;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

import org.jspecify.annotations.Nullable;

/**
 * A rocket as built: a payload on top of up to five stages, the first stage at the bottom. Each
 * stage is a stack of fuselages on a cluster of thrusters, with optional fins, and flies one leg
 * of the trip, burning its fuselages' fuel. A fuselage's fuel weighs 1 kg a mB.
 */
public class RocketStruct {

	/**
	 * validate rejects rockets with more stages than this.
	 */
	public static final int MAX_STAGES = 5;

	/**
	 * Stores a part by its item's registry name; on load an item that is not a part becomes null.
	 */
	private static final Codec<RocketPart> PART_CODEC = BuiltInRegistries.ITEM.byNameCodec().xmap(RocketPart::of, part -> part.item);

	/**
	 * Each count defaults to 1 when absent, matching the minimum addStage uses.
	 */
	private static final Codec<RocketStage> STAGE_CODEC = RecordCodecBuilder.create(i -> i.group(
			PART_CODEC.optionalFieldOf("fuselage", null).forGetter(RocketStage::fuselage),
			PART_CODEC.optionalFieldOf("fins", null).forGetter(RocketStage::fins),
			PART_CODEC.optionalFieldOf("thruster", null).forGetter(RocketStage::thruster),
			Codec.INT.optionalFieldOf("fuselage_count", 1).forGetter(RocketStage::fuselageCount),
			Codec.INT.optionalFieldOf("thruster_count", 1).forGetter(RocketStage::thrusterCount)
	).apply(i, RocketStage::new));

	/**
	 * extraIssues are not part of the saved form.
	 */
	public static final Codec<RocketStruct> CODEC = RecordCodecBuilder.create(i -> i.group(
			PART_CODEC.optionalFieldOf("capsule", null).forGetter(rocket -> rocket.capsule),
			STAGE_CODEC.listOf().optionalFieldOf("stages", List.of()).forGetter(rocket -> rocket.stages),
			Codec.INT.optionalFieldOf("sat_freq", 0).forGetter(rocket -> rocket.satFreq),
			SatelliteOrbit.CODEC.optionalFieldOf("sat_orbit", null).forGetter(rocket -> rocket.satOrbit)
	).apply(i, RocketStruct::new));

	private static final StreamCodec<RegistryFriendlyByteBuf, Item> ITEM_STREAM = ByteBufCodecs.registry(Registries.ITEM);
	private static final StreamCodec<RegistryFriendlyByteBuf, List<Component>> ISSUES_STREAM = ComponentSerialization.STREAM_CODEC.apply(ByteBufCodecs.list());

	/**
	 * Unlike CODEC, also carries extraIssues.
	 */
	public static final StreamCodec<RegistryFriendlyByteBuf, RocketStruct> STREAM_CODEC = StreamCodec.of(RocketStruct::write, RocketStruct::read);

	public @Nullable RocketPart capsule;
	/** The first stage, the one that lifts off, comes first. */
	public final List<RocketStage> stages = new ArrayList<>();
	/** The satellite frequency the payload is sent with; 0 for none. */
	public int satFreq;
	public @Nullable SatelliteOrbit satOrbit;
	/** Problems found where the rocket is built, shown with its own; synced, but neither saved nor copied. */
	private final List<Component> extraIssues = new ArrayList<>();

	public RocketStruct() {}

	/**
	 * An empty stack, or an item that is not a part, leaves the capsule null.
	 */
	public RocketStruct(ItemStack capsule) {
		this.capsule = RocketPart.of(capsule);
	}

	/**
	 * Copies the list but shares the stage records and parts, which have only final fields.
	 */
	private RocketStruct(@Nullable RocketPart capsule, List<RocketStage> stages, int satFreq, @Nullable SatelliteOrbit satOrbit) {
		this.capsule = capsule;
		this.stages.addAll(stages);
		this.satFreq = satFreq;
		this.satOrbit = satOrbit;
	}

	/** One stage of parts, each stack's size its count. Stages are added from the top down, so each new one goes beneath. */
	public void addStage(ItemStack fuselage, ItemStack fins, ItemStack thruster) {
		// Building from the top down, adding an upper stage and then a lower one gives [lower,
		// upper]. A stack of count 0 still counts as 1.
		stages.addFirst(new RocketStage(RocketPart.of(fuselage), RocketPart.of(fins), RocketPart.of(thruster),
				Math.max(1, fuselage.getCount()), Math.max(1, thruster.getCount())));
	}

	public void addIssue(Component issue) {
		extraIssues.add(issue);
	}

	/**
	 * A payload and at least one stage, each with a fuselage on thrusters of its size and fins, if
	 * any, of that size too, the payload of the top fuselage's size.
	 */
	public boolean validate() {
		// No payload, no stages, or more than five fails outright.
		if(capsule == null || stages.isEmpty() || stages.size() > MAX_STAGES) return false;
		for(RocketStage stage : stages) {
			if(stage.fuselage() == null || stage.thruster() == null) return false;
			if(stage.fuselage().type != CustomMissilePartItem.PartType.FUSELAGE || stage.thruster().type != CustomMissilePartItem.PartType.THRUSTER) return false;
			// Each joint must match in size: fuselage bottom to thruster top, and fin top to the
			// same fuselage bottom.
			if(stage.fuselage().bottom != stage.thruster().top) return false;
			if(stage.fins() != null && stage.fins().top != stage.fuselage().bottom) return false;
		}
		// The last stage is the top one, so its fuselage must match the payload's bottom.
		return stages.getLast().fuselage().top == capsule.bottom;
	}

	/** Blocks from the bottom of the first stage's thrusters to the top of the payload. */
	public double getHeight() {
		return getHeight(0);
	}

	/** The height of the rocket from the given stage up. */
	public double getHeight(int stage) {
		// A negative stage counts from 0, and one past the top leaves only the payload.
		double height = capsule != null ? capsule.height : 0;
		for(int i = Math.max(stage, 0); i < stages.size(); i++) height += stages.get(i).getHeight();
		return height;
	}

	/** How high the given stage sits: the height of the stages below it. */
	public double getOffset(int stage) {
		double offset = 0;
		// Stage heights of 10 and 6 give offset(1) = 10 and offset(2) = 16.
		for(int i = 0; i < stage && i < stages.size(); i++) offset += stages.get(i).getHeight();
		return offset;
	}

	/** kg on the pad, fuel included. */
	public double getLaunchMass() {
		return massFrom(0);
	}

	private double massFrom(int stage) {
		// Counts the given stage and everything above it, since the stages below have been dropped
		// by then.
		double mass = capsule != null ? capsule.mass : 0;
		for(int i = Math.max(stage, 0); i < stages.size(); i++) mass += stages.get(i).getWetMass();
		return mass;
	}

	/**
	 * Why the given stage cannot fly its leg: without a start and a destination it has no leg; off
	 * the ground its thrust must beat its weight; its delta-v must cover the leg.
	 */
	public List<Component> findIssues(SolarSystemWorldSavedData data, int stage, @Nullable CelestialBody from, @Nullable CelestialBody to, boolean fromOrbit, boolean toOrbit) {
		// Starts with a copy of the extra issues, so the result can be extended without touching
		// the rocket.
		List<Component> issues = new ArrayList<>(extraIssues);
		// For a stage out of range only the extra issues come back.
		if(stage < 0 || stage >= stages.size()) return issues;
		if(from == null || to == null) {
			issues.add(Component.translatable("desc.gui.rocket.noDrive").withStyle(ChatFormatting.RED));
			return issues;
		}
		RocketStage flying = stages.get(stage);
		double mass = massFrom(stage);
		// Thrust must beat the mass of this stage and all above it times the surface gravity of
		// the start; from orbit the test is skipped.
		if(!fromOrbit && flying.getThrust() <= mass * from.getSurfaceGravity()) {
			issues.add(Component.translatable("desc.gui.rocket.tooHeavy").withStyle(ChatFormatting.RED));
		}
		// The rocket equation: with isp 300, mass 10,000 kg and 6,000 kg of fuel, 300 × 9.81 ×
		// ln(2.5) ≈ 2,697 m/s. A stage without a thruster has isp 0 and so 0 m/s.
		double available = flying.getISP() * RocketPart.G0 * Math.log(mass / (mass - flying.getFuel()));
		double needed = deltaV(data, from, to, fromOrbit, toOrbit);
		if(available < needed) {
			// Whole numbers, formatted with Locale.ROOT so digits look the same in every language.
			issues.add(Component.translatable("desc.gui.rocket.deltaV", String.format(Locale.ROOT, "%.0f", needed), String.format(Locale.ROOT, "%.0f", available)).withStyle(ChatFormatting.RED));
		}
		return issues;
	}

	/**
	 * m/s for one leg: up to low orbit from the ground, over to the other body, and down to its
	 * ground. Air costs a tenth more per atmosphere going up and brakes four fifths of a landing.
	 */
	private static double deltaV(SolarSystemWorldSavedData data, CelestialBody from, CelestialBody to, boolean fromOrbit, boolean toOrbit) {
		double dv = transfer(from, to);
		// Leaving the surface costs the body's orbital speed, 10% more per unit of atmospheric
		// pressure; pressure 1 turns 7,800 m/s into 8,580.
		if(!fromOrbit) dv += orbitalSpeed(from) * (1 + 0.1 * pressure(data, from));
		// Landing through air above 0.1 pressure costs a fifth of the orbital speed; otherwise it
		// costs all of it.
		if(!toOrbit) dv += orbitalSpeed(to) * (pressure(data, to) > 0.1 ? 0.2 : 1);
		return dv;
	}

	private static double pressure(SolarSystemWorldSavedData data, CelestialBody body) {
		CBT_Atmosphere atmosphere = body.getTrait(data, CBT_Atmosphere.class);
		return atmosphere != null ? atmosphere.getPressure() : 0;
	}

	private static double orbitalSpeed(CelestialBody body) {
		// Circular orbital speed at the surface, sqrt(GM/r), with the radius converted from km to
		// metres.
		return Math.sqrt(AstronomyUtil.GRAVITATIONAL_CONSTANT * body.massKg / (body.radiusKm * 1000D));
	}

	/** Climbs from each body to the orbits round the nearest body both circle, then a Hohmann transfer between those. */
	public static double transfer(CelestialBody from, CelestialBody to) {
		if(from == to) return 0;
		CelestialBody common = to;
		while(common != null && !circles(from, common)) common = common.parent;
		if(common == null) return 0;
		return climb(from, common) + climb(to, common) + hohmann(common, reach(from, common), reach(to, common));
	}

	private static boolean circles(CelestialBody body, CelestialBody around) {
		for(CelestialBody b = body; b != null; b = b.parent) if(b == around) return true;
		return false;
	}

	/** Metres from the common body's centre: its surface, or the orbit of the body on the way to it. */
	private static double reach(CelestialBody body, CelestialBody common) {
		// The common body's own surface when the body is that body. Otherwise the orbit of the
		// ancestor that circles the common body directly.
		if(body == common) return common.radiusKm * 1000D;
		while(body.parent != common) body = body.parent;
		return body.semiMajorAxisKm * 1000D;
	}

	private static double climb(CelestialBody body, CelestialBody common) {
		double dv = 0;
		// Sums one Hohmann transfer per level from the body up to, but not including, the ancestor
		// that circles the common body. Each runs from the parent's surface radius out to that
		// body's orbit. A body that circles the common body directly adds 0.
		for(CelestialBody b = body; b != common && b.parent != common; b = b.parent) dv += hohmann(b.parent, b.parent.radiusKm * 1000D, b.semiMajorAxisKm * 1000D);
		return dv;
	}

	private static double hohmann(CelestialBody center, double r1, double r2) {
		double mu = AstronomyUtil.GRAVITATIONAL_CONSTANT * center.massKg;
		double transfer = Math.sqrt(2 * r2 / (r1 + r2));
		// Both burns are taken as absolute values, so going inward costs as much as going outward,
		// and r1 = r2 costs 0.
		return Math.sqrt(mu / r1) * Math.abs(transfer - 1) + Math.sqrt(mu / r2) * Math.abs(1 - Math.sqrt(2 * r1 / (r1 + r2)));
	}

	/**
	 * The copy has no extra issues and shares the parts, but has its own stage list.
	 */
	public RocketStruct copy() {
		return new RocketStruct(capsule, stages, satFreq, satOrbit);
	}

	@Override
	public boolean equals(Object o) {
		// RocketPart does not override equals, so both the capsule and the parts inside the stage
		// records compare by reference. That works because of hands out one cached part per item.
		// Extra issues do not count.
		return o instanceof RocketStruct other && capsule == other.capsule && stages.equals(other.stages)
				&& satFreq == other.satFreq && Objects.equals(satOrbit, other.satOrbit);
	}

	@Override
	public int hashCode() {
		return Objects.hash(capsule, stages, satFreq, satOrbit);
	}

	/**
	 * The order here must match read field for field.
	 */
	private static void write(RegistryFriendlyByteBuf buf, RocketStruct rocket) {
		writePart(buf, rocket.capsule);
		ByteBufCodecs.VAR_INT.encode(buf, rocket.stages.size());
		for(RocketStage stage : rocket.stages) {
			writePart(buf, stage.fuselage());
			writePart(buf, stage.fins());
			writePart(buf, stage.thruster());
			ByteBufCodecs.VAR_INT.encode(buf, stage.fuselageCount());
			ByteBufCodecs.VAR_INT.encode(buf, stage.thrusterCount());
		}
		ByteBufCodecs.VAR_INT.encode(buf, rocket.satFreq);
		buf.writeBoolean(rocket.satOrbit != null);
		if(rocket.satOrbit != null) SatelliteOrbit.STREAM_CODEC.encode(buf, rocket.satOrbit);
		ISSUES_STREAM.encode(buf, rocket.extraIssues);
	}

	private static RocketStruct read(RegistryFriendlyByteBuf buf) {
		RocketPart capsule = readPart(buf);
		int count = ByteBufCodecs.VAR_INT.decode(buf);
		List<RocketStage> stages = new ArrayList<>(count);
		// Java evaluates arguments left to right, so fuselage, fins, thruster and the two counts
		// are read in the order write wrote them.
		for(int i = 0; i < count; i++) stages.add(new RocketStage(readPart(buf), readPart(buf), readPart(buf), ByteBufCodecs.VAR_INT.decode(buf), ByteBufCodecs.VAR_INT.decode(buf)));
		int satFreq = ByteBufCodecs.VAR_INT.decode(buf);
		// The orbit's presence flag is read only after satFreq, again in write order.
		RocketStruct rocket = new RocketStruct(capsule, stages, satFreq, buf.readBoolean() ? SatelliteOrbit.STREAM_CODEC.decode(buf) : null);
		rocket.extraIssues.addAll(ISSUES_STREAM.decode(buf));
		return rocket;
	}

	private static void writePart(RegistryFriendlyByteBuf buf, @Nullable RocketPart part) {
		buf.writeBoolean(part != null);
		if(part != null) ITEM_STREAM.encode(buf, part.item);
	}

	private static @Nullable RocketPart readPart(RegistryFriendlyByteBuf buf) {
		// An item that is not a part on the receiving side reads as null.
		return buf.readBoolean() ? RocketPart.of(ITEM_STREAM.decode(buf)) : null;
	}

	/** One stage: fuselages stacked {@code fuselageCount} high on {@code thrusterCount} thrusters. */
	public record RocketStage(@Nullable RocketPart fuselage, @Nullable RocketPart fins, @Nullable RocketPart thruster, int fuselageCount, int thrusterCount) {

		public int getStack() {
			return fuselageCount;
		}

		public int getCluster() {
			return thrusterCount;
		}

		public double getHeight() {
			// A 2-block thruster under two 3-block fuselages stands 8 blocks tall. Only one
			// thruster's height counts, since the cluster sits side by side.
			return (thruster != null ? thruster.height : 0) + (fuselage != null ? fuselage.height * fuselageCount : 0);
		}

		/** kg of fuel in the stacked fuselages. */
		public double getFuel() {
			// The fuselage item's fuel amount in mB, times the stack, read as kg.
			return fuselage != null && fuselage.item instanceof CustomMissilePartItem part ? (double) part.fuelAmount() * fuselageCount : 0;
		}

		public double getWetMass() {
			// Fins count once, however many thrusters there are; fuselages and thrusters are each
			// multiplied by their count.
			double mass = getFuel() + (fins != null ? fins.mass : 0);
			if(fuselage != null) mass += fuselage.mass * fuselageCount;
			if(thruster != null) mass += thruster.mass * thrusterCount;
			return mass;
		}

		public double getThrust() {
			// Thrust adds up over the cluster, while isp below is that of one thruster, since
			// every thruster in a stage is the same part.
			return thruster != null ? (double) thruster.thrust * thrusterCount : 0;
		}

		public double getISP() {
			return thruster != null ? thruster.isp : 0;
		}
	}
}
