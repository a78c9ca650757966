/*
 * Describes each celestial ore as an enum constant built from a Spec, a chained builder that
 * starts from ntm, vanilla or space. The builder records the host kind, mining strength,
 * sulfur-cube archetype, tags, drop rule and the bodies the ore spawns on. The constructor fills
 * two defaults into the Spec: an NTM host path and an overlay texture name. Lookups such as block,
 * state and host read the per-body handles in bodies and spaceHost, which nothing in this enum
 * sets, so they must be filled before those calls. id and hostId derive registry names from the
 * same host choice that host uses.
 */
package com.ralvetix.blocks.ore;

import com.hbm.inventory.material.MaterialTagRegistry;
import com.hbm.inventory.material.MaterialTags;
import com.hbm.registration.Reg;
import com.hbm.util.RegistryUtil;
import com.ralvetix.dim.SolarSystem.Body;
import com.ralvetix.inventory.OreDictManagerSpace;

import java.util.Collections;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Supplier;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.tags.BlockTags;
import net.minecraft.tags.ItemTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

import org.jspecify.annotations.Nullable;

/**
 * Celestial ores in one table. Each ore is hosted either by an existing hbm block, a vanilla ore or an ralvetix block
 * of its own, and lists the bodies it spawns on.
 */
public enum CelestialOre {

	/**
	 * Vanilla-hosted ores resolve their host through the supplier, and bodies() gives them the
	 * list that includes ORBIT. A fragment drop made with only an item carries min and max of
	 * zero.
	 */
	IRON("ore_iron", vanilla(() -> Blocks.IRON_ORE).strength(3, 3).dict(MaterialTagRegistry.IRON).flat().needs(BlockTags.NEEDS_STONE_TOOL).drop(Drop.fragment("minecraft:raw_iron")).everywhere()),
	GOLD("ore_gold", vanilla(() -> Blocks.GOLD_ORE).strength(3, 3).dict(MaterialTagRegistry.GOLD).flat().needs(BlockTags.NEEDS_IRON_TOOL).drop(Drop.fragment("minecraft:raw_gold")).everywhere()),
	/**
	 * Redstone is the only uniformBonus drop here, with a count range of 4 to 5.
	 */
	REDSTONE("ore_redstone", vanilla(() -> Blocks.REDSTONE_ORE).strength(3, 3).dict(MaterialTagRegistry.REDSTONE).bouncy().needs(BlockTags.NEEDS_IRON_TOOL).drop(Drop.uniformBonus("minecraft:redstone", 4, 5)).everywhere()),
	LAPIS("ore_lapis", vanilla(() -> Blocks.LAPIS_ORE).strength(3, 3).dict(MaterialTagRegistry.LAPIS).bouncy().needs(BlockTags.NEEDS_STONE_TOOL).drop(Drop.fragment("minecraft:lapis_lazuli", 4, 9)).on(Body.KERBIN, Body.LAYTHE)),
	EMERALD("ore_emerald", vanilla(() -> Blocks.EMERALD_ORE).strength(3, 3).dict(MaterialTagRegistry.EMERALD).bouncy().needs(BlockTags.NEEDS_IRON_TOOL).drop(Drop.fragment("minecraft:emerald")).on(Body.KERBIN, Body.LAYTHE)),
	/**
	 * QUARTZ never calls needs, so its tool-tier tag stays null, unlike the vanilla-hosted ores
	 * above.
	 */
	QUARTZ("ore_quartz", space().strength(3, 3).dict(MaterialTagRegistry.NETHERQUARTZ).bouncy().drop(Drop.fragment("minecraft:quartz")).on(Body.MUN)),
	DIAMOND("ore_diamond", vanilla(() -> Blocks.DIAMOND_ORE).strength(3, 3).dict(MaterialTagRegistry.DIAMOND).bouncy().needs(BlockTags.NEEDS_IRON_TOOL).drop(Drop.fragment("minecraft:diamond")).everywhere()),

	/**
	 * ntm() without a path leaves ntmPath null, so the constructor replaces it with the name and
	 * host looks up hbm "ore_uranium".
	 */
	URANIUM("ore_uranium", ntm().strength(5, 6).dict(MaterialTagRegistry.U).flat().gas(Gas.RADON).drop(Drop.fragment("hbm:raw_uranium")).everywhere()),
	/**
	 * Calls neither everywhere nor on, so spawnsOn stays empty; after records
	 * "ore_uranium_scorched" as its anchor.
	 */
	PLUTONIUM("ore_plutonium", space().after("ore_uranium_scorched").strength(5, 6).dict(MaterialTagRegistry.PU).flat().drop(Drop.fragment("hbm:raw_plutonium"))),
	THORIUM("ore_thorium", ntm().strength(5, 6).dict(MaterialTagRegistry.TH232).flat().drop(Drop.fragment("hbm:raw_thorium")).everywhere()),
	/**
	 * No drop call, so the Spec keeps its default SELF drop with an empty item; the same holds for
	 * MINERAL, CADMIUM and the other ores without drop.
	 */
	MORKITE("ore_morkite", space().strength(5, 6).bouncy().morkite()),
	TITANIUM("ore_titanium", ntm().strength(5, 6).dict(MaterialTagRegistry.TI).flat().drop(Drop.fragment("hbm:raw_titanium")).everywhere()),
	SULFUR("ore_sulfur", ntm().strength(5, 6).dict(MaterialTagRegistry.S).bouncy().drop(Drop.fragment("hbm:sulfur", 2, 4)).everywhere()),
	GLOWSTONE("ore_glowstone", space().strength(5, 6).light(4).bouncy().drop(Drop.fragment("minecraft:glowstone_dust", 1, 3)).on(Body.MOHO)),
	NITER("ore_niter", ntm().strength(5, 6).dict(MaterialTagRegistry.KNO).bouncy().drop(Drop.fragment("hbm:niter", 2, 4)).everywhere()),
	COPPER("ore_copper", vanilla(() -> Blocks.COPPER_ORE).strength(5, 6).dict(MaterialTagRegistry.CU).flat().needs(BlockTags.NEEDS_STONE_TOOL).drop(Drop.fragment("minecraft:raw_copper", 2, 5)).everywhere()),
	/**
	 * everywhereBut first adds every Body constant and then removes KERBIN, so NICKEL spawns on
	 * all other bodies, ORBIT included.
	 */
	NICKEL("ore_nickel", space().strength(5, 6).dict(OreDictManagerSpace.NI).flat().drop(Drop.fragment("ralvetix:raw_nickel")).everywhereBut(Body.KERBIN)),
	MINERAL("ore_mineral", space().strength(5, 6).bouncy().on(Body.IKE, Body.MOHO)),
	ZINC("ore_zinc", space().strength(5, 6).dict(OreDictManagerSpace.ZI).flat().drop(Drop.fragment("ralvetix:raw_zinc")).everywhere()),
	TUNGSTEN("ore_tungsten", ntm().strength(5, 6).dict(MaterialTagRegistry.W).flat().drop(Drop.fragment("hbm:raw_tungsten")).everywhere()),
	ALUMINIUM("ore_aluminium", ntm().strength(5, 6).dict(MaterialTagRegistry.AL).flat().drop(Drop.fragment("hbm:raw_aluminium")).everywhere()),
	FLUORITE("ore_fluorite", ntm().strength(5, 6).dict(MaterialTagRegistry.F).bouncy().drop(Drop.fragment("hbm:fluorite", 2, 4)).everywhere()),
	BERYLLIUM("ore_beryllium", ntm().strength(5, 9).dict(MaterialTagRegistry.BE).flat().drop(Drop.fragment("hbm:raw_beryllium")).everywhere()),
	LEAD("ore_lead", ntm().strength(5, 6).dict(MaterialTagRegistry.PB).flat().drop(Drop.fragment("hbm:raw_lead")).everywhere()),
	// fluid deposits name the constant they turn into once drained
	OIL("ore_oil", ntm().strength(5, 6).bouncy().reserve(OreFluidBlock.ReserveType.OIL, "OIL_EMPTY").drop(Drop.unsilkable("hbm:oil_tar_crude")).on(Body.KERBIN, Body.DUNA, Body.LAYTHE)),
	/**
	 * A drained deposit sets drainedDeposit, has no reserve and no spawn bodies; OIL names this
	 * constant as its drained form.
	 */
	OIL_EMPTY("ore_oil_empty", ntm().strength(5, 6).bouncy().drained()),
	GAS("ore_gas", space().strength(5, 6).bouncy().reserve(OreFluidBlock.ReserveType.GAS, "GAS_EMPTY").drop(Drop.unsilkable("ralvetix:ore_gas_empty")).on(Body.EVE)),
	/**
	 * The explicit overlay keeps the constructor from defaulting it, so this block reuses the
	 * "ore_oil_empty" texture name rather than "ore_gas_empty".
	 */
	GAS_EMPTY("ore_gas_empty", space().strength(5, 6).bouncy().overlay("ore_oil_empty").drained()),
	LIGNITE("ore_lignite", ntm().strength(5, 9).dict(MaterialTagRegistry.LIGNITE).bouncy().drop(Drop.fragment("hbm:lignite")).on(Body.KERBIN)),
	ASBESTOS("ore_asbestos", ntm().strength(5, 9).dict(MaterialTagRegistry.ASBESTOS).bouncy().gas(Gas.ASBESTOS).drop(Drop.fragment("hbm:ingot_asbestos")).on(Body.KERBIN, Body.IKE, Body.LAYTHE)),
	SCHRABIDIUM("ore_schrabidium", ntm().strength(15, 360).dict(MaterialTagRegistry.SA326).flat().drop(Drop.fragment("hbm:raw_schrabidium")).on(Body.EVE)),
	LITHIUM("ore_lithium", space().strength(5, 6).dict(MaterialTagRegistry.LI).flat().drop(Drop.fragment("hbm:raw_lithium")).on(Body.MUN, Body.IKE)),
	NIOBIUM("ore_niobium", space().strength(5, 6).dict(MaterialTagRegistry.NB).flat().drop(Drop.fragment("ralvetix:raw_niobium")).on(Body.DRES, Body.EVE)),
	CADMIUM("ore_cadmium", space().strength(5, 6).flat()),
	PALLADIUM("ore_palladium", space().strength(5, 6).flat()),
	IODINE("ore_iodine", space().strength(5, 6).dict(MaterialTagRegistry.I).bouncy().on(Body.EVE)),
	ARSENIC("ore_arsenic", space().strength(5, 6).bouncy()),
	SILICON("ore_silicon", space().strength(5, 6).bouncy()),
	/**
	 * A hardness of 0.4 makes this much softer than the 5 used by most ores here.
	 */
	FIRE("ore_fire", space().strength(0.4f, 6).dict(MaterialTagRegistry.P_RED).bouncy().fire().drop(Drop.silkOr("hbm:powder_fire")).on(Body.MOHO)),
	SHALE("ore_shale", space().strength(1.5f, 6).bouncy().on(Body.MUN, Body.MOHO, Body.DRES)),
	BRINE("ore_brine", space().strength(5, 6).bouncy().reserve(OreFluidBlock.ReserveType.BRINE, "BRINE_EMPTY").drop(Drop.unsilkable("ralvetix:ore_brine_empty")).on(Body.MUN, Body.MINMUS, Body.IKE)),
	BRINE_EMPTY("ore_brine_empty", space().strength(5, 6).bouncy().overlay("ore_oil_empty").drained()),
	TEKTO("ore_tekto", space().strength(5, 6).bouncy().reserve(OreFluidBlock.ReserveType.OIL, "TEKTO_EMPTY").drop(Drop.unsilkable("ralvetix:ore_tekto_empty")).on(Body.TEKTO)),
	TEKTO_EMPTY("ore_tekto_empty", space().strength(5, 6).bouncy().overlay("ore_oil_empty").drained()),
	AUSTRALIUM("ore_australium", ntm().strength(5, 6).dict(MaterialTagRegistry.AUSTRALIUM).flat().drop(Drop.fragment("ralvetix:raw_australium")).on(Body.MOHO)),
	RARE("ore_rare", ntm().strength(5, 6).dict(MaterialTagRegistry.RAREEARTH).bouncy().drop(Drop.fragment("hbm:chunk_ore_rare")).everywhere()),
	COBALT("ore_cobalt", ntm().strength(5, 6).dict(MaterialTagRegistry.CO).flat().drop(Drop.fragment("hbm:raw_cobalt")).everywhere()),
	/**
	 * The explicit path differs from the constant's name, so host looks up hbm "ore_cinnabar" and
	 * id builds "ore_cinnabar_" followed by the body's name.
	 */
	CINNEBAR("ore_cinnebar", ntm("ore_cinnabar").strength(5, 6).dict(MaterialTagRegistry.CINNABAR).bouncy().drop(Drop.fragment("hbm:cinnabar")).everywhere()),
	COLTAN("ore_coltan", ntm().strength(15, 6).dict(MaterialTagRegistry.COLTAN).flat().drop(Drop.fragment("hbm:fragment_coltan")).on(Body.KERBIN, Body.IKE, Body.DRES)),
	LANTHANIUM("ore_lanthanium", space().strength(15, 6).dict(MaterialTagRegistry.LA).flat().drop(Drop.fragment("ralvetix:raw_lanthanium")).on(Body.DRES)),

	/**
	 * silkOr is used by the four clusters and FIRE.
	 */
	CLUSTER_IRON("cluster_iron", ntm().strength(5, 9).dict(MaterialTagRegistry.IRON).flat().drop(Drop.silkOr("hbm:crystal_iron")).everywhere()),
	CLUSTER_TITANIUM("cluster_titanium", ntm().strength(5, 9).dict(MaterialTagRegistry.TI).flat().drop(Drop.silkOr("hbm:crystal_titanium")).everywhere()),
	CLUSTER_ALUMINIUM("cluster_aluminium", ntm().strength(5, 9).dict(MaterialTagRegistry.AL).flat().drop(Drop.silkOr("hbm:crystal_aluminium")).everywhere()),
	CLUSTER_COPPER("cluster_copper", ntm().strength(5, 9).dict(MaterialTagRegistry.CU).flat().drop(Drop.silkOr("hbm:crystal_copper")).everywhere()),

	// unbreakable oil reserve that drops nothing
	BEDROCK_OIL("ore_bedrock_oil", ntm().strength(-1, 600000).noSpawn().opaque().reserve(OreFluidBlock.ReserveType.OIL, null).drop(Drop.nothing()).on(Body.KERBIN));

	/**
	 * Ten bodies, without ORBIT; VANILLA_BODIES is the same list with ORBIT added at the front.
	 */
	private static final List<Body> BODIES = List.of(Body.KERBIN, Body.MUN, Body.MINMUS, Body.DUNA, Body.MOHO, Body.DRES, Body.EVE, Body.IKE, Body.LAYTHE, Body.TEKTO);
	private static final List<Body> VANILLA_BODIES = List.of(Body.ORBIT, Body.KERBIN, Body.MUN, Body.MINMUS, Body.DUNA, Body.MOHO, Body.DRES, Body.EVE, Body.IKE, Body.LAYTHE, Body.TEKTO);

	/**
	 * For SPACE hosts this is the ralvetix registry path of the host; for non-NTM hosts it is also
	 * the prefix of per-body ids.
	 */
	public final String name;
	final Spec spec;

	/**
	 * An absent entry is not an error: block falls back to the host block for that body.
	 */
	final Map<Body, Reg.Handle<? extends Block>> bodies = new EnumMap<>(Body.class);

	/**
	 * Stays null until set; host for a SPACE ore calls get on it, so calling host earlier fails.
	 */
	Reg.@Nullable Handle<? extends Block> spaceHost;

	CelestialOre(String name, Spec spec) {
		this.name = name;
		this.spec = spec;
		// The Spec is mutated in place, and each builder call creates its own Spec, so these
		// defaults touch only this constant.
		if (spec.host == Host.NTM && spec.ntmPath == null) spec.ntmPath = name;
		if (spec.overlay == null) spec.overlay = name;
	}

	/**
	 * Only vanilla-hosted ores get the list that starts with ORBIT.
	 */
	public List<Body> bodies() {
		return spec.host == Host.VANILLA ? VANILLA_BODIES : BODIES;
	}

	/**
	 * Resolves through block, so a body without its own handle yields the host's default state.
	 */
	public BlockState state(Body body) {
		return block(body).defaultBlockState();
	}

	/** The body's own block, or the host block if none is registered for that body. */
	public Block block(Body body) {
		// A present handle wins even when the host is vanilla or hbm.
		Reg.Handle<? extends Block> own = bodies.get(body);
		return own != null ? own.get() : host();
	}

	/** The block this ore is based on. */
	public Block host() {
		return switch (spec.host) {
			// Looked up on each call; if the hbm block is absent the exception names both the ore
			// and the path, e.g. "ore_uranium: no hbm:ore_uranium".
			case NTM -> BuiltInRegistries.BLOCK.getOptional(RegistryUtil.id(spec.ntmPath))
					.orElseThrow(() -> new IllegalStateException(name + ": no hbm:" + spec.ntmPath));
			// The supplier is evaluated on each call.
			case VANILLA -> spec.vanilla.get();
			case SPACE -> spaceHost.get();
		};
	}

	/** The bodies this ore spawns on. */
	public Set<Body> spawnsOn() {
		// A read-only view over the live EnumSet, not a copy.
		return Collections.unmodifiableSet(spec.spawnsOn);
	}

	/** Registry path of the per-body block: {@code <base>_<body>}, with {@code orbit} for the orbit body. */
	String id(Body body) {
		// For example, NICKEL on ORBIT gives "ore_nickel_orbit". An NTM ore uses its hbm path,
		// which can differ from name as CINNEBAR shows.
		return (spec.host == Host.NTM ? spec.ntmPath : name) + "_" + (body == Body.ORBIT ? "orbit" : body.name);
	}

	/** Registry id of the host block. */
	Identifier hostId() {
		// Mirrors host but returns the id only; for NTM hosts this does not check that the block
		// exists.
		return switch (spec.host) {
			case NTM -> RegistryUtil.id(spec.ntmPath);
			case VANILLA -> BuiltInRegistries.BLOCK.getKey(spec.vanilla.get());
			case SPACE -> Identifier.fromNamespaceAndPath("ralvetix", name);
		};
	}

	// NTM hosts are existing hbm blocks, VANILLA hosts wrap a vanilla ore, SPACE hosts are ralvetix blocks
	enum Host { NTM, VANILLA, SPACE }

	/**
	 * NONE is the Spec default; only URANIUM (RADON) and ASBESTOS set another value.
	 */
	enum Gas { NONE, RADON, ASBESTOS }

	/** What the ore drops when mined. */
	record Drop(Drop.Kind kind, String item, int min, int max) {
		enum Kind {
			SELF,
			FRAGMENT,
			UNIFORM_BONUS,
			UNSILKABLE,
			SILK_OR,
			NOTHING
		}

		static Drop fragment(String item) { return new Drop(Kind.FRAGMENT, item, 0, 0); }
		static Drop fragment(String item, int min, int max) { return new Drop(Kind.FRAGMENT, item, min, max); }
		static Drop uniformBonus(String item, int min, int max) { return new Drop(Kind.UNIFORM_BONUS, item, min, max); }
		static Drop unsilkable(String item) { return new Drop(Kind.UNSILKABLE, item, 0, 0); }
		static Drop silkOr(String item) { return new Drop(Kind.SILK_OR, item, 0, 0); }
		static Drop nothing() { return new Drop(Kind.NOTHING, "", 0, 0); }
	}

	/** Builder-style description of one ore. */
	static final class Spec {

		final Host host;
		/**
		 * Filled only by everywhere, everywhereBut and on; as a set, a body added twice is kept
		 * once.
		 */
		final EnumSet<Body> spawnsOn = EnumSet.noneOf(Body.class);

		/**
		 * Null for ntm() until the constructor replaces it with the ore's name; unused by VANILLA
		 * and SPACE hosts.
		 */
		@Nullable String ntmPath;
		@Nullable Supplier<Block> vanilla;
		@Nullable String after;

		float hardness;
		float resistance;
		int light;
		boolean morkite;
		boolean fire;
		boolean noSpawn;
		boolean opaque;
		boolean drainedDeposit;
		/**
		 * Null until overlay is called or the constructor defaults it to the ore's name.
		 */
		@Nullable String overlay;

		Gas gas = Gas.NONE;
		OreFluidBlock.@Nullable ReserveType reserve;
		/**
		 * Name of the enum constant this deposit turns into once drained; BEDROCK_OIL passes null.
		 */
		@Nullable String drained;
		@Nullable MaterialTags dict;
		/**
		 * Set by flat or bouncy; the two write the same field, so the last call wins.
		 */
		@Nullable TagKey<Item> archetype;
		@Nullable TagKey<Block> needs;
		Drop drop = new Drop(Drop.Kind.SELF, "", 0, 0);

		private Spec(Host host) {
			this.host = host;
		}

		Spec after(String anchor) { after = anchor; return this; }
		/**
		 * BEDROCK_OIL passes a hardness of -1 with a resistance of 600000.
		 */
		Spec strength(float hardness, float resistance) { this.hardness = hardness; this.resistance = resistance; return this; }
		Spec light(int light) { this.light = light; return this; }
		Spec morkite() { this.morkite = true; return this; }
		Spec fire() { this.fire = true; return this; }
		Spec noSpawn() { noSpawn = true; return this; }
		Spec opaque() { opaque = true; return this; }
		Spec drained() { this.drainedDeposit = true; return this; }
		Spec overlay(String texture) { this.overlay = texture; return this; }
		Spec gas(Gas gas) { this.gas = gas; return this; }
		/**
		 * Sets both fields together, so a reserve always comes with its drained target, possibly
		 * null.
		 */
		Spec reserve(OreFluidBlock.ReserveType type, @Nullable String drained) { this.reserve = type; this.drained = drained; return this; }
		Spec dict(MaterialTags dict) { this.dict = dict; return this; }
		Spec flat() { this.archetype = ItemTags.SULFUR_CUBE_ARCHETYPE_SLOW_FLAT; return this; }
		Spec bouncy() { this.archetype = ItemTags.SULFUR_CUBE_ARCHETYPE_SLOW_BOUNCY; return this; }
		Spec needs(TagKey<Block> tier) { this.needs = tier; return this; }
		Spec drop(Drop drop) { this.drop = drop; return this; }
		/**
		 * Adds every Body constant, ORBIT included, which can be wider than the BODIES list.
		 */
		Spec everywhere() { this.spawnsOn.addAll(EnumSet.allOf(Body.class)); return this; }
		/**
		 * Order matters: removing before everywhere would be undone by the addAll.
		 */
		Spec everywhereBut(Body body) { everywhere(); this.spawnsOn.remove(body); return this; }
		/**
		 * List.of rejects a null element, so passing a null body throws.
		 */
		Spec on(Body... bodies) { this.spawnsOn.addAll(List.of(bodies)); return this; }
	}

	/**
	 * The null path is later replaced by the constant's name in the constructor.
	 */
	private static Spec ntm() {
		return ntm(null);
	}

	private static Spec ntm(@Nullable String path) {
		Spec spec = new Spec(Host.NTM);
		spec.ntmPath = path;
		return spec;
	}

	/**
	 * The block is wrapped in a supplier, so it is read only when host or hostId runs.
	 */
	private static Spec vanilla(Supplier<Block> block) {
		Spec spec = new Spec(Host.VANILLA);
		spec.vanilla = block;
		return spec;
	}

	/**
	 * A SPACE host resolves through spaceHost, and hostId names it "ralvetix:<name>".
	 */
	private static Spec space() {
		return new Spec(Host.SPACE);
	}
}
