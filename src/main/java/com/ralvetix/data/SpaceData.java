/*
 * Defines server gameplay parameters, each a typed Param with a default, sorted into named groups.
 * Each group is created through group(), which passes the shared GROUPS list and a ralvetix id to
 * DataGroups. Class initialization first builds every group and param. The static block then
 * registers the synced registry and hands applyDataPack to DataGroups, so data pack files can be
 * applied over those groups.
 */
package com.ralvetix.data;

import com.hbm.data.DataGroup;
import com.hbm.data.DataGroups;
import com.hbm.data.DataGroups.Group;
import com.hbm.data.DataGroups.Param;
import com.hbm.registration.Registrar;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

/**
 * Server-side gameplay data as {@link DataGroup}s. Defaults live in code under
 * {@code ralvetix:<group>}; data packs in the {@link #REGISTRY} registry override them.
 */
public final class SpaceData {

    /** Synced data pack registry holding the group files. */
    public static final ResourceKey<Registry<DataGroup>> REGISTRY = ResourceKey.createRegistryKey(
            Identifier.fromNamespaceAndPath("ralvetix", "space_config"));

    /**
     * Must stay declared above the first group() call. Static fields initialize in textual order,
     * so a later declaration would still be null when TRAVEL and the other groups pass it to
     * DataGroups.group.
     */
    private static final List<Group> GROUPS = new ArrayList<>();

    private static Group group(String name) {
        // Each group's id is ralvetix:<name>, the key a data pack file uses to override that
        // group.
        return DataGroups.group(GROUPS, Identifier.fromNamespaceAndPath("ralvetix", name));
    }

    // ----------------------------------------------------------------------------------
    // Travel.
    // ----------------------------------------------------------------------------------
    private static final Group TRAVEL = group("travel");

    public static final Param<Boolean> ALLOW_NETHER_PORTALS =
            TRAVEL.bool("allow_nether_portals", false);

    /**
     * Declared with bounded rather than bool or integer, so besides the default of 32000 it
     * carries an allowed range, here 1 to 1073741823.
     */
    public static final Param<Integer> MAX_PROBE_DISTANCE =
            TRAVEL.bounded("max_probe_distance", 32000, 1, 1073741823);

    /**
     * Same default as the probe distance but with a floor of 1024 and Integer.MAX_VALUE as the
     * top, so the default 32000 lies inside the range.
     */
    public static final Param<Integer> MAX_STATION_DISTANCE =
            TRAVEL.bounded("max_station_distance", 32000, 1024, Integer.MAX_VALUE);

    public static final Param<Boolean> COMBAT_POD_DESPAWN =
            TRAVEL.bool("combat_pod_despawn", false);

    // ----------------------------------------------------------------------------------
    // World generation.
    // ----------------------------------------------------------------------------------
    private static final Group WORLDGEN = group("worldgen");

    public static final Param<Boolean> ENABLE_VOLCANO_GEN =
            WORLDGEN.bool("enable_volcano_gen", true);

    // ----------------------------------------------------------------------------------
    // Mobs.
    // ----------------------------------------------------------------------------------
    private static final Group MOBS = group("mobs");

    public static final Param<Boolean> ENABLE_MUN_COWS = MOBS.bool("enable_mun_cows", true);

    public static final Param<Boolean> SERVER_SAFETY = MOBS.bool("server_safety", false);

    // ----------------------------------------------------------------------------------
    // Celestial reserves: amounts per deposit and drain chances.
    // ----------------------------------------------------------------------------------
    private static final Group RESERVES = group("reserves");

    /**
     * Reserve amounts use integer, which takes no range here, so unlike the travel distances they
     * have only a key and a default.
     */
    public static final Param<Integer> BEDROCK_OIL_PER_DEPOSIT =
            RESERVES.integer("bedrock_oil_per_deposit", 100);

    /**
     * Gas amounts come as a separate min and max pair, defaults 10 and 50 here, and a data pack
     * can override each key on its own.
     */
    public static final Param<Integer> BEDROCK_GAS_MIN = RESERVES.integer("bedrock_gas_per_deposit_min", 10);
    public static final Param<Integer> BEDROCK_GAS_MAX = RESERVES.integer("bedrock_gas_per_deposit_max", 50);

    public static final Param<Integer> EARTH_OIL_PER_DEPOSIT =
            RESERVES.integer("earth_oil_per_deposit", 500);

    public static final Param<Integer> EARTH_GAS_MIN = RESERVES.integer("earth_gas_per_deposit_min", 100);
    public static final Param<Integer> EARTH_GAS_MAX = RESERVES.integer("earth_gas_per_deposit_max", 500);

    /**
     * Drain values go through chance and are typed Double; this default is 0.05, while Duna's
     * below is 0.1.
     */
    public static final Param<Double> EARTH_OIL_DRAIN =
            RESERVES.chance("earth_oil_drain_chance", 0.05);

    public static final Param<Integer> DUNA_OIL_PER_DEPOSIT =
            RESERVES.integer("duna_oil_per_deposit", 200);

    public static final Param<Integer> DUNA_GAS_MIN = RESERVES.integer("duna_gas_per_deposit_min", 100);
    public static final Param<Integer> DUNA_GAS_MAX = RESERVES.integer("duna_gas_per_deposit_max", 500);

    public static final Param<Double> DUNA_OIL_DRAIN =
            RESERVES.chance("duna_oil_drain_chance", 0.1);

    public static final Param<Integer> LAYTHE_OIL_PER_DEPOSIT =
            RESERVES.integer("laythe_oil_per_deposit", 500);

    public static final Param<Integer> LAYTHE_GAS_MIN = RESERVES.integer("laythe_gas_per_deposit_min", 100);
    public static final Param<Integer> LAYTHE_GAS_MAX = RESERVES.integer("laythe_gas_per_deposit_max", 500);

    public static final Param<Double> LAYTHE_OIL_DRAIN =
            RESERVES.chance("laythe_oil_drain_chance", 0.05);

    public static final Param<Integer> TEKTO_OIL_PER_DEPOSIT =
            RESERVES.integer("tekto_oil_per_deposit", 500);

    public static final Param<Integer> TEKTO_GAS_MIN = RESERVES.integer("tekto_gas_per_deposit_min", 100);
    public static final Param<Integer> TEKTO_GAS_MAX = RESERVES.integer("tekto_gas_per_deposit_max", 500);

    public static final Param<Double> TEKTO_OIL_DRAIN =
            RESERVES.chance("tekto_oil_drain_chance", 0.05);

    /**
     * The Tekto bedrock entries repeat the plain bedrock defaults, 100 oil and 10 to 50 gas, under
     * their own keys, so either set can change without touching the other.
     */
    public static final Param<Integer> TEKTO_BEDROCK_OIL_PER_DEPOSIT =
            RESERVES.integer("tekto_bedrock_oil_per_deposit", 100);

    public static final Param<Integer> TEKTO_BEDROCK_GAS_MIN =
            RESERVES.integer("tekto_bedrock_gas_per_deposit_min", 10);
    public static final Param<Integer> TEKTO_BEDROCK_GAS_MAX =
            RESERVES.integer("tekto_bedrock_gas_per_deposit_max", 50);

    public static final Param<Integer> EVE_GAS_PER_DEPOSIT =
            RESERVES.integer("eve_gas_per_deposit", 500);

    /**
     * Eve's pair uses petroleum keys, while its gas is a single per-deposit amount of 500 with its
     * own drain chance.
     */
    public static final Param<Integer> EVE_PET_MIN = RESERVES.integer("eve_petroleum_per_deposit_min", 20);
    public static final Param<Integer> EVE_PET_MAX = RESERVES.integer("eve_petroleum_per_deposit_max", 100);

    public static final Param<Double> EVE_GAS_DRAIN =
            RESERVES.chance("eve_gas_drain_chance", 0.05);

    /**
     * Mun, Minmus and Ike share the same brine defaults, 300 per deposit and a 0.05 drain chance,
     * each under its own key.
     */
    public static final Param<Integer> MUN_BRINE_PER_DEPOSIT =
            RESERVES.integer("mun_brine_per_deposit", 300);

    public static final Param<Double> MUN_BRINE_DRAIN =
            RESERVES.chance("mun_brine_drain_chance", 0.05);

    public static final Param<Integer> MINMUS_BRINE_PER_DEPOSIT =
            RESERVES.integer("minmus_brine_per_deposit", 300);

    public static final Param<Double> MINMUS_BRINE_DRAIN =
            RESERVES.chance("minmus_brine_drain_chance", 0.05);

    public static final Param<Integer> IKE_BRINE_PER_DEPOSIT =
            RESERVES.integer("ike_brine_per_deposit", 300);

    public static final Param<Double> IKE_BRINE_DRAIN =
            RESERVES.chance("ike_brine_drain_chance", 0.05);

    // ----------------------------------------------------------------------------------
    // Radiation.
    // ----------------------------------------------------------------------------------
    private static final Group RADIATION = group("radiation");

    public static final Param<Double> CELESTIAL_RAD_MULTIPLIER =
            RADIATION.real("celestial_rad_multiplier", 0.25);

    // ----------------------------------------------------------------------------------
    // Radiator tanks.
    // ----------------------------------------------------------------------------------
    private static final Group RADIATOR = group("radiator");

    /**
     * The keys leave out the radiator prefix, since the group id ralvetix:radiator already carries
     * it; both tanks default to 500.
     */
    public static final Param<Integer> RADIATOR_INPUT_TANK_SIZE =
            RADIATOR.integer("input_tank_capacity", 500);
    public static final Param<Integer> RADIATOR_OUTPUT_TANK_SIZE =
            RADIATOR.integer("output_tank_capacity", 500);

    // ----------------------------------------------------------------------------------
    // Machines.
    // ----------------------------------------------------------------------------------
    private static final Group MACHINES = group("machines");

    public static final Param<Boolean> UNAVOIDABLE_GRAVITY =
            MACHINES.bool("unavoidable_gravity", true);

    private SpaceData() {}

    /** Snapshot of every registered group. */
    public static List<Group> groups() {
        // Returns an unmodifiable copy, so callers cannot add to or remove from GROUPS through it,
        // and a snapshot taken earlier does not track later groups.
        return List.copyOf(GROUPS);
    }

    public static void applyDataPack(RegistryAccess registries) {
        // Passes the live GROUPS list together with the registry key, so DataGroups works on the
        // same Group objects these params were created from.
        DataGroups.apply(registries, REGISTRY, GROUPS);
    }

    static {
        // This block comes last in the class, so it runs only after every group and param above
        // exists and GROUPS is complete.
        Registrar.registerSyncedDataPackRegistry(REGISTRY, DataGroup.CODEC);
        // Registers this class's apply step with DataGroups as a method reference; when it is
        // called is decided there.
        DataGroups.addon(SpaceData::applyDataPack);
    }
}
