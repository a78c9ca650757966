/*
 * Feeds hand-altered packet bodies to the control and sync decoders and checks that each is
 * refused with a DecoderException carrying a specific message, covering padding bits, bad
 * container ids, unknown variants, length and text-length errors and trailing bytes. It also
 * checks that two encoders throw IllegalArgumentException for arguments they refuse.
 */
package com.ralvetix.rocketry;

import static org.junit.jupiter.api.Assertions.*;

import com.hbm.packet.PayloadHandlerContext;
import com.hbm.packet.threading.EncodedPayload;
import com.ralvetix.TestHost;
import com.ralvetix.dim.CelestialBody;
import com.ralvetix.dim.orbit.OrbitalStation;
import com.ralvetix.packet.layout.*;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.ByteBufUtil;
import io.netty.buffer.Unpooled;
import io.netty.handler.codec.DecoderException;

import java.util.Arrays;
import java.util.function.Consumer;

import net.minecraft.world.level.Level;

import org.junit.jupiter.api.Test;

class PacketsTest {
    private static byte[] bytes(EncodedPayload payload) {
        return ByteBufUtil.getBytes(payload.buffer());
    }

    /**
     * Wraps the bytes and passes them to a packet family's receive, asserting both the exception
     * type and its exact message.
     */
    private static void rejects(String message, Consumer<ByteBuf> family, byte[] body) {
        DecoderException e = assertThrows(DecoderException.class, () -> family.accept(Unpooled.wrappedBuffer(body)));
        assertEquals(message, e.getMessage());
    }

    @Test
    void malformedBodiesAreRejected() {
        // The host is started first so the decoders can run outside a live server; the context has
        // no sender.
        TestHost.start();
        PayloadHandlerContext nobody = new PayloadHandlerContext(null);
        Consumer<ByteBuf> control = buf -> PacketFamilySpaceControl.receive(buf, nobody);
        Consumer<ByteBuf> sync = buf -> PacketFamilySpaceSync.receive(buf, nobody);

        byte[] launch = bytes(SpaceLaunchPadRocketLaunch.encode(100));
        // Setting bit 0x10 of the second byte marks a padding bit in the launch packet, which must
        // stay zero.
        launch[1] |= 0x10;
        rejects("Nonzero packet padding", control, launch);
        // gravity's flag takes bit 12, so its padding starts at 13
        byte[] gravity = bytes(SpaceOrbitalStationGravity.encode(1, true));
        // The untouched gravity packet decodes without error, so only the padding bit set next
        // causes the rejection.
        PacketFamilySpaceControl.receive(Unpooled.wrappedBuffer(gravity), nobody);
        gravity[1] |= 0x20;
        rejects("Nonzero packet padding", control, gravity);
        // Byte 0 holds the variant in its low five bits with containerId 100's low three bits
        // above them, and byte 1 holds 100 >> 3, the rest; that id is refused.
        rejects("Invalid containerId", control, new byte[] {(byte) (SpaceRocketAssemblyConstruct.VARIANT | 100 << 5), 100 >> 3});
        // Variant 18 in the low five bits is not a known control packet.
        rejects("Unknown packet variant", control, new byte[] {18, 0});

        byte[] name = bytes(SpaceOrbitalStationName.encode(1, "Alpha"));
        // Cut to two bytes the body is too short; one byte short it ends inside the text; one byte
        // extra it has a trailing tail.
        rejects("Invalid packet length", control, Arrays.copyOf(name, 2));
        rejects("Invalid text length", control, Arrays.copyOf(name, name.length - 1));
        rejects("Unexpected packet tail", control, Arrays.copyOf(name, name.length + 1));
        byte[] link = bytes(SpaceTransporterLink.encode(1, Level.OVERWORLD.identifier(), -1, 300, -7));
        // Fourteen bytes is too short for a link packet, which carries a dimension name and three
        // coordinates.
        rejects("Invalid packet length", control, Arrays.copyOf(link, 14));
        rejects("Unexpected packet tail", control, Arrays.copyOf(link, link.length + 1));

        byte[] transfer = bytes(SpaceRocketTransfer.encode(new OrbitalStation(CelestialBody.getBody(Level.OVERWORLD))));
        rejects("Unexpected packet tail", sync, Arrays.copyOf(transfer, transfer.length + 1));
        // Bit 0x08 of the first byte is padding in the sync transfer packet.
        transfer[0] |= 0x08;
        rejects("Nonzero packet padding", sync, transfer);

        // The encoders check their arguments themselves: 0 for a station launch and container id
        // 101 for a name are refused.
        assertThrows(IllegalArgumentException.class, () -> SpaceOrbitalStationLaunch.encode(0));
        assertThrows(IllegalArgumentException.class, () -> SpaceTransporterName.encode(101, ""));
    }
}
