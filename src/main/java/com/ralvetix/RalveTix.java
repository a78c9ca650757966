/*
 * Mod entry point that runs all registration in a fixed sequence. register() first sets up client
 * update checking, packet layouts, multiblock sources and a few hooks. It then forces static
 * initialization of content holder classes group by group through load(), interleaving direct
 * installs, recipe addons and optional ComputerCraft peripherals. It ends with base-mod edits and
 * the tick and render hooks. Order matters because later steps read holders initialized by earlier
 * ones; for example, BaseEditsSpace reads FoodItemsSpace, MatsSpace and PartsItemsSpace.
 */
package com.ralvetix;

import com.hbm.api.entity.LivingHooks;
import com.hbm.blocks.multiblock.MultiblockLayouts;
import com.hbm.client.UpdateChecker;
import com.hbm.compat.computercraft.ComputerCraft;
import com.hbm.entity.effect.NukeTorexEntity;
import com.hbm.entity.logic.BomberEntity;
import com.hbm.inventory.recipes.ModRecipes;
import com.hbm.items.machine.ReactorSensorItem;
import com.hbm.lib.internal.UnsafeHolder;
import com.hbm.registration.Reg;
import com.ralvetix.blockentity.machine.LPW2EngineSpace;
import com.ralvetix.blocks.AtmosphereBlockEntitiesSpace;
import com.ralvetix.blocks.AtmosphereBlocksSpace;
import com.ralvetix.blocks.BombBlocksSpace;
import com.ralvetix.blocks.CapacitorBlocksSpace;
import com.ralvetix.blocks.FloraBlocksSpace;
import com.ralvetix.blocks.IndustryBlockEntitiesSpace;
import com.ralvetix.blocks.IndustryBlocksSpace;
import com.ralvetix.blocks.MaterialBlocksSpace;
import com.ralvetix.blocks.ModBlockEntitiesSpace;
import com.ralvetix.blocks.ModBlocksSpace;
import com.ralvetix.blocks.RocketryBlocksSpace;
import com.ralvetix.blocks.SkyBlockEntitiesSpace;
import com.ralvetix.blocks.SkyBlocksSpace;
import com.ralvetix.blocks.SpaceCellBuckets;
import com.ralvetix.blocks.StationBlockEntitiesSpace;
import com.ralvetix.blocks.StationBlocksSpace;
import com.ralvetix.blocks.TerrainBlockEntitiesSpace;
import com.ralvetix.blocks.TerrainBlocksSpace;
import com.ralvetix.blocks.TrinketsSpace;
import com.ralvetix.blocks.WarBlocksSpace;
import com.ralvetix.blocks.machine.DishControlBlock;
import com.ralvetix.blocks.ore.CelestialOresSpace;
import com.ralvetix.compat.c2me.C2me;
import com.ralvetix.compat.computercraft.RocketryPeripherals;
import com.ralvetix.compat.computercraft.SpacePeripherals;
import com.ralvetix.data.SpaceData;
import com.ralvetix.dim.CelestialHandler;
import com.ralvetix.dim.FloraBodies;
import com.ralvetix.dim.SkyHandler;
import com.ralvetix.dim.duna.MartianBaseTypes;
import com.ralvetix.dim.eve.EveStructureTypes;
import com.ralvetix.entity.AtmosphereEntitiesSpace;
import com.ralvetix.entity.BombEntitiesSpace;
import com.ralvetix.entity.MobEntitiesSpace;
import com.ralvetix.entity.MobsSpace;
import com.ralvetix.entity.RocketryEntitiesSpace;
import com.ralvetix.entity.effect.TorexAntimatter;
import com.ralvetix.entity.effect.TorexVacuum;
import com.ralvetix.entity.mob.MobWeaponsSpace;
import com.ralvetix.extprop.SpacePlayerProps;
import com.ralvetix.handler.RenderEditsSpace;
import com.ralvetix.handler.SlipperyMotion;
import com.ralvetix.handler.atmosphere.ChunkAtmosphereManager;
import com.ralvetix.hazard.NeutronExposureSpace;
import com.ralvetix.inventory.FluidContainersSpace;
import com.ralvetix.inventory.container.BombMenusSpace;
import com.ralvetix.inventory.container.IndustryMenusSpace;
import com.ralvetix.inventory.container.ModMenusSpace;
import com.ralvetix.inventory.container.RocketryMenusSpace;
import com.ralvetix.inventory.container.StationMenusSpace;
import com.ralvetix.inventory.container.WarMenusSpace;
import com.ralvetix.inventory.fluid.FluidsSpace;
import com.ralvetix.inventory.fluid.trait.FluidTraitsSpace;
import com.ralvetix.inventory.material.MaterialShapeItemsSpace;
import com.ralvetix.inventory.material.MatsSpace;
import com.ralvetix.inventory.recipes.AlkylationRecipes;
import com.ralvetix.inventory.recipes.AtmosphereRecipes;
import com.ralvetix.inventory.recipes.CryoRecipes;
import com.ralvetix.inventory.recipes.VacuumCircuitRecipes;
import com.ralvetix.items.ComponentItemsSpace;
import com.ralvetix.items.ConsumableItemsSpace;
import com.ralvetix.items.FoodItemsSpace;
import com.ralvetix.items.FuelItemsSpace;
import com.ralvetix.items.HiddenItemsSpace;
import com.ralvetix.items.MobItemsSpace;
import com.ralvetix.items.ModDataComponentsSpace;
import com.ralvetix.items.PartsItemsSpace;
import com.ralvetix.items.RawItemsSpace;
import com.ralvetix.items.RecordsSpace;
import com.ralvetix.items.SirenItemsSpace;
import com.ralvetix.items.SkyItemsSpace;
import com.ralvetix.items.StationItemsSpace;
import com.ralvetix.items.TerrainItemsSpace;
import com.ralvetix.items.WarItemsSpace;
import com.ralvetix.items.WasteItemsSpace;
import com.ralvetix.items.armor.ArmorModsSpace;
import com.ralvetix.items.armor.ModArmorItemsSpace;
import com.ralvetix.items.machine.WavelengthsSpace;
import com.ralvetix.items.special.CelestialBedrockOre;
import com.ralvetix.items.tool.BombCallerItemsSpace;
import com.ralvetix.items.tool.WandTimeItemsSpace;
import com.ralvetix.items.weapon.MissileEditsSpace;
import com.ralvetix.items.weapon.MissileKindsSpace;
import com.ralvetix.items.weapon.MissilePartsSpace;
import com.ralvetix.packet.layout.PacketLayoutRegistry;
import com.ralvetix.particle.SpaceParticles;
import com.ralvetix.potion.HbmPotionSpace;
import com.ralvetix.saveddata.satellites.SatellitesSpace;
import com.ralvetix.sound.BodySoundsSpace;
import com.ralvetix.sound.MobSoundsSpace;
import com.ralvetix.sound.ModSoundsSpace;
import com.ralvetix.sound.RocketrySoundsSpace;
import com.ralvetix.sound.SkySoundsSpace;
import com.ralvetix.world.OverworldFeaturesSpace;
import com.ralvetix.world.gen.SpaceWorldgen;
import com.ralvetix.world.loot.WandLootScaledNumberProvider;

import net.fabricmc.api.EnvType;
import net.fabricmc.loader.api.FabricLoader;

public final class RalveTix {
	/**
	 * Namespace string passed to registration, update checking and multiblock layouts, and used to
	 * build Identifiers such as the cape textures.
	 */
	public static final String MOD_ID = "ralvetix";
	/**
	 * Built during RalveTix static initialization, so it exists before register() loads any
	 * holder.
	 */
	public static final Reg.Namespace REG = Reg.in(MOD_ID, RalveTix.class);
	private RalveTix() {}

	/**
	 * Calling this again would re-run the direct register and install calls, while the load calls
	 * would do nothing, since a class initializes only once.
	 */
	public static void register() {
		// Update checking is registered on the client only; dedicated servers skip it.
		if (FabricLoader.getInstance().getEnvironmentType() == EnvType.CLIENT) {
			UpdateChecker.register(MOD_ID, "NTM NEXT: Space", 1731780);
		}
		UnsafeHolder.exportJavaBasePackage("jdk.internal.misc", RalveTix.class.getModule());
		PacketLayoutRegistry.registerAll();
		MultiblockLayouts.addSource(RalveTix.class, MOD_ID);
		WandLootScaledNumberProvider.register();
		NeutronExposureSpace.register();
		LPW2EngineSpace.install();

		// First group: fluids, core blocks, block entities and menus, then data, the celestial and
		// sky handlers, armor, materials and basic item holders, each initialized in the order
		// written.
		load(FluidsSpace.class);
		load(ModBlocksSpace.class);
		load(CapacitorBlocksSpace.class);
		load(ModBlockEntitiesSpace.class);
		load(ModMenusSpace.class);
		load(FluidTraitsSpace.class);
		load(SpaceData.class);
		load(CelestialHandler.class);
		load(SkyHandler.class);
		load(ModArmorItemsSpace.class);
		load(MatsSpace.class);
		load(MaterialShapeItemsSpace.class);
		load(PartsItemsSpace.class);
		load(RawItemsSpace.class);
		load(HiddenItemsSpace.class);

		// The atmosphere manager is initialized and the vacuum torex simulation registered before
		// the atmosphere holders load; the atmosphere recipe addon follows them.
		ChunkAtmosphereManager.init();
		NukeTorexEntity.registerSimulation(new TorexVacuum());
		load(AtmosphereBlocksSpace.class);
		load(AtmosphereBlockEntitiesSpace.class);
		load(AtmosphereEntitiesSpace.class);
		ModRecipes.addon(AtmosphereRecipes.INSTANCE);

		// Peripheral registration is skipped entirely when ComputerCraft is not loaded; the same
		// guard appears again after the rocketry holders, for RocketryPeripherals.
		if (ComputerCraft.LOADED) {
			SpacePeripherals.register();
		}
		load(WavelengthsSpace.class);
		load(ModSoundsSpace.class);
		load(SirenItemsSpace.class);
		load(ConsumableItemsSpace.class);
		load(WandTimeItemsSpace.class);
		load(TrinketsSpace.class);
		load(FoodItemsSpace.class);
		load(BombCallerItemsSpace.class);
		load(HbmPotionSpace.class);
		load(FuelItemsSpace.class);
		load(ComponentItemsSpace.class);
		load(ArmorModsSpace.class);
		load(MaterialBlocksSpace.class);
		load(RecordsSpace.class);
		load(WasteItemsSpace.class);

		// A method reference is passed rather than the sound itself, so ENTITY_JETLOOPBOMB is read
		// when BomberEntity calls the supplier; ModSoundsSpace has already been loaded above.
		BomberEntity.addonLoop(9, ModSoundsSpace.ENTITY_JETLOOPBOMB::get);
		SpacePlayerProps.register();
		load(ModDataComponentsSpace.class);
		load(MissileKindsSpace.class);
		load(MissilePartsSpace.class);
		load(RocketryBlocksSpace.class);
		load(RocketryMenusSpace.class);
		load(RocketrySoundsSpace.class);
		load(RocketryEntitiesSpace.class);
		// Missile edits and satellites are installed only after the missile kinds, missile parts
		// and rocketry holders have been initialized.
		MissileEditsSpace.install();
		SatellitesSpace.install();
		if (ComputerCraft.LOADED) {
			RocketryPeripherals.register();
		}

		load(SpaceCellBuckets.class);
		load(StationBlocksSpace.class);
		load(StationBlockEntitiesSpace.class);
		load(StationMenusSpace.class);
		load(StationItemsSpace.class);

		load(TerrainBlocksSpace.class);
		load(FloraBlocksSpace.class);
		load(TerrainItemsSpace.class);
		load(TerrainBlockEntitiesSpace.class);
		load(CelestialOresSpace.class);
		load(EveStructureTypes.class);
		load(MartianBaseTypes.class);
		load(FloraBodies.class);
		load(SpaceWorldgen.class);
		load(OverworldFeaturesSpace.class);
		load(FluidContainersSpace.class);
		load(MobSoundsSpace.class);
		load(MobWeaponsSpace.class);
		load(MobEntitiesSpace.class);
		load(BodySoundsSpace.class);
		// C2me registration follows the terrain, worldgen and mob holders.
		C2me.register();

		load(SkyBlocksSpace.class);
		load(SkyBlockEntitiesSpace.class);
		load(SkyItemsSpace.class);
		load(SkySoundsSpace.class);
		load(SpaceParticles.class);
		load(IndustryBlocksSpace.class);
		load(IndustryBlockEntitiesSpace.class);
		load(IndustryMenusSpace.class);
		// Registers DishControlBlock.useSensor as an extra reactor sensor target, after the
		// industry holders have loaded.
		ReactorSensorItem.addonTarget(DishControlBlock::useSensor);
		load(WarItemsSpace.class);
		load(WarBlocksSpace.class);
		load(WarMenusSpace.class);
		load(BombEntitiesSpace.class);
		load(BombBlocksSpace.class);
		load(BombMenusSpace.class);
		load(MobsSpace.class);
		load(MobItemsSpace.class);

		// Antimatter torex registration runs after all content holders and just before the recipe
		// addons.
		TorexAntimatter.register();

		// Recipe addons are added once all item, block and fluid holders are initialized.
		ModRecipes.addon(AlkylationRecipes.INSTANCE);
		ModRecipes.addon(CryoRecipes.INSTANCE);
		ModRecipes.addon(VacuumCircuitRecipes.INSTANCE);

		CelestialBedrockOre.install();
		// Depends on FoodItemsSpace, MatsSpace, PartsItemsSpace and TrinketsSpace having been
		// loaded above.
		BaseEditsSpace.install();
		// Hooks SlipperyMotion.tick into the living-entity tick callbacks; render edits are
		// installed last.
		LivingHooks.onTick(SlipperyMotion::tick);
		RenderEditsSpace.install();
	}

	// Forces static initialization of each holder class so its registrations run in this order.
	private static void load(Class<?>... holders) {
		// Accepts several classes per call, though every call here passes one; classes passed
		// together initialize left to right.
		for (Class<?> holder : holders) {
			try {
				// A class literal such as FluidsSpace.class does not run static initialization.
				// forName with initialize set to true does, using the holder's own class loader,
				// and does nothing for a class that is already initialized.
				Class.forName(holder.getName(), true, holder.getClassLoader());
			} catch (ClassNotFoundException e) {
				// A missing class aborts register() with this exception. An error thrown inside a
				// static initializer is not caught here and propagates as
				// ExceptionInInitializerError.
				throw new IllegalStateException("content holder is missing: " + holder.getName(), e);
			}
		}
	}
}
