package com.ralvetix.client.render;

import com.hbm.client.model.Meshes;
import com.hbm.items.weapon.CustomMissilePartItem;
import com.hbm.main.ResourceManager;
import com.hbm.render.loader.HFRWavefrontObject;
import com.ralvetix.handler.RocketPart;
import com.ralvetix.handler.RocketStruct;
import com.ralvetix.items.weapon.MissilePartsSpace;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.rendertype.RenderTypes;
import net.minecraft.resources.Identifier;

import org.jspecify.annotations.Nullable;

/** Turns a {@link RocketStruct} into renderable pieces. Derives its OBJ paths from each blueprint part's item. */
public final class RocketPronter {

    private static final Identifier FAIRING = space("models/missile_parts/mp_w_fairing.obj");
    private static final Identifier FAIRING_TEX = space("textures/models/missile_parts/warheads/mp_w_fairing.png");
    private static final Identifier LEGS_DEPLOYED = space("models/missile_parts/rp_s_20_leggy_deployed.obj");
    /** Shroud mesh used for the 20_1 and 20_3 fuselages. */
    private static final Identifier SHROUD = space("models/missile_parts/mp_f_20_6_usa.obj");
    private static final Identifier DROP_POD = space("models/missile_parts/rp_drop_pod.obj");
    private static final Identifier DROP_POD_TEX = space("textures/models/missile_parts/warheads/rp_drop_pod.png");

    private final Map<Identifier, HFRWavefrontObject> meshes = new ConcurrentHashMap<>();
    /**
     * Flat-shaded copies are kept apart so they never replace the normal mesh of the same id.
     */
    private final Map<Identifier, HFRWavefrontObject> flatMeshes = new ConcurrentHashMap<>();

    /**
     * @param inOrbit             whether the pod is drawn packed as one piece
     * @param door                drop-pod door angle
     * @param airbrake            drop-pod airbrake angle
     * @param legExtension        drop-pod landing-leg extension
     */
    public record PodPose(boolean inOrbit, float door, float airbrake, float legExtension) { }

    /** One mesh ready to draw: an object plus the single part of it, or all of it. */
    public record Piece(Identifier id, HFRWavefrontObject mesh, int group, Identifier texture, float clipTop) {
        /** @param light the packed light */
        public void render(PoseStack.Pose pose, VertexConsumer buffer, int light) {
            // A negative group draws every group of the mesh; otherwise only that one.
            int first = group < 0 ? 0 : group;
            int last = group < 0 ? mesh.groups.length - 1 : group;
            for (int i = first; i <= last; i++) {
                // NaN means unclipped; any other value is passed as a horizontal clip plane at
                // that height.
                if (Float.isNaN(clipTop)) mesh.renderPart(pose, buffer, light, -1, i);
                else mesh.renderPartClipped(pose, buffer, light, -1, i, 0f, -1f, 0f, -clipTop);
            }
        }
    }

    /** Submits every piece of the rocket to the collector. */
    public void pront(RocketStruct rocket, @Nullable PodPose pod, PoseStack pose, SubmitNodeCollector collector,
                      int light, boolean deployed, int decoupleTimer, int shroudTimer, float partialTick) {
        visit(rocket, pod, deployed, decoupleTimer, shroudTimer, partialTick, pose,
                piece -> collector.submitCustomGeometry(pose, RenderTypes.entityCutoutCull(piece.texture()),
                        (p, buffer) -> piece.render(p, buffer, light)));
    }

    /**
     * Walks the rocket stage by stage and hands each piece, posed, to the visitor.
     * @param deployed      the bottom stage's landing legs are spread
     * @param decoupleTimer ticks since the bottom stage decoupled, or 0
     * @param shroudTimer   ticks since the shroud opened, or 0
     */
    public void visit(RocketStruct rocket, @Nullable PodPose pod, boolean deployed, int decoupleTimer, int shroudTimer,
                      float partialTick, PoseStack pose, PieceVisitor visitor) {
        pose.pushPose();
        boolean underShroud = false;
        for (RocketStruct.RocketStage stage : rocket.stages) {
            RocketPart fuselage = stage.fuselage();
            RocketPart fins = stage.fins();
            RocketPart engine = stage.thruster();
            int fuselages = stage.getStack();
            int enginesPerStage = stage.getCluster();

            // Spread legs taller than the engine lift the stage by the difference.
            if (deployed && engine != null && fins != null && fins.height > engine.height) {
                // This lift is outside the per-engine push, so it also raises every stage above.
                pose.translate(0, fins.height - engine.height, 0);
            }
            for (int e = 0; e < enginesPerStage; e++) {
                // Each cluster member is pushed and popped, so ring offsets and decoupling do not
                // add up across members.
                pose.pushPose();
                if (decoupleTimer > 0) {
                    // Adding the partial tick keeps the motion smooth between ticks. After 20
                    // ticks the stage has dropped 20 units and tipped 20°.
                    float lerp = decoupleTimer + partialTick;
                    pose.translate(0, -lerp, 0);
                    pose.rotate(Axis.XP.rotationDegrees(lerp));
                }
                // Cluster members sit on a ring round the centre.
                if (e > 0) {
                    // Only members after the first get here, so there are at least two and the
                    // divisor is never zero. Member 0 stays in the centre and the rest share the
                    // ring: with 4 engines, members 1 to 3 turn 120°, 240° and 360°.
                    float angle = (float) e / (enginesPerStage - 1);
                    pose.rotate(Axis.YP.rotationDegrees(360 * angle));
                    if (fuselage != null) pose.translate(RocketPart.radius(fuselage.bottom), 0, 0);
                    else if (engine != null) pose.translate(RocketPart.radius(engine.top), 0, 0);
                }
                if (engine != null) {
                    if (underShroud && fuselage != null) {
                        // The push here and the pop below are guarded by the same test, so they
                        // always pair.
                        if (shroudTimer > 0) {
                            // The opened shroud falls away and tips over.
                            float lerp = shroudTimer + partialTick;
                            pose.pushPose();
                            pose.translate(0, -lerp, 0);
                            // It tips at half the rate it falls.
                            pose.rotate(Axis.XP.rotationDegrees(lerp * 0.5f));
                        }
                        Identifier shroud = shroudOf(fuselage);
                        // The shroud is clipped at the engine's height.
                        visitor.accept(new Piece(shroud, mesh(shroud), -1, ResourceManager.universal_tex, (float) engine.height));
                        if (shroudTimer > 0) pose.popPose();
                    }
                    // A closed shroud hides the engine.
                    if (!underShroud || shroudTimer > 0) visitor.accept(piece(engine, deployed));
                    pose.translate(0, engine.height, 0);
                }
                if (fuselage != null) {
                    if (fins != null) visitor.accept(piece(fins, deployed));
                    for (int s = 0; s < fuselages; s++) {
                        visitor.accept(piece(fuselage, deployed));
                        pose.translate(0, fuselage.height, 0);
                    }
                }
                pose.popPose();
            }
            if (engine != null) {
                // The per-engine moves were popped, so the shared pose is advanced here. An engine
                // 1 high under three fuselages 2 high moves the next stage up 1 + 2 × 3 = 7.
                pose.translate(0, engine.height, 0);
            }
            if (fuselage != null) {
                pose.translate(0, fuselage.height * fuselages, 0);
            }
            // Only the bottom stage spreads its legs or decouples; only the first shroud opens.
            deployed = false;
            decoupleTimer = 0;
            // The reset comes only once a stage was already under a shroud, so the timer still
            // applies to the second stage and is cleared after it.
            if (underShroud) shroudTimer = 0;
            underShroud = true;
        }
        if (rocket.capsule != null) {
            // The posed pod is used only for that item and only when a pose is given; any other
            // capsule is one plain piece.
            if (pod != null && rocket.capsule.item == MissilePartsSpace.RP_POD_20.get()) {
                visitPod(pod, pose, visitor);
            } else {
                visitor.accept(piece(rocket.capsule, false));
            }
        }
        pose.popPose();
    }

    /**
     * The drop pod. In orbit it is drawn as one piece; otherwise the door, the airbrakes and the legs are posed separately.
     */
    private void visitPod(PodPose pod, PoseStack pose, PieceVisitor visitor) {
        HFRWavefrontObject mesh = mesh(DROP_POD);
        if (pod.inOrbit()) {
            visitor.accept(new Piece(DROP_POD, mesh, -1, DROP_POD_TEX, Float.NaN));
            return;
        }
        visitor.accept(new Piece(DROP_POD, mesh, mesh.partId("DropPod"), DROP_POD_TEX, Float.NaN));
        // The door hinges about its edge.
        pose.pushPose();
        // Moving to the hinge, turning and moving back turns the door about its edge instead of
        // the origin.
        pose.translate(0.69291F, 2.8333F, 0);
        pose.rotate(Axis.ZP.rotationDegrees(pod.door()));
        pose.translate(-0.69291F, -2.8333F, 0);
        visitor.accept(new Piece(DROP_POD, mesh, mesh.partId("Door"), DROP_POD_TEX, Float.NaN));
        pose.popPose();
        for (int i = 0; i < 4; i++) {
            pose.pushPose();
            // One airbrake part is drawn four times, 90° apart. The hinge turn is applied in a
            // frame turned -45°, and the trailing 45° turns the part back to i × 90°.
            pose.rotate(Axis.YP.rotationDegrees(i * 90 - 45));
            pose.translate(0.46194, 3.5, 0);
            pose.rotate(Axis.ZP.rotationDegrees(pod.airbrake()));
            pose.translate(-0.46194, -3.5, 0);
            pose.rotate(Axis.YP.rotationDegrees(45));
            visitor.accept(new Piece(DROP_POD, mesh, mesh.partId("Airbrake0"), DROP_POD_TEX, Float.NaN));
            pose.popPose();
        }
        // The legs slide down out of the shell as they extend.
        pose.pushPose();
        // Full extension, 1, lowers the legs by 0.5.
        pose.translate(0, -pod.legExtension() * 0.5, 0);
        visitor.accept(new Piece(DROP_POD, mesh, mesh.partId("Legs"), DROP_POD_TEX, Float.NaN));
        pose.popPose();
    }

    /** @param deployed whether landing legs are drawn spread */
    private Piece piece(RocketPart part, boolean deployed) {
        // Only this legs item has a spread mesh; others ignore the flag.
        Identifier mesh = deployed && part.item == MissilePartsSpace.RP_LEGS_20.get() ? LEGS_DEPLOYED : meshOf(part);
        return new Piece(mesh, mesh(mesh), -1, skinOf(part), Float.NaN);
    }

    /** The shroud mesh of a fuselage. */
    private static Identifier shroudOf(RocketPart fuselage) {
        // These two fuselages share one shroud mesh; any other fuselage reuses its own mesh as its
        // shroud.
        if (fuselage.item == MissilePartsSpace.RP_FUSELAGE_20_3.get()
                || fuselage.item == MissilePartsSpace.RP_FUSELAGE_20_1.get()) return SHROUD;
        return meshOf(fuselage);
    }

    private static Identifier meshOf(RocketPart part) {
        // Parts with no mesh of their own fall back to the fairing.
        return part.item instanceof CustomMissilePartItem missile && missile.mesh != null ? missile.mesh : FAIRING;
    }

    private static Identifier skinOf(RocketPart part) {
        // Parts with no skin of their own fall back to the fairing texture.
        return part.item instanceof CustomMissilePartItem missile && missile.skin != null ? missile.skin : FAIRING_TEX;
    }

    /** Cached per mesh; listed meshes keep their vertex normals, the rest get face normals. */
    private HFRWavefrontObject mesh(Identifier id) {
        // Each mesh is loaded once per id and then reused.
        return meshes.computeIfAbsent(id, key -> MissilePartsSpace.VERTEX_NORMAL_MESHES.contains(key)
                ? Meshes.load(key)
                : Meshes.faceNormals(key));
    }

    /**
     * A cached machine model. {@code flat} gives each face its own normal.
     */
    public HFRWavefrontObject machine(Identifier id, boolean flat) {
        return flat
                ? flatMeshes.computeIfAbsent(id, key -> Meshes.flatShaded(Meshes.load(key)))
                : meshes.computeIfAbsent(id, Meshes::load);
    }

    private static Identifier space(String path) {
        return Identifier.fromNamespaceAndPath("ralvetix", path);
    }

    @FunctionalInterface
    public interface PieceVisitor { void accept(Piece piece); }
}
