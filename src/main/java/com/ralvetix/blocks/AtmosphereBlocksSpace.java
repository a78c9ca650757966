/*
 * Registers the atmosphere machine blocks with their block items, two plain items, and a chain of
 * three flesh blocks, then places each one in a creative tab relative to an existing entry. The
 * machine blocks build on a shared metal property set from iron, and the flesh blocks share a
 * fragile, random-ticking set from flesh. Each flesh block receives a supplier for the next block
 * in its chain, and the carbonized block ends the chain with null. The static block comes after
 * every field, so the handles it reads are already assigned, and each tab stack is built only when
 * its supplier is called.
 */
package com.ralvetix.blocks;

import com.hbm.inventory.fluid.NTMFluids;
import com.hbm.items.CreativeContents;
import com.hbm.items.DescBlockItem;
import com.hbm.items.machine.FluidContainerInfiniteItem;
import com.hbm.registration.Reg;
import com.hbm.util.RegistryUtil;
import com.ralvetix.RalveTix;
import com.ralvetix.blocks.generic.MeltedFlesh;
import com.ralvetix.blocks.machine.AirPumpBlock;
import com.ralvetix.blocks.machine.AirScrubberBlock;
import com.ralvetix.blocks.machine.AtmoTower;
import com.ralvetix.blocks.machine.AtmosphereEditorBlock;
import com.ralvetix.blocks.machine.AtmosphericCompressorBlock;
import com.ralvetix.blocks.machine.AtmosphericEmitterBlock;
import com.ralvetix.items.tool.AtmosphereScannerItem;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.level.material.PushReaction;

public final class AtmosphereBlocksSpace {

	/**
	 * Shared base for the machine blocks: metal map color, the given hardness and blast
	 * resistance, and drops only with the correct tool. Callers chain further settings such as
	 * noOcclusion onto the returned object.
	 */
	private static BlockBehaviour.Properties iron(float hardness, float resistance) {
		return BlockBehaviour.Properties.of().mapColor(MapColor.METAL).strength(hardness, resistance).requiresCorrectToolForDrops();
	}

	public static final Reg.Handle<AirPumpBlock> AIR_VENT = RalveTix.REG.blockItem("air_vent", AirPumpBlock::new, () -> iron(5, 6));
	/**
	 * The scrubber and the editor are the only blocks here whose item is a DescBlockItem; the
	 * others use the registrar's default block item.
	 */
	public static final Reg.Handle<AirScrubberBlock> AIR_SCRUBBER = RalveTix.REG.blockItem("air_scrubber", AirScrubberBlock::new, () -> iron(5, 6).noOcclusion(), (block, props) -> new DescBlockItem(block, props, 1));
	/**
	 * The three large machines use 10 hardness and 12 resistance, twice the vent's 5 and 6. They
	 * also set noOcclusion, so neighbouring faces are not culled against them.
	 */
	public static final Reg.Handle<AtmoTower> MACHINE_ATMO_TOWER = RalveTix.REG.blockItem("machine_atmo_tower", AtmoTower::new, () -> iron(10, 12).noOcclusion());
	public static final Reg.Handle<AtmosphericCompressorBlock> MACHINE_ATMO_VENT = RalveTix.REG.blockItem("machine_atmo_vent", AtmosphericCompressorBlock::new, () -> iron(10, 12).noOcclusion());
	public static final Reg.Handle<AtmosphericEmitterBlock> MACHINE_ATMO_EMITTER = RalveTix.REG.blockItem("machine_atmo_emitter", AtmosphericEmitterBlock::new, () -> iron(10, 12).noOcclusion());
	/**
	 * The editor is much softer at 1 and 1, and its item uses the PLAIN description style.
	 */
	public static final Reg.Handle<AtmosphereEditorBlock> ATMOSPHERE_EDITOR = RalveTix.REG.blockItem("atmosphere_editor", AtmosphereEditorBlock::new, () -> iron(1, 1), (block, props) -> new DescBlockItem(block, props, 4, DescBlockItem.Desc.PLAIN));

	/**
	 * The scanner is limited to a stack size of one.
	 */
	public static final Reg.Handle<AtmosphereScannerItem> ATMOSPHERE_SCANNER = RalveTix.REG.item("atmosphere_scanner", AtmosphereScannerItem::new, () -> new Item.Properties().stacksTo(1));
	/**
	 * An infinite fluid container tied to oxygen. The fluid is passed as a supplier, so
	 * NTMFluids.OXYGEN is read only when the item is constructed.
	 */
	public static final Reg.Handle<FluidContainerInfiniteItem> OXY_PINWHEEL = RalveTix.REG.item("oxy_pinwheel", props -> new FluidContainerInfiniteItem(props, () -> NTMFluids.OXYGEN, 1), Item.Properties::new);

	/**
	 * The flesh blocks break almost instantly and can be replaced by placing another block over
	 * them. They are destroyed rather than moved by pistons, and randomTicks lets MeltedFlesh
	 * receive random ticks.
	 */
	private static BlockBehaviour.Properties flesh() {
		return BlockBehaviour.Properties.of()
				.mapColor(MapColor.SNOW)
				.strength(0.1f, 0.3f)
				.sound(SoundType.GRAVEL)
				.noOcclusion().replaceable()
				.randomTicks()
				.pushReaction(PushReaction.DESTROY);
	}

	// qualified names avoid illegal forward references to the fields declared below
	public static final Reg.Handle<MeltedFlesh> FLESH_BLOCK = RalveTix.REG.blockItem("flesh_block", props -> new MeltedFlesh(props, () -> AtmosphereBlocksSpace.CHARRED_FLESH_BLOCK.get(), ParticleTypes.SMOKE, ParticleTypes.CLOUD), AtmosphereBlocksSpace::flesh);
	/**
	 * Charred flesh links to the carbonized block and passes large smoke as its only particle
	 * type, where the first block passes smoke and cloud.
	 */
	public static final Reg.Handle<MeltedFlesh> CHARRED_FLESH_BLOCK = RalveTix.REG.blockItem("charred_flesh_block", props -> new MeltedFlesh(props, () -> AtmosphereBlocksSpace.CARBONIZED_FLESH_BLOCK.get(), ParticleTypes.LARGE_SMOKE), AtmosphereBlocksSpace::flesh);
	/**
	 * Ends the chain: no next block is given, and no particle type follows.
	 */
	public static final Reg.Handle<MeltedFlesh> CARBONIZED_FLESH_BLOCK = RalveTix.REG.blockItem("carbonized_flesh_block", props -> new MeltedFlesh(props, null), AtmosphereBlocksSpace::flesh);


	/**
	 * Holds only static handles and is never instantiated.
	 */
	private AtmosphereBlocksSpace() { }

	static {
		// The tower and the vent share one anchor, as do the vent and scrubber below and the three
		// flesh blocks. Their order relative to each other is set by how CreativeContents handles
		// repeated anchors.
		CreativeContents.insertAfter(CreativeContents.Tab.MACHINES, RegistryUtil.id("machine_deuterium_tower"), () -> new ItemStack(MACHINE_ATMO_TOWER.get()));
		CreativeContents.insertAfter(CreativeContents.Tab.MACHINES, RegistryUtil.id("machine_deuterium_tower"), () -> new ItemStack(MACHINE_ATMO_VENT.get()));
		CreativeContents.insertAfter(CreativeContents.Tab.MACHINES, RegistryUtil.id("machine_intake"), () -> new ItemStack(MACHINE_ATMO_EMITTER.get()));
		CreativeContents.insertAfter(CreativeContents.Tab.MACHINES, RegistryUtil.id("gas_explosive"), () -> new ItemStack(AIR_VENT.get()));
		CreativeContents.insertAfter(CreativeContents.Tab.MACHINES, RegistryUtil.id("gas_explosive"), () -> new ItemStack(AIR_SCRUBBER.get()));
		// The editor is the only entry placed before its anchor rather than after it.
		CreativeContents.insertBefore(CreativeContents.Tab.MACHINES, RegistryUtil.id("drone_patrol"), () -> new ItemStack(ATMOSPHERE_EDITOR.get()));
		// The oxygen pinwheel goes in the parts tab next to the chlorine pinwheel entry, and the
		// scanner goes under consumables.
		CreativeContents.insertAfter(CreativeContents.Tab.PARTS, RegistryUtil.id("chlorine_pinwheel"), () -> new ItemStack(OXY_PINWHEEL.get()));
		CreativeContents.insertAfter(CreativeContents.Tab.CONSUMABLES, RegistryUtil.id("plastic_bag"), () -> new ItemStack(ATMOSPHERE_SCANNER.get()));
		CreativeContents.insertAfter(CreativeContents.Tab.BLOCKS, RegistryUtil.id("trapdoor_steel"), () -> new ItemStack(FLESH_BLOCK.get()));
		CreativeContents.insertAfter(CreativeContents.Tab.BLOCKS, RegistryUtil.id("trapdoor_steel"), () -> new ItemStack(CHARRED_FLESH_BLOCK.get()));
		CreativeContents.insertAfter(CreativeContents.Tab.BLOCKS, RegistryUtil.id("trapdoor_steel"), () -> new ItemStack(CARBONIZED_FLESH_BLOCK.get()));
	}
}
