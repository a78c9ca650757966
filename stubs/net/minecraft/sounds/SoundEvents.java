// Stand-in for Minecraft (sounds), written for this project; not that program's code.
package net.minecraft.sounds;
import net.minecraft.resources.Identifier;
public final class SoundEvents {
    public static final SoundEvent BLAZE_HURT = of("entity.blaze.hurt");
    public static final SoundEvent FIRE_EXTINGUISH = of("block.fire.extinguish");
    public static final SoundEvent GENERIC_EXPLODE = of("entity.generic.explode");
    public static final SoundEvent HOE_TILL = of("item.hoe.till");
    public static final SoundEvent STONE_BREAK = of("block.stone.break");
    public static final SoundEvent STONE_FALL = of("block.stone.fall");
    public static final SoundEvent STONE_HIT = of("block.stone.hit");
    public static final SoundEvent STONE_PLACE = of("block.stone.place");
    public static final SoundEvent STONE_STEP = of("block.stone.step");
    public static final SoundEvent LIGHTNING_BOLT_THUNDER = of("entity.lightning_bolt.thunder");
    public static final SoundEvent WOOL_PLACE = of("block.wool.place");
    public static final SoundEvent ZOMBIE_BREAK_WOODEN_DOOR = of("entity.zombie.break_wooden_door");
    /**
     * Creates the event without registering it in any sound registry, whereas Minecraft's
     * SoundEvents registers each event it declares.
     */
    private static SoundEvent of(String name) { return SoundEvent.createVariableRangeEvent(Identifier.withDefaultNamespace(name)); }
}
