// Stand-in for the HBM Nuclear Tech base mod (Flywheel visuals), written for this project; not that program's code.
package com.hbm.client.render.flywheel;
import com.hbm.render.loader.HFRWavefrontObject;
import dev.engine_room.flywheel.api.material.Material;
import dev.engine_room.flywheel.api.model.Model;
import dev.engine_room.flywheel.api.visual.DynamicVisual;
import dev.engine_room.flywheel.api.visualization.VisualizationContext;
import dev.engine_room.flywheel.lib.instance.InstanceTypes;
import dev.engine_room.flywheel.lib.instance.TransformedInstance;
import dev.engine_room.flywheel.lib.model.SingleMeshModel;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;
import java.util.function.Supplier;
import net.minecraft.world.entity.Entity;
import org.joml.Matrix4f;
public class MobObjVisual<T extends Entity> extends HbmDynamicEntityVisual<T> {
    public record Part<T>(String group, ObjEntityVisual.Pose<T> pose, Predicate<T> shown, Supplier<Material> material) {
        public static <T> Part<T> of(String group) { return new Part<>(group, null, e -> true, null); }
        public static <T> Part<T> at(String group, ObjEntityVisual.Pose<T> pose) { return new Part<>(group, pose, e -> true, null); }
        public static <T> Part<T> when(String group, Predicate<T> shown) { return new Part<>(group, null, shown, null); }
        public Part<T> material(Supplier<Material> material) { return new Part<>(group, pose, shown, material); }
    }
    public record Spec<T>(Supplier<HFRWavefrontObject> mesh, Supplier<Material> material, List<Part<T>> parts, ObjEntityVisual.Pose<T> pose, float yOffset, float scale, Predicate<T> drawn) {
        public Spec<T> instanced(Predicate<T> drawn) { return new Spec<>(mesh, material, parts, pose, yOffset, scale, drawn); }
    }
    public record Prepared<T>(Spec<T> spec, List<Model> models) {}
    public static <T> Prepared<T> prepare(Spec<T> spec) {
        HFRWavefrontObject mesh = spec.mesh().get();
        List<Model> models = new ArrayList<>();
        for (Part<T> part : spec.parts()) models.add(new SingleMeshModel(PackedQuadMesh.of(mesh, mesh.partId(part.group())), (part.material() != null ? part.material() : spec.material()).get()));
        return new Prepared<>(spec, List.copyOf(models));
    }
    private final Prepared<T> prepared;
    private final TransformedInstance[] instances;
    public MobObjVisual(VisualizationContext context, T entity, float partialTick, Prepared<T> prepared) {
        super(context, entity, partialTick);
        this.prepared = prepared;
        instances = new TransformedInstance[prepared.models().size()];
        for (int i = 0; i < instances.length; i++) instances[i] = instancerProvider().instancer(InstanceTypes.TRANSFORMED, prepared.models().get(i)).createInstance();
        pose(partialTick);
    }
    private void pose(float partialTick) {
        Spec<T> spec = prepared.spec();
        Matrix4f base = new Matrix4f().translate((float) entity.getX(), (float) entity.getY() + spec.yOffset(), (float) entity.getZ()).scale(spec.scale());
        if (spec.pose() != null) spec.pose().apply(base, entity, partialTick);
        boolean drawn = spec.drawn().test(entity);
        for (int i = 0; i < instances.length; i++) {
            Part<T> part = spec.parts().get(i);
            Matrix4f m = new Matrix4f(base);
            if (part.pose() != null) part.pose().apply(m, entity, partialTick);
            instances[i].setTransform(m);
            instances[i].setVisible(drawn && part.shown().test(entity));
        }
    }
    @Override protected void frame(DynamicVisual.Context context) { pose(context.partialTick()); }
    @Override protected void _delete() { for (TransformedInstance i : instances) i.delete(); }
}
