// Stand-in for the HBM Nuclear Tech base mod (FEL wavelengths), written for this project; not that program's code.
package com.hbm.items.machine;
import com.hbm.lib.Roster;
public class EnumWavelengths {
    public static final EnumWavelengths NULL = new EnumWavelengths("NULL", "", "", 0x010101, 0x010101, 0);
    public static final EnumWavelengths IR = new EnumWavelengths("IR", "wavelengths.name.ir", "wavelengths.waveRange.ir", 0xBB1010, 0xCC4040, 0);
    public static final EnumWavelengths VISIBLE = new EnumWavelengths("VISIBLE", "wavelengths.name.visible", "wavelengths.waveRange.visible", 0, 0, 0);
    public static final EnumWavelengths UV = new EnumWavelengths("UV", "wavelengths.name.uv", "wavelengths.waveRange.uv", 0x0A1FC4, 0x00EFFF, 0);
    public static final Roster<EnumWavelengths> REGISTRY = new Roster<>(NULL, IR, VISIBLE, UV);
    public final String name, nameKey, rangeKey;
    public final int renderedBeamColor, guiColor, textColor;
    public EnumWavelengths(String name, String nameKey, String rangeKey, int renderedBeamColor, int guiColor, int textColor) {
        this.name = name; this.nameKey = nameKey; this.rangeKey = rangeKey; this.renderedBeamColor = renderedBeamColor; this.guiColor = guiColor; this.textColor = textColor;
    }
}
