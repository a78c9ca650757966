// Stand-in for Minecraft (block sounds), written for this project; not that program's code.
package net.minecraft.world.level.block;
import net.minecraft.resources.Identifier;
import net.minecraft.sounds.SoundEvent;
public class SoundType {
    /**
     * EMPTY gets five sound ids of the form block.intentionally_empty.<kind>, whereas Minecraft
     * fills every slot of EMPTY with the single intentionally_empty event.
     */
    public static final SoundType EMPTY = of("intentionally_empty"), STONE = of("stone"), GRASS = of("grass"), GRAVEL = of("gravel"), WOOD = of("wood"), SNOW = of("snow"), SAND = of("sand"), METAL = of("metal"), GLASS = of("glass");
    private static SoundType of(String name) { return new SoundType(1.0F, 1.0F, sound(name, "break"), sound(name, "step"), sound(name, "place"), sound(name, "hit"), sound(name, "fall")); }
    private static SoundEvent sound(String name, String kind) { return SoundEvent.createVariableRangeEvent(Identifier.withDefaultNamespace("block." + name + "." + kind)); }
    public final float volume, pitch;
    private final SoundEvent breakSound, stepSound, placeSound, hitSound, fallSound;
    public SoundType(float volume, float pitch, SoundEvent breakSound, SoundEvent stepSound, SoundEvent placeSound, SoundEvent hitSound, SoundEvent fallSound) { this.volume = volume; this.pitch = pitch; this.breakSound = breakSound; this.stepSound = stepSound; this.placeSound = placeSound; this.hitSound = hitSound; this.fallSound = fallSound; }
    /**
     * The step sound is the only sound this stub exposes; Minecraft also has getters for the
     * break, place, hit and fall sounds.
     */
    public SoundEvent getStepSound() { return stepSound; }
}
