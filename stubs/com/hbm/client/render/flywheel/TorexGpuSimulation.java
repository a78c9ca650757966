// Stand-in for the HBM Nuclear Tech base mod (Flywheel visuals), written for this project; not that program's code.
package com.hbm.client.render.flywheel;
import com.hbm.entity.effect.NukeTorexEntity;
import java.util.ArrayList;
import java.util.List;
import java.util.function.IntFunction;
import java.util.function.Predicate;
import java.util.function.ToIntFunction;
import net.minecraft.resources.Identifier;
public final class TorexGpuSimulation {
    public record Recipe(Identifier initialize, Identifier tick, Identifier frame, Identifier effects, ToIntFunction<NukeTorexEntity.TorexType> encodeKind,
            IntFunction<NukeTorexEntity.TorexType> decodeKind, List<String> defines, boolean effectsOnGpu) {}
    public record Entry(Predicate<NukeTorexEntity> applies, Recipe recipe) {}
    public static final List<Entry> RECIPES = new ArrayList<>();
    public static void registerRecipe(Predicate<NukeTorexEntity> applies, Recipe recipe) { RECIPES.add(new Entry(applies, recipe)); }
    public static int encodeBaseKind(NukeTorexEntity.TorexType type) { return NukeTorexEntity.TorexType.TYPES.indexOf(type); }
    public static NukeTorexEntity.TorexType decodeBaseKind(int kind) { return kind >= 0 && kind < NukeTorexEntity.TorexType.TYPES.size() ? NukeTorexEntity.TorexType.TYPES.get(kind) : null; }
}
