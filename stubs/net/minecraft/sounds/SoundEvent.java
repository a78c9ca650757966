// Stand-in for Minecraft (sounds), written for this project; not that program's code.
package net.minecraft.sounds;
import net.minecraft.resources.Identifier;
public record SoundEvent(Identifier location) {
    public static SoundEvent createVariableRangeEvent(Identifier location) { return new SoundEvent(location); }
}
