// Stand-in for the HBM Nuclear Tech base mod (hazards), written for this project; not that program's code.
package com.hbm.hazard;
import java.util.ArrayList;
import java.util.List;
public class HazardData {
    public final List<HazardEntry> entries = new ArrayList<>();
    public HazardData addEntry(HazardEntry entry) { entries.add(entry); return this; }
}
