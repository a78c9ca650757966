// Stand-in for the HBM Nuclear Tech base mod (missile parts), written for this project; not that program's code.
package com.hbm.items.weapon;
import com.hbm.client.ClientEffects;
import com.hbm.util.Hook;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.function.BiConsumer;
import java.util.function.Consumer;
import java.util.function.Supplier;
import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.component.TooltipDisplay;
import org.jspecify.annotations.Nullable;
public class CustomMissilePartItem extends Item {
    public static final Hook<BiConsumer<CustomMissilePartItem, Consumer<Component>>> DESCRIBE = new Hook<>();
    public static final Hook<Set<Identifier>> VERTEX_NORMAL_MESHES = new Hook<>();
    public PartType type;
    public PartSize top = PartSize.NONE, bottom = PartSize.NONE;
    public Rarity rarity;
    public Object[] attributes = new Object[0];
    public String title, author, witty;
    public int health = 10;
    public float height, guiHeight;
    public Identifier mesh, skin;
    public CustomMissilePartItem(Item.Properties props) { super(props); }
    @Override public void appendHoverText(ItemStack stack, TooltipContext context, TooltipDisplay display, Consumer<Component> adder, TooltipFlag flag) { DESCRIBE.installed().values().forEach(d -> d.accept(this, adder)); }
    public static Component stat(String key, Component value) { return Component.translatable("item.hbm.missile.part." + key).append(": ").append(value); }
    public CustomMissilePartItem makeWarhead(WarheadType type, float strength, float mass, PartSize size) { this.type = PartType.WARHEAD; bottom = size; attributes = new Object[] { type, strength, mass }; return this; }
    public CustomMissilePartItem makeFuselage(FuelType fuel, float amount, PartSize top, PartSize bottom) { type = PartType.FUSELAGE; this.top = top; this.bottom = bottom; attributes = new Object[] { fuel, amount }; return this; }
    public CustomMissilePartItem makeStability(float inaccuracy, PartSize size) { type = PartType.FINS; top = size; attributes = new Object[] { inaccuracy }; return this; }
    public CustomMissilePartItem makeThruster(FuelType fuel, float consumption, float payload, PartSize size) { type = PartType.THRUSTER; top = size; attributes = new Object[] { fuel, consumption, payload }; return this; }
    public CustomMissilePartItem setHealth(int health) { this.health = health; return this; }
    public CustomMissilePartItem setAssembly(float height, float guiHeight, Identifier mesh, Identifier skin) { this.height = height; this.guiHeight = guiHeight; this.mesh = mesh; this.skin = skin; return this; }
    public String title() { return title; }
    public String author() { return author; }
    public String witty() { return witty; }
    public float inaccuracy() { return (Float) attributes[0]; }
    public WarheadType warheadType() { return (WarheadType) attributes[0]; }
    public float warheadStrength() { return (Float) attributes[1]; }
    public FuelType fuelType() { return (FuelType) attributes[0]; }
    public float fuelAmount() { return (Float) attributes[1]; }
    public float consumption() { return (Float) attributes[1]; }
    public enum PartType { CHIP, WARHEAD, FUSELAGE, FINS, THRUSTER }
    public static final class PartSize {
        public static final List<PartSize> VALUES = new ArrayList<>();
        public static final PartSize NONE = register("NONE", () -> Component.translatable("item.hbm.missile.part.size.none"));
        public static final PartSize SIZE_10 = register("SIZE_10", () -> Component.literal("1.0m")), SIZE_20 = register("SIZE_20", () -> Component.literal("2.0m")), SIZE_15 = register("SIZE_15", () -> Component.literal("1.5m"));
        public final String name;
        public final Supplier<Component> display;
        private PartSize(String name, Supplier<Component> display) { this.name = name; this.display = display; }
        public static PartSize register(String name, Supplier<Component> display) { PartSize s = new PartSize(name, display); VALUES.add(s); return s; }
        public Component getDisplay() { return display.get(); }
    }
    public static class WarheadType {
        public final String name;
        public final Supplier<Component> display;
        public static final WarheadType NUCLEAR = new WarheadType("NUCLEAR", () -> Component.translatable("item.hbm.missile.warhead.nuclear"));
        public WarheadType(String name, Supplier<Component> display) { this.name = name; this.display = display; }
        public Component getDisplay() { return display.get(); }
    }
    public static class FuelType {
        public static final FuelType KEROSENE = new FuelType("KEROSENE", "item.hbm.missile.fuel.kerosene", ChatFormatting.LIGHT_PURPLE, ClientEffects.Contrail.KEROSENE);
        public static final FuelType SOLID = new FuelType("SOLID", "item.hbm.missile.fuel.solid", ChatFormatting.GOLD, ClientEffects.Contrail.SOLID);
        public static final FuelType HYDROGEN = new FuelType("HYDROGEN", "item.hbm.missile.fuel.hydrogen", ChatFormatting.DARK_AQUA, ClientEffects.Contrail.HYDROGEN);
        public static final FuelType XENON = new FuelType("XENON", "item.hbm.missile.fuel.xenon", ChatFormatting.DARK_PURPLE, null);
        public static final FuelType BALEFIRE = new FuelType("BALEFIRE", "item.hbm.missile.fuel.balefire", ChatFormatting.GREEN, ClientEffects.Contrail.BALEFIRE);
        public final String name, key;
        public final ChatFormatting color;
        public final ClientEffects.@Nullable Contrail contrail;
        public FuelType(String name, String key, ChatFormatting color, ClientEffects.@Nullable Contrail contrail) { this.name = name; this.key = key; this.color = color; this.contrail = contrail; }
        public Component getDisplay() { return Component.translatable(key).withStyle(color); }
        public String name() { return name; }
    }
    public enum Rarity {
        COMMON;
        public Component getDisplay() { return Component.translatable("item.hbm.missile.part.rarity." + name().toLowerCase(Locale.ROOT)); }
    }
}
