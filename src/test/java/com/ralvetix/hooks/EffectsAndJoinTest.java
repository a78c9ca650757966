/*
 * Sends the space effects packets through the packet wire into the client's particle engine, and
 * checks where a martian server puts players who join. The first test encodes a red-dust burst and
 * a spinlaunch, delivers them to a range and to one player, and counts what arrives through a dust
 * provider registered on the engine. It then feeds short, long and tiny copies of an encoded burst
 * to show the decoder accepts only the exact length. The second test joins a player on a martian
 * server, warps him back, and joins him again, including after a respawn.
 */
package com.ralvetix.hooks;

import static org.junit.jupiter.api.Assertions.*;

import com.hbm.handler.threading.TargetPoint;
import com.hbm.packet.PacketWire;
import com.hbm.packet.threading.EncodedPayload;
import com.hbm.particle.RocketFlameParticle;
import com.ralvetix.TestHost;
import com.ralvetix.dim.*;
import com.ralvetix.packet.layout.*;

import io.netty.buffer.ByteBufUtil;
import io.netty.buffer.Unpooled;
import io.netty.handler.codec.DecoderException;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The clientbound effects family, and players joining a martian world. */
class EffectsAndJoinTest {
    @Test
    void effectPacketsReachTheClientsOfThePlayersInRangeWhole() {
        ServerLevel level = TestHost.server().overworld();
        ServerPlayer near = Hooks.player(level, 0, 64, 0);
        level.getServer().getPlayerList().placeNewPlayer(near);
        Hooks.player(level, 500, 64, 0);
        Minecraft mc = Minecraft.getInstance();
        List<double[]> dust = new ArrayList<>();
        // The provider records each dust particle's coordinates and returns null, so no dust
        // particle enters the engine's own list and the later count holds only what the spinlaunch
        // spawns.
        mc.particleEngine.register(ParticleTypes.DUST, (o, l, x, y, z, xd, yd, zd, r) -> { dust.add(new double[] {x, y, z}); return null; });
        // Coordinates near both ends of the double range show they survive encoding exactly. A
        // radius of 100 around the origin covers the player at the origin but not the one at x
        // 500, and the burst yields two dust particles.
        PacketWire.sendToAllAround(SpaceRedDustBurst.encode(-1.5E-300, 1E300, -7.25, 2, 0.2), new TargetPoint(level, 0, 64, 0, 100));
        // Index 1 is the second of the two recorded particles, and it carries the burst's
        // coordinates exactly.
        assertArrayEquals(new double[] {-1.5E-300, 1E300, -7.25}, dust.get(1));
        assertEquals(2, dust.size());

        PacketWire.sendTo(SpaceSpinlaunch.encode(10, 64, -3.5, 3, -2.5F, 1, 2, 3, 7), near);
        // Three particles arrive. The first is a rocket flame whose scale is the packet's negative
        // -2.5F, passed through unchanged.
        assertEquals(3, mc.particleEngine.particles.size());
        assertEquals(-2.5F, ((RocketFlameParticle) mc.particleEngine.particles.get(0)).scale);

        // A valid burst with a count of 1 is turned into bytes. The copies of 35 and 37 bytes fall
        // either side of its length, so both a short and a long payload fail with the same
        // message, and so does a four-byte buffer.
        byte[] burst = ByteBufUtil.getBytes(SpaceRedDustBurst.encode(0, 0, 0, 1, 0).buffer());
        for (byte[] bad : List.of(Arrays.copyOf(burst, 35), Arrays.copyOf(burst, 37), new byte[] {1, 0, 0, 0}))
            assertEquals("Invalid packet length", assertThrows(DecoderException.class, () -> PacketWire.sendTo(new EncodedPayload(PacketFamilySpaceEffects.TYPE, Unpooled.wrappedBuffer(bad)), near)).getMessage());
        // A negative fourth argument is refused when the packet is encoded, before anything
        // reaches the wire.
        assertThrows(IllegalArgumentException.class, () -> SpaceSpinlaunch.encode(0, 0, 0, -1, 1, 0, 0, 0, 0));
    }

    @Test
    void aMartianWorldSendsEachNewPlayerToDunaOnce(@TempDir Path dir) throws Exception {
        MinecraftServer server = TestHost.martianServer(dir);
        ServerLevel mars = server.overworld();
        ServerPlayer first = Hooks.player(mars, 0, 64, 0);
        server.getPlayerList().placeNewPlayer(first);
        // On the martian server, a player's first join moves him to Duna.
        assertSame(server.getLevel(SpaceDimensions.DUNA), first.level());
        CelestialTeleporter.teleport(first, Level.OVERWORLD, 0, 64, 0, false);
        server.getPlayerList().placeNewPlayer(first);
        // After a warp to the overworld (Mars here), a second join leaves him where he is, so each
        // player is sent once.
        assertSame(mars, first.level());
        // the warp is remembered through death: respawned and joining again, the player stays
        ServerPlayer respawned = server.getPlayerList().respawn(first);
        server.getPlayerList().placeNewPlayer(respawned);
        assertSame(mars, respawned.level());

        ServerLevel world = TestHost.server().overworld();
        ServerPlayer second = Hooks.player(world, 0, 64, 0);
        world.getServer().getPlayerList().placeNewPlayer(second);
        // A plain server's overworld keeps a new player where he was made.
        assertSame(world, second.level());
    }
}
