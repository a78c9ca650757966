/*
 * Applies one random reaction step to the block at a given position on the server, either
 * replacing it with a product block, removing it with a cloud particle, or leaving it alone. react
 * picks the first matching branch of an ordered chain, erosion supplies the next stage of a stone,
 * gravel, obsidian or sandstone decay chain, and change and destroy both play the same fizz sound
 * before writing the new state. Multiblock cells are judged by their core block for the water,
 * glass and pickaxe tests. The three mod blocks are looked up once, when the class initialises.
 */
package com.ralvetix.blocks.fluid;

import com.hbm.blocks.ModBlocks;
import com.hbm.blocks.multiblock.MultiblockCellBlock;
import com.hbm.blocks.multiblock.MultiblockSurface;
import com.hbm.util.RegistryUtil;

import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.BlockTags;
import net.minecraft.tags.FluidTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.NoteBlockInstrument;
import net.minecraft.world.level.block.state.properties.SlabType;

import org.jspecify.annotations.Nullable;

public final class SchrabidicReactions {
	private SchrabidicReactions() {}

	/**
	 * Resolved during class initialisation, so react must not be reached before these ids exist in
	 * the block registry.
	 */
	private static final Block BRICK_OBSIDIAN = byId("brick_obsidian");
	private static final Block BRICK_OBSIDIAN_STAIRS = byId("brick_obsidian_stairs");
	private static final Block BLOCK_POLYMER = byId("block_polymer");

	/**
	 * Stone bricks and their variants, eroded to cobblestone.
	 */
	private static final Set<Block> LEGACY_STONE_BRICKS = Set.of(
			Blocks.STONE_BRICKS,
			Blocks.MOSSY_STONE_BRICKS,
			Blocks.CRACKED_STONE_BRICKS,
			Blocks.CHISELED_STONE_BRICKS);

	/**
	 * Sandstones eroded to sand, alongside the red sandstones and end stone checked inline in
	 * erosion.
	 */
	private static final Set<Block> LEGACY_SANDSTONES = Set.of(Blocks.SANDSTONE, Blocks.CHISELED_SANDSTONE, Blocks.CUT_SANDSTONE);
	/**
	 * Only single (top or bottom) slabs of these erode; legacySingleSlab excludes doubles.
	 */
	private static final Set<Block> LEGACY_STONE_SLABS = Set.of(
			Blocks.SMOOTH_STONE_SLAB,
			Blocks.SANDSTONE_SLAB,
			Blocks.PETRIFIED_OAK_SLAB,
			Blocks.COBBLESTONE_SLAB,
			Blocks.BRICK_SLAB,
			Blocks.STONE_BRICK_SLAB,
			Blocks.NETHER_BRICK_SLAB,
			Blocks.QUARTZ_SLAB);

	/**
	 * Further stone-like blocks, stairs, slabs and walls that all erode straight to cobblestone.
	 */
	private static final Set<Block> NEW_STONE_FAMILIES = Set.of(
			Blocks.GRANITE, Blocks.GRANITE_STAIRS, Blocks.GRANITE_SLAB, Blocks.GRANITE_WALL,
			Blocks.DIORITE, Blocks.DIORITE_STAIRS, Blocks.DIORITE_SLAB, Blocks.DIORITE_WALL,
			Blocks.ANDESITE, Blocks.ANDESITE_STAIRS, Blocks.ANDESITE_SLAB, Blocks.ANDESITE_WALL,
			Blocks.POLISHED_GRANITE, Blocks.POLISHED_GRANITE_STAIRS, Blocks.POLISHED_GRANITE_SLAB,
			Blocks.POLISHED_DIORITE, Blocks.POLISHED_DIORITE_STAIRS, Blocks.POLISHED_DIORITE_SLAB,
			Blocks.POLISHED_ANDESITE, Blocks.POLISHED_ANDESITE_STAIRS, Blocks.POLISHED_ANDESITE_SLAB,
			Blocks.PRISMARINE, Blocks.PRISMARINE_STAIRS, Blocks.PRISMARINE_SLAB, Blocks.PRISMARINE_WALL,
			Blocks.PRISMARINE_BRICKS, Blocks.PRISMARINE_BRICK_STAIRS, Blocks.PRISMARINE_BRICK_SLAB,
			Blocks.DARK_PRISMARINE, Blocks.DARK_PRISMARINE_STAIRS, Blocks.DARK_PRISMARINE_SLAB,
			Blocks.PURPUR_BLOCK, Blocks.PURPUR_PILLAR, Blocks.PURPUR_STAIRS, Blocks.PURPUR_SLAB,
			Blocks.END_STONE_BRICKS, Blocks.END_STONE_BRICK_STAIRS, Blocks.END_STONE_BRICK_SLAB, Blocks.END_STONE_BRICK_WALL,
			Blocks.STONE_SLAB, Blocks.STONE_STAIRS,
			Blocks.SMOOTH_STONE,
			Blocks.MOSSY_STONE_BRICK_STAIRS, Blocks.MOSSY_STONE_BRICK_SLAB, Blocks.MOSSY_STONE_BRICK_WALL,
			Blocks.STONE_BRICK_WALL, Blocks.MOSSY_COBBLESTONE_STAIRS, Blocks.MOSSY_COBBLESTONE_SLAB, Blocks.BRICK_WALL,
			Blocks.RED_NETHER_BRICKS, Blocks.RED_NETHER_BRICK_STAIRS, Blocks.RED_NETHER_BRICK_SLAB, Blocks.RED_NETHER_BRICK_WALL,
			Blocks.CHISELED_NETHER_BRICKS,
			Blocks.CRACKED_NETHER_BRICKS,
			Blocks.NETHER_BRICK_WALL,
			Blocks.SMOOTH_QUARTZ, Blocks.SMOOTH_QUARTZ_STAIRS, Blocks.SMOOTH_QUARTZ_SLAB,
			Blocks.QUARTZ_BRICKS,
			Blocks.BASALT, Blocks.POLISHED_BASALT, Blocks.SMOOTH_BASALT,
			Blocks.BLACKSTONE, Blocks.BLACKSTONE_STAIRS, Blocks.BLACKSTONE_SLAB, Blocks.BLACKSTONE_WALL,
			Blocks.POLISHED_BLACKSTONE, Blocks.POLISHED_BLACKSTONE_STAIRS, Blocks.POLISHED_BLACKSTONE_SLAB,
			Blocks.POLISHED_BLACKSTONE_WALL, Blocks.POLISHED_BLACKSTONE_BRICKS, Blocks.POLISHED_BLACKSTONE_BRICK_STAIRS,
			Blocks.POLISHED_BLACKSTONE_BRICK_SLAB, Blocks.POLISHED_BLACKSTONE_BRICK_WALL,
			Blocks.CRACKED_POLISHED_BLACKSTONE_BRICKS, Blocks.CHISELED_POLISHED_BLACKSTONE,
			Blocks.DEEPSLATE, Blocks.COBBLED_DEEPSLATE, Blocks.COBBLED_DEEPSLATE_STAIRS,
			Blocks.COBBLED_DEEPSLATE_SLAB, Blocks.COBBLED_DEEPSLATE_WALL, Blocks.POLISHED_DEEPSLATE,
			Blocks.POLISHED_DEEPSLATE_STAIRS, Blocks.POLISHED_DEEPSLATE_SLAB, Blocks.POLISHED_DEEPSLATE_WALL,
			Blocks.DEEPSLATE_BRICKS, Blocks.DEEPSLATE_BRICK_STAIRS, Blocks.DEEPSLATE_BRICK_SLAB,
			Blocks.DEEPSLATE_BRICK_WALL, Blocks.DEEPSLATE_TILES, Blocks.DEEPSLATE_TILE_STAIRS,
			Blocks.DEEPSLATE_TILE_SLAB, Blocks.DEEPSLATE_TILE_WALL, Blocks.CHISELED_DEEPSLATE,
			Blocks.CRACKED_DEEPSLATE_BRICKS,
			Blocks.CRACKED_DEEPSLATE_TILES,
			Blocks.TUFF, Blocks.TUFF_STAIRS, Blocks.TUFF_SLAB, Blocks.TUFF_WALL,
			Blocks.POLISHED_TUFF, Blocks.POLISHED_TUFF_STAIRS, Blocks.POLISHED_TUFF_SLAB, Blocks.POLISHED_TUFF_WALL,
			Blocks.TUFF_BRICKS, Blocks.TUFF_BRICK_STAIRS, Blocks.TUFF_BRICK_SLAB, Blocks.TUFF_BRICK_WALL,
			Blocks.CHISELED_TUFF, Blocks.CHISELED_TUFF_BRICKS,
			Blocks.SULFUR, Blocks.SULFUR_STAIRS, Blocks.SULFUR_SLAB, Blocks.SULFUR_WALL,
			Blocks.POLISHED_SULFUR, Blocks.POLISHED_SULFUR_STAIRS, Blocks.POLISHED_SULFUR_SLAB, Blocks.POLISHED_SULFUR_WALL,
			Blocks.SULFUR_BRICKS, Blocks.SULFUR_BRICK_STAIRS, Blocks.SULFUR_BRICK_SLAB, Blocks.SULFUR_BRICK_WALL,
			Blocks.CHISELED_SULFUR,
			Blocks.CINNABAR, Blocks.CINNABAR_STAIRS, Blocks.CINNABAR_SLAB, Blocks.CINNABAR_WALL,
			Blocks.POLISHED_CINNABAR, Blocks.POLISHED_CINNABAR_STAIRS, Blocks.POLISHED_CINNABAR_SLAB, Blocks.POLISHED_CINNABAR_WALL,
			Blocks.CINNABAR_BRICKS, Blocks.CINNABAR_BRICK_STAIRS, Blocks.CINNABAR_BRICK_SLAB, Blocks.CINNABAR_BRICK_WALL,
			Blocks.CHISELED_CINNABAR,
			Blocks.CALCITE, Blocks.DRIPSTONE_BLOCK, Blocks.POINTED_DRIPSTONE, Blocks.SULFUR_SPIKE);

	/**
	 * orElseThrow turns a missing id into an exception at class load rather than a null block in
	 * the fields above.
	 */
	private static Block byId(String id) {
		return BuiltInRegistries.BLOCK.getOptional(RegistryUtil.id(id)).orElseThrow();
	}

	public static void react(ServerLevel level, BlockPos pos, RandomSource random) {
		// getChunkNow returns null for an unloaded chunk, so the method stops without loading it;
		// the shift gives chunk coordinates, e.g. x = 17 gives 1 and x = -1 gives -1.
		if (level.getChunkSource().getChunkNow(pos.getX() >> 4, pos.getZ() >> 4) == null) return;
		BlockState state = level.getBlockState(pos);
		Block block = state.getBlock();
		if (state.isAir()) return;

		// Tests that must see through a multiblock use checked, while the log, plank, leaf,
		// erosion and resistance tests still use the cell's own state.
		BlockState checked = state;
		if (block instanceof MultiblockCellBlock) {
			// Returns without reacting when the cell has no core; otherwise the packed long is
			// unpacked into the core's position.
			long core = MultiblockSurface.indexedCorePacked(level, pos.getX(), pos.getY(), pos.getZ());
			if (!MultiblockSurface.hasCore(core)) return;
			checked = level.getBlockState(net.minecraft.core.BlockPos.of(core));
		}

		// Random point inside the block, used only as the cloud particle position in destroy.
		double x = pos.getX() + random.nextFloat();
		double y = pos.getY() + random.nextFloat();
		double z = pos.getZ() + random.nextFloat();
		// null means the block has no erosion stage, which both erosion branches below test.
		BlockState converted = erosion(state);

		// Water is tested first and needs no roll; a water-holding state, or a cell whose core
		// holds water, becomes the slaked block unless the block is the schrabidic block itself.
		// The random roll in each later branch is part of its condition, so a failed roll falls
		// through to the branches after it.
		if (block != ModBlocks.SCHRABIDIC_BLOCK.get() && checked.getFluidState().is(FluidTags.WATER)) {
			level.setBlockAndUpdate(pos, ModBlocks.SELLAFIELD_SLAKED.get().defaultBlockState());
		} else if ((state.is(BlockTags.LOGS) || state.is(BlockTags.BAMBOO_BLOCKS)) && random.nextInt(4) == 0) {
			change(level, pos, ModBlocks.WASTE_LOG.get().defaultBlockState());
		} else if ((state.is(BlockTags.PLANKS) || block == Blocks.BAMBOO_MOSAIC) && random.nextInt(4) == 0) {
			change(level, pos, ModBlocks.WASTE_PLANKS.get().defaultBlockState());
		} else if ((state.is(BlockTags.LEAVES) || (glass(checked) && block != ModBlocks.REINFORCED_GLASS.get())) && random.nextInt(4) == 0) {
			destroy(level, pos, x, y, z);

		} else if (converted != null && random.nextInt(4) == 0) {
			change(level, pos, converted);
		} else if (converted == null && checked.is(BlockTags.MINEABLE_WITH_PICKAXE) && !resists(checked.getBlock()) && random.nextInt(4) == 0) {
			destroy(level, pos, x, y, z);

		} else if (block.getExplosionResistance() < 1.2f && block != BLOCK_POLYMER && block != ModBlocks.GRAVEL_OBSIDIAN.get() && block != Blocks.SAND && block != Blocks.RED_SAND && block != Blocks.CLAY) {
			destroy(level, pos, x, y, z);
		}
	}

	/**
	 * Returns the next stage or null; stone needs three successful reactions to become clay, via
	 * cobblestone and gravel.
	 */
	private static @Nullable BlockState erosion(BlockState state) {
		Block block = state.getBlock();
		if (block == Blocks.STONE
				|| block == Blocks.STONE_BRICK_STAIRS
				|| LEGACY_STONE_BRICKS.contains(block)
				|| legacySingleSlab(state)
				|| NEW_STONE_FAMILIES.contains(block)) return Blocks.COBBLESTONE.defaultBlockState();
		if (block == Blocks.COBBLESTONE) return Blocks.GRAVEL.defaultBlockState();
		if (block == Blocks.GRAVEL) return Blocks.CLAY.defaultBlockState();
		if (block == Blocks.OBSIDIAN || block == Blocks.CRYING_OBSIDIAN || block == BRICK_OBSIDIAN || block == BRICK_OBSIDIAN_STAIRS) return ModBlocks.GRAVEL_OBSIDIAN.get().defaultBlockState();
		if (LEGACY_SANDSTONES.contains(block) || block == Blocks.RED_SANDSTONE || block == Blocks.CHISELED_RED_SANDSTONE || block == Blocks.CUT_RED_SANDSTONE || block == Blocks.END_STONE) return Blocks.SAND.defaultBlockState();
		return null;
	}

	/**
	 * Any state whose note-block instrument is HAT counts as glass, and glowstone is added
	 * explicitly.
	 */
	private static boolean glass(BlockState state) {
		return state.instrument() == NoteBlockInstrument.HAT || state.is(Blocks.GLOWSTONE);
	}

	/**
	 * Used only by the pickaxe branch; it includes the slaked block written by the water branch
	 * and the obsidian gravel produced by erosion.
	 */
	private static boolean resists(Block block) {
		return block == Blocks.NETHERITE_BLOCK || block == BLOCK_POLYMER
				|| block == ModBlocks.GRAVEL_OBSIDIAN.get()
				|| block == ModBlocks.SELLAFIELD_SLAKED.get()
				|| block == ModBlocks.REINFORCED_GLASS.get();
	}

	private static boolean legacySingleSlab(BlockState state) {
		// The set check must run first, because getValue throws for a block without the SLAB_TYPE
		// property.
		return LEGACY_STONE_SLABS.contains(state.getBlock()) && state.getValue(BlockStateProperties.SLAB_TYPE) != SlabType.DOUBLE;
	}

	/**
	 * Sound first, then the replacement with neighbour updates.
	 */
	private static void change(ServerLevel level, BlockPos pos, BlockState result) {
		fizz(level, pos);
		level.setBlockAndUpdate(pos, result);
	}

	/**
	 * Sends one cloud particle with zero spread and speed before setting air.
	 */
	private static void destroy(ServerLevel level, BlockPos pos, double x, double y, double z) {
		fizz(level, pos);
		level.sendParticles(ParticleTypes.CLOUD, x, y, z, 1, 0.0, 0.0, 0.0, 0.0);
		level.setBlockAndUpdate(pos, Blocks.AIR.defaultBlockState());
	}

	private static void fizz(ServerLevel level, BlockPos pos) {
		// A null player makes the sound audible to every nearby player, at volume 0.2 and normal
		// pitch.
		level.playSound(null, pos, SoundEvents.FIRE_EXTINGUISH, SoundSource.BLOCKS, 0.2f, 1f);
	}
}
