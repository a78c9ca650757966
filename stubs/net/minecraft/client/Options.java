// Stand-in for Minecraft client (Options), written for this project; not that program's code.
package net.minecraft.client;
import net.minecraft.server.level.ParticleStatus;
/**
 * Only particles, of Minecraft's many options.
 */
public class Options {
    private final OptionInstance<ParticleStatus> particles = new OptionInstance<>(ParticleStatus.ALL);
    public OptionInstance<ParticleStatus> particles() { return particles; }
}
