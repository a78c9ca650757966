// Stand-in for Minecraft (teleport transitions), written for this project; not that program's code.
package net.minecraft.world.level.portal;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;
public record TeleportTransition(ServerLevel newLevel, Vec3 position, Vec3 deltaMovement, float yRot, float xRot, PostTeleportTransition postTeleportTransition) {
    public interface PostTeleportTransition { void onTransition(Entity entity); }
    public static final PostTeleportTransition DO_NOTHING = e -> {};
}
