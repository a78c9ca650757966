// Stand-in for the HBM Nuclear Tech base mod (world data parameters), written for this project; not that program's code.
package com.hbm.data;
import com.hbm.data.DataGroups.Group;
import com.hbm.data.DataGroups.Param;
import java.util.ArrayList;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.levelgen.placement.PlacedFeature;
public final class WorldData {
    public static final DataGroups.Group GROUP = DataGroups.group(new ArrayList<>(), Identifier.fromNamespaceAndPath("hbm", "world"));
    public static final DataGroups.Param<Double> LOOT_AMOUNT_FACTOR = GROUP.real("loot_amount_factor", 1.0);
    public static final ResourceKey<PlacedFeature> OVERWORLD_ORES = ResourceKey.create(Registries.PLACED_FEATURE, Identifier.fromNamespaceAndPath("hbm", "overworld_ores"));
}
