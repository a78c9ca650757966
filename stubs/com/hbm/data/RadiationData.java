// Stand-in for the HBM Nuclear Tech base mod (radiation data parameters), written for this project; not that program's code.
package com.hbm.data;
import com.hbm.data.DataGroups.Group;
import com.hbm.data.DataGroups.Param;
import java.util.ArrayList;
import net.minecraft.resources.Identifier;
public final class RadiationData {
    public static final DataGroups.Group GROUP = DataGroups.group(new ArrayList<>(), Identifier.fromNamespaceAndPath("hbm", "radiation"));
    public static final DataGroups.Param<Boolean> NEUTRON_ACTIVATION = GROUP.bool("neutron_activation", true);
}
