// Stand-in for Minecraft (consumable presets), written for this project; not that program's code.
package net.minecraft.world.item.component;
public final class Consumables {
    public static final Consumable DEFAULT_DRINK = defaultDrink().build();
    public static Consumable.Builder defaultFood() { return Consumable.builder(); }
    public static Consumable.Builder defaultDrink() { return Consumable.builder().hasConsumeParticles(false); }
}
