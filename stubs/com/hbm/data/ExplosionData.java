// Stand-in for the HBM Nuclear Tech base mod (explosion data parameters), written for this project; not that program's code.
package com.hbm.data;
import com.hbm.data.DataGroups.Group;
import com.hbm.data.DataGroups.Param;
import java.util.ArrayList;
import net.minecraft.resources.Identifier;
public final class ExplosionData {
    public static final DataGroups.Group GROUP = DataGroups.group(new ArrayList<>(), Identifier.fromNamespaceAndPath("hbm", "explosion"));
    public static final DataGroups.Param<Integer> MISSILE_RADIUS = GROUP.integer("missile_radius", 100);
}
