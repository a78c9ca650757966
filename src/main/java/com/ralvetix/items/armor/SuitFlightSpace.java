package com.ralvetix.items.armor;

import com.hbm.api.environment.Environment;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Input;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;

/**
 * Suit-flight (DNS) glide helpers for the Spaceship module's armor modules.
 *
 * <p>{@link #dnsShowsThrust}/{@link #shows} read only vanilla
 * {@link ServerPlayer}/{@link Player}/{@link Input} state plus
 * {@link Environment#gravity}.
 */
public final class SuitFlightSpace {

    private SuitFlightSpace() {}

    /**
     * One tick of directional (DNS) flight in a player's armor.
     *
     * @param flight  whether the flight backpack is active
     * @param forward the forward input
     * @param strafe  the sideways input
     * @param gravity ambient gravity ({@link Environment#gravity})
     */
    public static Vec3 dnsGlide(Player player, Vec3 motion, boolean flight, float forward,
            float strafe, float gravity) {
        double dx = motion.x;
        double dy = motion.y;
        double dz = motion.z;

        if (!player.isShiftKeyDown() && !player.onGround()) {
            if (flight) {
                // Fall damage is not built up while gliding.
                player.fallDistance = 0;
                // Steers vertical speed toward hovering. A fall faster than 1 regains 0.4 per
                // tick, a fall between -1 and -0.1 regains 0.2, and a rise above 0.1 loses 0.2.
                // Small downward drift snaps to 0, while small upward drift is kept. Examples:
                // -1.5 becomes -1.1, -0.5 becomes -0.3, 0.5 becomes 0.3, and -0.05 becomes 0.
                dy = dy < -1 ? dy + 0.4 :
                        dy < -0.1 ? dy + 0.2 :
                                dy > 0.1 ? dy - 0.2 :
                                        dy < 0 ? 0 :
                                                dy;
                if (forward != 0 || strafe != 0) {
                    // This compounds: about 5% more horizontal speed each tick while any direction
                    // is held.
                    dx *= 1.05;
                    dz *= 1.05;
                }
                if (forward != 0 && player.isSprinting()) {
                    Vec3 dir = player.getLookAngle();
                    // Sprinting forward adds a quarter of the horizontal look direction. For
                    // example, with full forward input looking along +x, dx grows by 0.25.
                    dx += dir.x * 0.25 * forward;
                    dz += dir.z * 0.25 * forward;
                }
            }
        }

        // This sits outside the flight branch, so sneaking mid-air sinks 0.1 per tick under
        // gravity even without flight. In zero gravity it only sinks with flight.
        if (player.isShiftKeyDown() && !player.onGround() && (gravity > 0 || flight)) {
            dy -= 0.1;
        }

        return new Vec3(dx, dy, dz);
    }

    /**
     * Whether the server should show suit-flight (DNS) thrust this frame,
     * derived from the player's last client input and server-side state.
     *
     * @param flight whether the flight backpack is active
     */
    public static boolean dnsShowsThrust(ServerPlayer player, boolean flight) {
        Input input = player.getLastClientInput();
        return shows(player.isShiftKeyDown(), player.onGround(), flight,
                input.forward() || input.backward() || input.left() || input.right(),
                player.isSprinting(), Environment.gravity(player));
    }

    /**
     * Whether suit-flight thrust should be shown. Only mid-air with the
     * backpack active; while sneaking, only in zero gravity.
     */
    public static boolean shows(boolean sneaking, boolean onGround, boolean flight,
                                boolean anyDirectionPressed, boolean sprinting, float gravity) {
        if (onGround || !flight) {
            return false;
        }
        if (sneaking) {
            // Under gravity, sneaking just sinks (see dnsGlide), so no thrust is shown.
            return gravity == 0;
        }
        if (anyDirectionPressed) {
            return true;
        }
        // With no direction held, hovering in zero gravity shows nothing unless sprinting.
        return gravity > 0 || sprinting;
    }
}
