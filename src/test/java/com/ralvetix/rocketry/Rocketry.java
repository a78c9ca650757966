/*
 * Builds the fixtures the rocketry tests share: a reference rocket, programmed drives and players.
 * It also provides helpers that tick the server, read chat as text, and place and use blocks as a
 * player would. Every helper acts on the level, player or server the caller passes in.
 */
package com.ralvetix.rocketry;

import static com.ralvetix.TestHost.PLAYER;

import com.ralvetix.dim.SolarSystem;
import com.ralvetix.handler.RocketStruct;
import com.ralvetix.items.VOTVdriveItem;
import com.ralvetix.items.weapon.MissilePartsSpace;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

/** Set-up shared by the rocketry tests. */
final class Rocketry {

    /** A capsule on a stack of hydrazine fuselages over one hydrogen thruster: five reach the Mun. */
    static RocketStruct rocket(int fuselages) {
        // The capsule is the top part of the rocket. The one stage below it stacks the fuselages
        // as a single item stack, leaves its middle slot empty and ends in one hydrogen thruster.
        RocketStruct r = new RocketStruct(new ItemStack(MissilePartsSpace.RP_CAPSULE_20.get()));
        r.addStage(fuselages(fuselages), ItemStack.EMPTY, new ItemStack(MissilePartsSpace.MP_THRUSTER_20_HYDROGEN.get()));
        return r;
    }

    static ItemStack fuselages(int count) {
        return new ItemStack(MissilePartsSpace.RP_FUSELAGE_20_12_HYDRAZINE.get(), count);
    }

    /** A full drive for the body, set to the coordinates. */
    static ItemStack drive(SolarSystem.Body body, int x, int z) {
        ItemStack drive = MissilePartsSpace.HARD_DRIVE_FULL.stack(body);
        // The coordinates are written after the drive is made for the body, so the same full drive
        // can be aimed at any cell.
        VOTVdriveItem.setCoordinates(drive, x, z);
        return drive;
    }

    static ServerPlayer player(ServerLevel level) {
        return new ServerPlayer(PLAYER, level);
    }

    static List<String> texts(List<Component> lines) {
        return lines.stream().map(Component::getString).toList();
    }

    static void ticks(MinecraftServer server, long count) {
        for (long i = 0; i < count; i++) server.tickServer();
    }

    /** The player uses the block at pos with what it holds, as the host's BlockState.useItemOn does (the stand-in lacks it). */
    static void use(ServerPlayer player, BlockPos pos) {
        // The hit lands at the top centre of the block, on its upper face and not inside it, as a
        // click from above would.
        player.level().getBlockState(pos).useItemOn(player.getMainHandItem(), player.level(), player, InteractionHand.MAIN_HAND, new BlockHitResult(new Vec3(pos.getX() + 0.5, pos.getY() + 1, pos.getZ() + 0.5), Direction.UP, pos, false));
    }

    static <T> T place(ServerLevel level, BlockPos pos, Block block) {
        return place(level, pos, block.defaultBlockState());
    }

    @SuppressWarnings("unchecked")
    static <T> T place(ServerLevel level, BlockPos pos, BlockState state) {
        // Flag 3 updates neighbours and sends the change to clients, as a normal placement does.
        level.setBlock(pos, state, 3);
        // The cast is unchecked, so asking for the wrong block entity type fails only where the
        // caller uses the result.
        return (T) level.getBlockEntity(pos);
    }
}
