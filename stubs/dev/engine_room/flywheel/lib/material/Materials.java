// Stand-in for Flywheel (instanced rendering API), written for this project; not that program's code.
package dev.engine_room.flywheel.lib.material;
import dev.engine_room.flywheel.api.material.DepthTest;
import dev.engine_room.flywheel.api.material.Material;
import dev.engine_room.flywheel.api.material.Transparency;
import dev.engine_room.flywheel.api.material.WriteMask;
public final class Materials {
    public static final Material CUTOUT = SimpleMaterial.builder().cutout(CutoutShaders.ONE_TENTH).build();
    public static final Material CUTOUT_NO_CULL = SimpleMaterial.builderOf(CUTOUT).backfaceCulling(false).build();
    public static final Material GLINT = SimpleMaterial.builder().blur(true).transparency(Transparency.ORDER_INDEPENDENT_ADDITIVE)
            .writeMask(WriteMask.COLOR).depthTest(DepthTest.EQUAL).build();
    private Materials() {}
}
