/*
 * Records transporter positions as GlobalPos links in a stack data component and opens a linking
 * menu on a transporter. useOn finds the multiblock core of the clicked block. Shift-use prunes
 * stale links and appends the clicked transporter through addTransporter. Plain use resolves the
 * stored links into TransporterInfo snapshots through getTransporters and opens
 * TransporterLinkerMenu with them. Both paths use resolve and isLoaded, so a link in an unloaded
 * chunk is neither shown nor dropped.
 */
package com.ralvetix.items.tool;

import com.hbm.blocks.multiblock.MultiblockSurface;
import com.hbm.platform.Platform;
import com.ralvetix.blockentity.machine.TransporterBaseBlockEntity;
import com.ralvetix.inventory.container.TransporterLinkerMenu;
import com.ralvetix.items.StationItemsSpace;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import net.minecraft.core.BlockPos;
import net.minecraft.core.GlobalPos;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.component.TooltipDisplay;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;

import org.jspecify.annotations.Nullable;

public class TransporterLinkerItem extends Item {

	public TransporterLinkerItem(Properties properties) {
		super(properties);
	}

	@Override
	public void appendHoverText(ItemStack stack, TooltipContext context, TooltipDisplay display, Consumer<Component> adder, TooltipFlag flag) {
		adder.accept(Component.translatable("desc.item.transporterLinker.save"));
		adder.accept(Component.translatable("desc.item.transporterLinker.link"));
	}

	/** Resolves the transporter multiblock for a clicked block via the {@link MultiblockSurface} core;
	 *  shift-use stores it on the linker, plain use opens the link menu. */
	@Override
	public InteractionResult useOn(UseOnContext ctx) {

		Level level = ctx.getLevel();

		// Resolving the core lets a click on any block of the multiblock work; a block that is not
		// part of one yields null and the item passes.
		BlockPos core = MultiblockSurface.coreOfAny(level, ctx.getClickedPos());
		if (core == null) return InteractionResult.PASS;

		BlockEntity blockEntity = level.getBlockEntity(core);
		if (!(blockEntity instanceof TransporterBaseBlockEntity transporter)) return InteractionResult.PASS;

		Player player = ctx.getPlayer();
		// On the client this returns SUCCESS without changing anything; only the server stores
		// links or opens the menu.
		if (!(player instanceof ServerPlayer serverPlayer)) return InteractionResult.SUCCESS;

		if (!(level instanceof ServerLevel serverLevel)) return InteractionResult.SUCCESS;

		ItemStack stack = ctx.getItemInHand();

		// Sneaking picks the path: shift-use saves the clicked transporter, plain use opens the
		// menu for it.
		if (player.isShiftKeyDown()) {
			// store this transporter on the linker, pruning stale links (shift + use)
			addTransporter(stack, serverLevel, transporter);
			player.sendSystemMessage(Component.translatable("desc.item.transporterLinker.added"));

		} else {
			// open gui (use)
			TransporterLinkerMenu.Opening opening = new TransporterLinkerMenu.Opening(ctx.getHand(), TransporterInfo.from(level.dimension(), transporter), getTransporters(stack, serverLevel.getServer()));
			// the opening data is sent to the client alongside the menu
			MenuProvider provider = new SimpleMenuProvider(
					(id, inv, pl) -> new TransporterLinkerMenu(id, inv, transporter, opening),
					Component.empty());
			StreamCodec<? super RegistryFriendlyByteBuf, TransporterLinkerMenu.Opening> codec =
					TransporterLinkerMenu.Opening.STREAM_CODEC;
			serverPlayer.openMenu(new Platform.DataMenu(provider, opening));
		}

		return InteractionResult.SUCCESS;
	}

	private static List<GlobalPos> links(ItemStack stack) {
		// A stack that has never stored a link reads as an empty list.
		return stack.getOrDefault(StationItemsSpace.TRANSPORTER_LINKS.get(), List.of());
	}

	/** {@code null} if the level is missing, the chunk is unloaded, or no transporter is there. */
	private static @Nullable TransporterBaseBlockEntity resolve(MinecraftServer server, GlobalPos gPos) {
		ServerLevel level = server.getLevel(gPos.dimension());
		if (level == null || !isLoaded(level, gPos.pos())) return null;
		BlockEntity be = level.getBlockEntity(gPos.pos());
		return be instanceof TransporterBaseBlockEntity tb ? tb : null;
	}

	private static boolean isLoaded(ServerLevel level, BlockPos pos) {
		// Block coordinates shift right by 4 to give chunk coordinates, so x = -17 maps to chunk
		// -2; a null from getChunkNow counts as unloaded.
		return level.getChunkSource().getChunkNow(pos.getX() >> 4, pos.getZ() >> 4) != null;
	}

	/** Loaded links that no longer resolve to a transporter are pruned; unloaded links are kept. */
	private static void addTransporter(ItemStack stack, ServerLevel level, TransporterBaseBlockEntity newTransporter) {
		MinecraftServer server = level.getServer();

		// The list is rebuilt in stored order, and only links proven stale are dropped.
		List<GlobalPos> kept = new ArrayList<>();
		for (GlobalPos existing : links(stack)) {
			ServerLevel existingLevel = server.getLevel(existing.dimension());
			// A missing dimension also counts as not loaded, so such links are kept.
			boolean loaded = existingLevel != null && isLoaded(existingLevel, existing.pos());
			if (loaded && resolve(server, existing) == null) continue; // stale: block gone
			kept.add(existing);
		}

		GlobalPos self = GlobalPos.of(level.dimension(), newTransporter.getBlockPos());
		// GlobalPos compares by dimension and position, so linking the same transporter twice
		// keeps one entry.
		if (!kept.contains(self)) kept.add(self); // a re-link to the same target is a no-op
		// An immutable copy is stored, so later changes to kept cannot reach the component value.
		stack.set(StationItemsSpace.TRANSPORTER_LINKS.get(), List.copyOf(kept));
	}

	/**
	 * Builds the menu's transporter list in stored link order from the transporters that resolve
	 * right now.
	 */
	private static List<TransporterInfo> getTransporters(ItemStack stack, MinecraftServer server) {
		List<TransporterInfo> transporters = new ArrayList<>();
		for (GlobalPos gPos : links(stack)) {
			TransporterBaseBlockEntity transporter = resolve(server, gPos);
			if (transporter == null) continue; // omit unloaded/missing (stored link untouched)
			transporters.add(TransporterInfo.from(gPos.dimension(), transporter));
		}
		return transporters;
	}

}
