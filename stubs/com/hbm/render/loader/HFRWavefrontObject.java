// Stand-in for the HBM Nuclear Tech base mod (model loader), written for this project; not that program's code.
package com.hbm.render.loader;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.resources.Identifier;
public final class HFRWavefrontObject {
    public final Identifier id;
    public final GroupObject[] groups;
    private final boolean smoothing;
    public HFRWavefrontObject(Identifier id, GroupObject[] groups, boolean smoothing) { this.id = id; this.groups = groups; this.smoothing = smoothing; }
    public HFRWavefrontObject(Identifier id, boolean smoothing) { this(id, new GroupObject[0], smoothing); }
    public static HFRWavefrontObject parse(Identifier id, String text, boolean smoothing) {
        List<float[]> v = new ArrayList<>(), vt = new ArrayList<>();
        List<GroupObject> groups = new ArrayList<>();
        List<float[][]> faces = null;
        for (String line : text.split("\n")) {
            String[] t = line.trim().split("\\s+");
            switch (t[0]) {
                case "v" -> v.add(new float[] {Float.parseFloat(t[1]), Float.parseFloat(t[2]), Float.parseFloat(t[3])});
                case "vt" -> vt.add(new float[] {Float.parseFloat(t[1]), t.length > 2 ? Float.parseFloat(t[2]) : 0F});
                case "o", "g" -> { faces = new ArrayList<>(); groups.add(new GroupObject(t.length > 1 ? t[1] : "", faces)); }
                case "f" -> {
                    if (faces == null) { faces = new ArrayList<>(); groups.add(new GroupObject("", faces)); }
                    float[][] face = new float[t.length - 1][];
                    for (int i = 1; i < t.length; i++) {
                        String[] idx = t[i].split("/");
                        float[] p = v.get(Integer.parseInt(idx[0]) - 1);
                        float[] uv = idx.length > 1 && !idx[1].isEmpty() ? vt.get(Integer.parseInt(idx[1]) - 1) : new float[2];
                        face[i - 1] = new float[] {p[0], p[1], p[2], uv[0], uv[1]};
                    }
                    faces.add(face);
                }
                default -> {}
            }
        }
        return new HFRWavefrontObject(id, groups.toArray(GroupObject[]::new), smoothing);
    }
    public boolean smoothing() { return smoothing; }
    public HFRWavefrontObject withSmoothing(boolean smoothing) { return new HFRWavefrontObject(id, groups, smoothing); }
    public int partId(String name) { for (int i = 0; i < groups.length; i++) if (groups[i].name.equals(name)) return i; return -1; }
    /**
     * The three render methods draw nothing in this stub, unlike the mod's model class, which
     * emits the loaded faces of the whole model or of one group into the buffer.
     */
    public void render(PoseStack.Pose pose, VertexConsumer buffer, int light, int color) {}
    public void renderPart(PoseStack.Pose pose, VertexConsumer buffer, int light, int color, int group) {}
    public void renderPartClipped(PoseStack.Pose pose, VertexConsumer buffer, int light, int color, int group, float a, float b, float c, float d) {}
}
