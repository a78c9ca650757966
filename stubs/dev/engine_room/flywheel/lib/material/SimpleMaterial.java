// Stand-in for Flywheel (instanced rendering API), written for this project; not that program's code.
package dev.engine_room.flywheel.lib.material;
import dev.engine_room.flywheel.api.material.CardinalLightingMode;
import dev.engine_room.flywheel.api.material.DepthTest;
import dev.engine_room.flywheel.api.material.FogShader;
import dev.engine_room.flywheel.api.material.Material;
import dev.engine_room.flywheel.api.material.Transparency;
import dev.engine_room.flywheel.api.material.WriteMask;
import net.minecraft.resources.Identifier;
public final class SimpleMaterial implements Material {
    private final Builder props;
    private SimpleMaterial(Builder props) {
        this.props = props;
    }
    public static Builder builder() {
        return new Builder();
    }
    /**
     * Casts the argument, so any other Material throws ClassCastException here; Flywheel's
     * builderOf copies the properties of any Material.
     */
    public static Builder builderOf(Material material) {
        return ((SimpleMaterial) material).props.copy();
    }
    public record Variant(StandardMaterialShaders shaders, CutoutShaders cutout, LightShaders light, FogShader fog) {
    }
    /**
     * Enum, shader and texture fields start null in this stub, unlike Flywheel's builder, which
     * gives each one a default.
     */
    public static final class Builder implements Cloneable {
        private Identifier texture;
        private boolean mipmap = true, blur, useLight = true, useOverlay = true, ambientOcclusion = true, backfaceCulling = true;
        private CardinalLightingMode cardinalLightingMode;
        private Transparency transparency;
        private WriteMask writeMask;
        private DepthTest depthTest;
        private StandardMaterialShaders shaders;
        private CutoutShaders cutout;
        private LightShaders light;
        private FogShader fog;
        public Builder texture(Identifier v) { texture = v; return this; }
        public Builder mipmap(boolean v) { mipmap = v; return this; }
        public Builder blur(boolean v) { blur = v; return this; }
        public Builder useLight(boolean v) { useLight = v; return this; }
        public Builder useOverlay(boolean v) { useOverlay = v; return this; }
        public Builder ambientOcclusion(boolean v) { ambientOcclusion = v; return this; }
        public Builder backfaceCulling(boolean v) { backfaceCulling = v; return this; }
        public Builder cardinalLightingMode(CardinalLightingMode v) { cardinalLightingMode = v; return this; }
        public Builder transparency(Transparency v) { transparency = v; return this; }
        public Builder writeMask(WriteMask v) { writeMask = v; return this; }
        public Builder depthTest(DepthTest v) { depthTest = v; return this; }
        public Builder shaders(StandardMaterialShaders v) { shaders = v; return this; }
        public Builder cutout(CutoutShaders v) { cutout = v; return this; }
        public Builder light(LightShaders v) { light = v; return this; }
        public Builder fog(FogShader v) { fog = v; return this; }
        public Variant variant() {
            return new Variant(shaders, cutout, light, fog);
        }
        public SimpleMaterial build() {
            return new SimpleMaterial(copy());
        }
        private Builder copy() {
            try {
                return (Builder) clone();
            } catch (CloneNotSupportedException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
