// Stand-in for the HBM Nuclear Tech base mod (FEL wavelengths), written for this project; not that program's code.
package com.hbm.items.machine;
import com.hbm.lib.Roster;
import net.minecraft.ChatFormatting;
public class EnumWavelengths {
    public static final EnumWavelengths UV = new EnumWavelengths("UV", "wavelengths.name.uv", "wavelengths.waveRange.uv", 0x0A1FC4, 0x00EFFF, ChatFormatting.AQUA);
    public static final Roster<EnumWavelengths> REGISTRY = new Roster<>(UV);
    public final String name, nameKey, rangeKey;
    public final int renderedBeamColor, guiColor;
    public final ChatFormatting textColor;
    public EnumWavelengths(String name, String nameKey, String rangeKey, int renderedBeamColor, int guiColor, ChatFormatting textColor) {
        this.name = name; this.nameKey = nameKey; this.rangeKey = rangeKey; this.renderedBeamColor = renderedBeamColor; this.guiColor = guiColor; this.textColor = textColor;
    }
}
