// Stand-in for the HBM Nuclear Tech base mod (bedrock ores), written for this project; not that program's code.
package com.hbm.items.special;
import com.hbm.inventory.material.Material;
import com.hbm.items.ModDataComponents;
import com.hbm.items.ModItems;
import com.hbm.util.Hook;
import java.util.function.Consumer;
import java.util.function.Function;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.component.TooltipDisplay;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import org.jspecify.annotations.Nullable;
import net.minecraft.world.item.Item;
public class BedrockOreNewItem extends Item {
    public BedrockOreNewItem(Item.Properties props) { super(props); }
    /** An ore goes by its kind's type name and suffix, and shows its kind's lines for its grade. */
    @Override public Component getName(ItemStack stack) { Ore ore = stack.get(ModDataComponents.BEDROCK_ORE.get()); return ore == null ? super.getName(stack) : ore.kind().typeName().copy().append(ore.kind().nameSuffix()); }
    @Override public void appendHoverText(ItemStack stack, TooltipContext context, TooltipDisplay display, Consumer<Component> adder, TooltipFlag flag) { Ore ore = stack.get(ModDataComponents.BEDROCK_ORE.get()); if (ore != null) ore.kind().appendHoverText(ore.grade(), adder); }
    /**
     * Only the base grade exists in this stub, while the base mod has many more bedrock ore grades
     * that its processing steps produce.
     */
    public enum BedrockOreGrade { BASE }
    public record Ore(BedrockOreGrade grade, BedrockOreKind kind) {}
    public static final Hook<Function<Level, @Nullable BedrockOreKind>> LEVEL_KIND = new Hook<>();
    public static ItemStack make(BedrockOreGrade grade, BedrockOreKind kind) {
        ItemStack stack = new ItemStack(ModItems.BEDROCK_ORE.get());
        stack.set(ModDataComponents.BEDROCK_ORE.get(), new Ore(grade, kind));
        return stack;
    }
    public static class BedrockOreOutput {
        public final Material mat;
        public final int amount;
        public BedrockOreOutput(Material mat, int amount) { this.mat = mat; this.amount = amount; }
    }
    public enum BedrockOreType implements BedrockOreKind {
        LIGHT_METAL("light"), HEAVY_METAL("heavy"), RARE_EARTH("rare"), ACTINIDE("actinide"), NON_METAL("nonmetal"), CRYSTALLINE("crystal");
        public static final BedrockOreType[] VALUES = values();
        public final String suffix;
        BedrockOreType(String suffix) { this.suffix = suffix; }
        public String suffix() { return suffix; }
    }
}
