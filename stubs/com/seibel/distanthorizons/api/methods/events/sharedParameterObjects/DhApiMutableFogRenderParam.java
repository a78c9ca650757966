// Stand-in for Distant Horizons API (LOD renderer), written for this project; not that program's code.
package com.seibel.distanthorizons.api.methods.events.sharedParameterObjects;
import com.seibel.distanthorizons.api.enums.rendering.EDhApiFogFalloff;
import com.seibel.distanthorizons.api.enums.rendering.EDhApiHeightFogMixMode;
import java.awt.Color;
public class DhApiMutableFogRenderParam {
    public Color fogColor;
    public EDhApiHeightFogMixMode heightFogMixingMode;
    public EDhApiFogFalloff farFogFalloff;
    public float farFogStartPercent, farFogEndPercent, farFogMinThickness, farFogMaxThickness, farFogDensity;
    public void setFogColor(Color v) { fogColor = v; }
    public void setHeightFogMixingMode(EDhApiHeightFogMixMode v) { heightFogMixingMode = v; }
    public void setFarFogFalloff(EDhApiFogFalloff v) { farFogFalloff = v; }
    public void setFarFogStartPercent(float v) { farFogStartPercent = v; }
    public void setFarFogEndPercent(float v) { farFogEndPercent = v; }
    public void setFarFogMinThickness(float v) { farFogMinThickness = v; }
    public void setFarFogMaxThickness(float v) { farFogMaxThickness = v; }
    public void setFarFogDensity(float v) { farFogDensity = v; }
}
