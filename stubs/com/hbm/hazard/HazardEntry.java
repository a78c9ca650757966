// Stand-in for the HBM Nuclear Tech base mod (hazards), written for this project; not that program's code.
package com.hbm.hazard;
import com.hbm.hazard.modifier.HazardModifier;
import com.hbm.hazard.type.HazardKind;
import java.util.ArrayList;
import java.util.List;
public class HazardEntry {
    public final HazardKind type;
    public final double baseLevel;
    public final List<HazardModifier> mods = new ArrayList<>();
    public HazardEntry(HazardKind type, double level) { this.type = type; this.baseLevel = level; }
    public HazardEntry addMod(HazardModifier mod) { mods.add(mod); return this; }
}
