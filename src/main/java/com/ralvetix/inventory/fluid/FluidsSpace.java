/*
 * Registers a set of fluids under the "ralvetix" namespace in NTMFluids and gives each one a
 * static accessor that looks it up by the same name string. All registration happens in the static
 * initializer, which ends with a move call. Java runs that initializer once, the first time any
 * accessor is called, so every lookup comes after registration. The accessors keep no reference of
 * their own: each call goes back to NTMFluids.byName, so each accessor's string must stay
 * identical to the name it was registered under.
 */
package com.ralvetix.inventory.fluid;

import com.hbm.inventory.fluid.NTMFluids;

import net.minecraft.world.level.material.Fluid;

public final class FluidsSpace {

	static {
		// Each register call passes the namespace, the fluid's own name and a second name, and the
		// accessors use only the middle one. Many second names are fluids from this same block,
		// forming chains such as CREAM naming CMILK, CMILK naming EMILK and EMILK naming
		// ELBOWGREASE. The calls do not follow those chains: AMMONIA here names HCL, which is
		// registered a few calls later. Renaming a fluid means updating every call that names it
		// as a second argument, as well as its accessor.
		NTMFluids.register("ralvetix", "NITROGEN", "MERCURY");
		NTMFluids.register("ralvetix", "AMMONIA", "HCL");
		NTMFluids.register("ralvetix", "HYDRAZINE", "NITAN");
		NTMFluids.register("ralvetix", "BLOODGAS", "BLOOD");
		NTMFluids.register("ralvetix", "EARTHAIR", "CHLOROETHANE");
		NTMFluids.register("ralvetix", "HCL", "NITRIC_ACID");
		NTMFluids.register("ralvetix", "MINSOL", "ENDERJUICE");
		NTMFluids.register("ralvetix", "NEON", "ARGON");
		NTMFluids.register("ralvetix", "ARGON", "XENON");
		NTMFluids.register("ralvetix", "KRYPTON", "PLASMA_BF");
		
		NTMFluids.register("ralvetix", "COFFEE", "HONEY");
		NTMFluids.register("ralvetix", "TEA", "NEON");
		NTMFluids.register("ralvetix", "HONEY", "TEA");
		NTMFluids.register("ralvetix", "MILK", "COFFEE");
		NTMFluids.register("ralvetix", "SMILK", "MILK");
		NTMFluids.register("ralvetix", "CCL", "SMILK");

		NTMFluids.register("ralvetix", "EVEAIR", "DUNAAIR");
		NTMFluids.register("ralvetix", "KMnO4", "HTCO4");
		NTMFluids.register("ralvetix", "CHLOROMETHANE", "LITHCARBONATE");
		NTMFluids.register("ralvetix", "METHANOL", "CHLOROMETHANE");
		NTMFluids.register("ralvetix", "BROMINE", "SULFURIC_ACID");
		NTMFluids.register("ralvetix", "CHLOROETHANE", "POLYTHYLENE");
		NTMFluids.register("ralvetix", "POLYTHYLENE", "METHANOL");

		// FLUORINE is the one fluid entered through registerShared, which takes an extra int, here
		// 1, before the two names. Its accessor still finds it with a plain byName lookup on
		// "FLUORINE".
		NTMFluids.registerShared("ralvetix", 1, "FLUORINE", "CHLORINE");

		NTMFluids.register("ralvetix", "TEKTOAIR", "NGAS");

		NTMFluids.register("ralvetix", "ELBOWGREASE", "CCL");

		NTMFluids.register("ralvetix", "NMASSTETRANOL", "ETHANOL");
		NTMFluids.register("ralvetix", "NMASS", "MINSOL");

		NTMFluids.register("ralvetix", "SCUTTERBLOOD", "BLOOD_HOT");

		NTMFluids.register("ralvetix", "HTCO4", "RADIOSOLVENT");
		
		NTMFluids.register("ralvetix", "JOOLGAS", "EVEAIR");
		NTMFluids.register("ralvetix", "SARNUSGAS", "JOOLGAS");
		NTMFluids.register("ralvetix", "UGAS", "SARNUSGAS");
		NTMFluids.register("ralvetix", "NGAS", "UGAS");

		NTMFluids.register("ralvetix", "EMILK", "ELBOWGREASE");
		NTMFluids.register("ralvetix", "CMILK", "EMILK");
		NTMFluids.register("ralvetix", "CREAM", "CMILK");

		NTMFluids.register("ralvetix", "MAGMA", "BALEFIRE_FUEL");
		NTMFluids.register("ralvetix", "DICYANOACETYLENE", "CONGLOMERA");
		NTMFluids.register("ralvetix", "BRINE", "MAGMA");
		NTMFluids.register("ralvetix", "CONGLOMERA", "BRINE");

		NTMFluids.register("ralvetix", "DUNAAIR", "EARTHAIR");

		NTMFluids.register("ralvetix", "SUPERHEATED_HYDROGEN", "MUG_HOT");
		
		NTMFluids.register("ralvetix", "GAS_WATZ", "SUPERHEATED_HYDROGEN");

		NTMFluids.register("ralvetix", "URANIUM_BROMIDE", "BROMINE");
		NTMFluids.register("ralvetix", "AQUEOUS_COPPER", "THORIUM_BROMIDE");
		NTMFluids.register("ralvetix", "COPPERSULFATE", "AQUEOUS_COPPER");
		NTMFluids.register("ralvetix", "THORIUM_BROMIDE", "URANIUM_BROMIDE");

		NTMFluids.register("ralvetix", "GASEOUS_URANIUM_BROMIDE", "GAS_WATZ");
		NTMFluids.register("ralvetix", "GASEOUS_PLUTONIUM_BROMIDE", "GASEOUS_URANIUM_BROMIDE");
		NTMFluids.register("ralvetix", "GASEOUS_SCHRABIDIUM_BROMIDE", "GASEOUS_PLUTONIUM_BROMIDE");
		NTMFluids.register("ralvetix", "GASEOUS_THORIUM_BROMIDE", "GASEOUS_SCHRABIDIUM_BROMIDE");

		NTMFluids.register("ralvetix", "HGAS", "DICYANOACETYLENE");
		NTMFluids.register("ralvetix", "AQUEOUS_NICKEL", "ALUMINA");
		NTMFluids.register("ralvetix", "VINYL", "HGAS");
		NTMFluids.register("ralvetix", "TCRUDE", "VINYL");
		NTMFluids.register("ralvetix", "CBENZ", "TCRUDE");
		NTMFluids.register("ralvetix", "HALOLIGHT", "CBENZ");
		
		NTMFluids.register("ralvetix", "LITHYDRO", "COPPERSULFATE");
		NTMFluids.register("ralvetix", "LITHCARBONATE", "LITHYDRO");

		// move runs last, after every register call. KRYPTON is registered above, and XENON
		// appears above only as the second name given for ARGON, so both names have already been
		// used by the time this call runs.
		NTMFluids.move("XENON", "KRYPTON");
	}
	
	/**
	 * The constructor is private and there are no instance members, so the class is only ever used
	 * through its static accessors.
	 */
	private FluidsSpace() {
	}

	/**
	 * Each accessor does a fresh byName lookup on every call and returns whatever NTMFluids holds
	 * under that exact string; nothing is cached in this class.
	 */
	public static Fluid nitrogen() { return NTMFluids.byName("NITROGEN"); }
	public static Fluid ammonia() { return NTMFluids.byName("AMMONIA"); }
	public static Fluid hydrazine() { return NTMFluids.byName("HYDRAZINE"); }
	public static Fluid bloodgas() { return NTMFluids.byName("BLOODGAS"); }
	public static Fluid earthair() { return NTMFluids.byName("EARTHAIR"); }
	public static Fluid hcl() { return NTMFluids.byName("HCL"); }
	public static Fluid minsol() { return NTMFluids.byName("MINSOL"); }

	// Noble gases
	public static Fluid neon() { return NTMFluids.byName("NEON"); }
	public static Fluid argon() { return NTMFluids.byName("ARGON"); }
	public static Fluid krypton() { return NTMFluids.byName("KRYPTON"); }

	public static Fluid coffee() { return NTMFluids.byName("COFFEE"); }
	public static Fluid tea() { return NTMFluids.byName("TEA"); }
	public static Fluid honey() { return NTMFluids.byName("HONEY"); }
	public static Fluid milk() { return NTMFluids.byName("MILK"); }
	public static Fluid smilk() { return NTMFluids.byName("SMILK"); }
	public static Fluid ccl() { return NTMFluids.byName("CCL"); }
	
	// Misc
	public static Fluid eveair() { return NTMFluids.byName("EVEAIR"); }
	/**
	 * This key is written in mixed case, "KMnO4", exactly as in its register call. It is the one
	 * name in the file that is not all upper case, so it must not be normalised when edited.
	 */
	public static Fluid kmno4() { return NTMFluids.byName("KMnO4"); }
	public static Fluid chloromethane() { return NTMFluids.byName("CHLOROMETHANE"); }
	public static Fluid methanol() { return NTMFluids.byName("METHANOL"); }
	public static Fluid bromine() { return NTMFluids.byName("BROMINE"); }
	public static Fluid chloroethane() { return NTMFluids.byName("CHLOROETHANE"); }
	public static Fluid polythylene() { return NTMFluids.byName("POLYTHYLENE"); }

	public static Fluid fluorine() { return NTMFluids.byName("FLUORINE"); }

	public static Fluid tektoair() { return NTMFluids.byName("TEKTOAIR"); }
	public static Fluid elbowgrease() { return NTMFluids.byName("ELBOWGREASE"); }

	public static Fluid nmasstetranol() { return NTMFluids.byName("NMASSTETRANOL"); }
	public static Fluid nmass() { return NTMFluids.byName("NMASS"); }

	public static Fluid scutterblood() { return NTMFluids.byName("SCUTTERBLOOD"); }

	public static Fluid htco4() { return NTMFluids.byName("HTCO4"); }

	public static Fluid joolgas() { return NTMFluids.byName("JOOLGAS"); }
	public static Fluid sarnusgas() { return NTMFluids.byName("SARNUSGAS"); }
	public static Fluid ugas() { return NTMFluids.byName("UGAS"); }
	public static Fluid ngas() { return NTMFluids.byName("NGAS"); }

	public static Fluid emilk() { return NTMFluids.byName("EMILK"); }
	public static Fluid cmilk() { return NTMFluids.byName("CMILK"); }
	public static Fluid cream() { return NTMFluids.byName("CREAM"); }

	public static Fluid magma() { return NTMFluids.byName("MAGMA"); }
	public static Fluid dicyanoacetylene() { return NTMFluids.byName("DICYANOACETYLENE"); }
	public static Fluid brine() { return NTMFluids.byName("BRINE"); }
	public static Fluid conglomera() { return NTMFluids.byName("CONGLOMERA"); }

	public static Fluid dunaair() { return NTMFluids.byName("DUNAAIR"); }
	
	public static Fluid superheatedHydrogen() { return NTMFluids.byName("SUPERHEATED_HYDROGEN"); }

	public static Fluid gasWatz() { return NTMFluids.byName("GAS_WATZ"); }

	public static Fluid uraniumBromide() { return NTMFluids.byName("URANIUM_BROMIDE"); }
	public static Fluid aqueousCopper() { return NTMFluids.byName("AQUEOUS_COPPER"); }
	public static Fluid coppersulfate() { return NTMFluids.byName("COPPERSULFATE"); }
	public static Fluid thoriumBromide() { return NTMFluids.byName("THORIUM_BROMIDE"); }
	/**
	 * The four gaseous bromides are registered as a chain, each naming the previous one, and the
	 * first names GAS_WATZ. Their accessors still look each one up on its own.
	 */
	public static Fluid gaseousUraniumBromide() { return NTMFluids.byName("GASEOUS_URANIUM_BROMIDE"); }
	public static Fluid gaseousPlutoniumBromide() { return NTMFluids.byName("GASEOUS_PLUTONIUM_BROMIDE"); }
	public static Fluid gaseousSchrabidiumBromide() { return NTMFluids.byName("GASEOUS_SCHRABIDIUM_BROMIDE"); }
	public static Fluid gaseousThoriumBromide() { return NTMFluids.byName("GASEOUS_THORIUM_BROMIDE"); }

	public static Fluid hgas() { return NTMFluids.byName("HGAS"); }
	public static Fluid aqueousNickel() { return NTMFluids.byName("AQUEOUS_NICKEL"); }
	public static Fluid vinyl() { return NTMFluids.byName("VINYL"); }
	public static Fluid tcrude() { return NTMFluids.byName("TCRUDE"); }
	public static Fluid cbenz() { return NTMFluids.byName("CBENZ"); }
	public static Fluid halolight() { return NTMFluids.byName("HALOLIGHT"); }

	public static Fluid lithydro() { return NTMFluids.byName("LITHYDRO"); }
	public static Fluid lithcarbonate() { return NTMFluids.byName("LITHCARBONATE"); }
}
