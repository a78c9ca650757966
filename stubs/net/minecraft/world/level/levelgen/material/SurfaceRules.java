// Stand-in for Minecraft (the game's own surface rules and conditions), written for this project; not that program's code.
package net.minecraft.world.level.levelgen.material;
import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import java.util.List;
import java.util.Map;
import net.minecraft.core.HolderSet;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.PositionalRandomFactory;
import net.minecraft.world.level.levelgen.VerticalAnchor;
import net.minecraft.world.level.levelgen.material.condition.ConditionEvaluator;
import net.minecraft.world.level.levelgen.material.condition.MaterialCondition;
import net.minecraft.world.level.levelgen.material.rule.MaterialRule;
import net.minecraft.world.level.levelgen.material.rule.RuleEvaluator;
/**
 * Registers far fewer rule and condition types than Minecraft.
 */
public final class SurfaceRules {
    private SurfaceRules() {}
    /** sequence: the first rule that gives a block; condition: its rule where its condition holds; block: that block. */
    public static final Map<String, MapCodec<? extends MaterialRule>> RULES = Map.of(
        "minecraft:sequence", MaterialRule.CODEC.listOf().fieldOf("sequence").xmap(Sequence::new, Sequence::rules),
        "minecraft:condition", MapCodec.of((v, m) -> {}, m -> new Conditional(MaterialCondition.CODEC.decode(m.get("if_true")), MaterialRule.CODEC.decode(m.get("then_run")))),
        "minecraft:block", BlockState.CODEC.fieldOf("result_state").xmap(Block::new, Block::state));
    /** biome: the block's biome is listed; stone_depth: at most offset blocks of stone above the floor block; vertical_gradient: see VerticalGradient. */
    public static final Map<String, MapCodec<? extends MaterialCondition>> CONDITIONS = Map.of(
        "minecraft:biome", Biome.LIST_CODEC.fieldOf("biome_is").xmap(BiomeIs::new, BiomeIs::biomes),
        "minecraft:stone_depth", Codec.INT.fieldOf("offset").xmap(StoneDepth::new, StoneDepth::offset),
        "minecraft:vertical_gradient", MapCodec.of((v, m) -> {}, m -> new VerticalGradient(Identifier.CODEC.decode(m.get("random_name")), VerticalAnchor.CODEC.decode(m.get("true_at_and_below")), VerticalAnchor.CODEC.decode(m.get("false_at_and_above")))));
    record Sequence(List<MaterialRule> rules) implements MaterialRule {
        public MapCodec<? extends MaterialRule> codec() { return RULES.get("minecraft:sequence"); }
        public RuleEvaluator compile(MaterialRuleContext context) {
            List<RuleEvaluator> all = rules.stream().map(r -> r.compile(context)).toList();
            return (x, y, z) -> { for (RuleEvaluator r : all) { BlockState s = r.tryApply(x, y, z); if (s != null) return s; } return null; };
        }
    }
    record Conditional(MaterialCondition condition, MaterialRule rule) implements MaterialRule {
        public MapCodec<? extends MaterialRule> codec() { return RULES.get("minecraft:condition"); }
        public RuleEvaluator compile(MaterialRuleContext context) { ConditionEvaluator c = condition.compile(context); RuleEvaluator r = rule.compile(context); return (x, y, z) -> c.test() ? r.tryApply(x, y, z) : null; }
    }
    record Block(BlockState state) implements MaterialRule {
        public MapCodec<? extends MaterialRule> codec() { return RULES.get("minecraft:block"); }
        public RuleEvaluator compile(MaterialRuleContext context) { return (x, y, z) -> state; }
    }
    record BiomeIs(HolderSet<Biome> biomes) implements MaterialCondition {
        public MapCodec<? extends MaterialCondition> codec() { return CONDITIONS.get("minecraft:biome"); }
        public ConditionEvaluator compile(MaterialRuleContext context) { return () -> biomes.contains(context.biome()); }
    }
    record StoneDepth(int offset) implements MaterialCondition {
        public MapCodec<? extends MaterialCondition> codec() { return CONDITIONS.get("minecraft:stone_depth"); }
        /**
         * Reads only offset; Minecraft also adds surface depth and a secondary depth range when
         * configured, and checks the stone below for ceilings.
         */
        public ConditionEvaluator compile(MaterialRuleContext context) { return () -> context.stoneDepthAbove() <= 1 + offset; }
    }
    /** True at and below one height, false at and above another, between them by odds falling linearly, rolled per position from the seed and the name. */
    record VerticalGradient(Identifier randomName, VerticalAnchor trueAtAndBelow, VerticalAnchor falseAtAndAbove) implements MaterialCondition {
        public MapCodec<? extends MaterialCondition> codec() { return CONDITIONS.get("minecraft:vertical_gradient"); }
        public ConditionEvaluator compile(MaterialRuleContext context) {
            int below = trueAtAndBelow.resolveY(context.generationContext()), above = falseAtAndAbove.resolveY(context.generationContext());
            PositionalRandomFactory random = context.getOrCreateRandomFactory(randomName);
            return () -> { int y = context.blockY(); return y <= below || y < above && random.at(context.blockX(), y, context.blockZ()).nextFloat() < (above - y) / (double) (above - below); };
        }
    }
}
