package com.ralvetix.rocketry;

import com.hbm.packet.PayloadHandlerContext;
import com.hbm.packet.threading.EncodedPayload;
import com.ralvetix.handler.RocketStruct;
import com.ralvetix.items.weapon.MissilePartsSpace;
import com.ralvetix.packet.layout.PacketFamilySpaceControl;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;

/** Set-up shared by the rocketry tests. */
final class Rocketry {
    static final EntityType<ServerPlayer> PLAYER = EntityType.Builder.<ServerPlayer>of((t, l) -> null, MobCategory.MISC).sized(0.6F, 1.8F)
            .build(ResourceKey.create(Registries.ENTITY_TYPE, Identifier.withDefaultNamespace("player")));

    /** A capsule on a stack of hydrazine fuselages over one hydrogen thruster: five reach the Mun. */
    static RocketStruct rocket(int fuselages) {
        RocketStruct r = new RocketStruct(new ItemStack(MissilePartsSpace.RP_CAPSULE_20.get()));
        r.addStage(fuselages(fuselages), ItemStack.EMPTY, new ItemStack(MissilePartsSpace.MP_THRUSTER_20_HYDROGEN.get()));
        return r;
    }

    static ItemStack fuselages(int count) {
        return new ItemStack(MissilePartsSpace.RP_FUSELAGE_20_12_HYDRAZINE.get(), count);
    }

    static ServerPlayer player(ServerLevel level) {
        return new ServerPlayer(PLAYER, level);
    }

    /** Opens the machine's menu for the player and hands it the control packet that menu's screen would send. */
    static void control(ServerPlayer player, MenuProvider machine, java.util.function.IntFunction<EncodedPayload> packet) {
        PacketFamilySpaceControl.receive(packet.apply(player.openMenu(machine).getAsInt()).buffer(), new PayloadHandlerContext(player));
    }

    @SuppressWarnings("unchecked")
    static <T> T place(ServerLevel level, BlockPos pos, Block block) {
        level.setBlock(pos, block.defaultBlockState(), 3);
        return (T) level.getBlockEntity(pos);
    }
}
