/*
 * Spawns a particle aura around one player chosen by UUID. playerTick picks a random point within
 * 3 blocks of a spot one block above the player's feet and hands it to emit once per particle
 * type. emit then thins the spawns by chance and by the client particle setting.
 */
package com.ralvetix.client;

import com.ralvetix.particle.SpaceParticles;

import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.server.level.ParticleStatus;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;

/**
 * Per-tick DUOEWE/DUODEC particle aura around one specific player, shown unless the
 * player is invisible or sneaking.
 */
public final class DuodecAura {

    private static final UUID DUODEC = UUID.fromString("85d54b8c-1862-4c86-b351-5ef1b998aa32");

    private DuodecAura() {
    }

    public static void playerTick(Player player) {
        if (!player.getUUID().equals(DUODEC)) return;
        if (player.isInvisible() || player.isShiftKeyDown()) return;

        RandomSource random = player.getRandom();
        // Rotating (radius, 0, 0) by zAngle in [0, π) and then yAngle in [0, 2π) aims the point in
        // a random direction. A uniform radius in [0, 3) makes points bunch toward the center.
        double radius = 3.0 * random.nextDouble();
        float zAngle = (float) (random.nextDouble() * Math.PI);
        float yAngle = (float) (random.nextDouble() * Math.PI * 2.0);

        Vec3 at = new Vec3(radius, 0.0, 0.0)
                .zRot(zAngle)
                .yRot(yAngle)
                .add(player.getX(), player.getY() + 1.0, player.getZ());

        Minecraft client = Minecraft.getInstance();
        emit(client, SpaceParticles.DUOEWE.get(), at, random);
        emit(client, SpaceParticles.DUODEC.get(), at, random);
    }

    private static void emit(Minecraft client, SimpleParticleType type, Vec3 at, RandomSource random) {
        // Each type spawns on 1 roll in 12, and under DECREASED a coin flip cuts that to 1 in 24.
        // Any other setting spawns nothing, and the two types roll independently.
        if (random.nextInt(12) != 0) return;
        ParticleStatus mode = client.options.particles().get();
        if (mode == ParticleStatus.ALL
                || (mode == ParticleStatus.DECREASED && random.nextBoolean())) {
            client.particleEngine.createParticle(type, at.x, at.y, at.z, 0.0, 0.0, 0.0);
        }
    }
}
