// Stand-in for the HBM Nuclear Tech base mod (hazards), written for this project; not that program's code.
package com.hbm.hazard;
import com.hbm.hazard.type.HazardKind;
import com.hbm.util.ContaminationUtil;
import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.resources.Identifier;
public final class HazardRegistry {
    public static final Map<Identifier, HazardKind> TYPES = new LinkedHashMap<>();
    public static final HazardKind RADIATION = registerType(Identifier.fromNamespaceAndPath("hbm", "radiation"),
            (holder, level, stack) -> ContaminationUtil.contaminate(holder, ContaminationUtil.HazardType.RADIATION, ContaminationUtil.ContaminationType.CREATIVE, level * stack.getCount() / 20.0));
    public static final HazardKind HOT = registerType(Identifier.fromNamespaceAndPath("hbm", "hot"),
            (holder, level, stack) -> { if (level > 0) holder.setRemainingFireTicks((int) Math.ceil(level) * 20); });
    public static HazardKind registerType(Identifier id, HazardKind kind) { TYPES.put(id, kind); return kind; }
}
