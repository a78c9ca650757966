// Stand-in for the HBM Nuclear Tech base mod (model loader), written for this project; not that program's code.
package com.hbm.render.loader;
import java.util.ArrayList;
import java.util.List;
public final class GroupObject {
    public final String name;
    public final List<float[][]> faces;
    public GroupObject(String name, List<float[][]> faces) { this.name = name; this.faces = faces; }
    public GroupObject clipped(boolean smoothing, float[][] planes) {
        List<float[][]> out = new ArrayList<>();
        for (float[][] face : faces) {
            List<float[]> poly = new ArrayList<>(List.of(face));
            for (float[] p : planes) {
                List<float[]> next = new ArrayList<>();
                for (int i = 0; i < poly.size(); i++) {
                    float[] a = poly.get(i), b = poly.get((i + 1) % poly.size());
                    float da = p[0] * a[0] + p[1] * a[1] + p[2] * a[2] + p[3], db = p[0] * b[0] + p[1] * b[1] + p[2] * b[2] + p[3];
                    if (da >= 0) next.add(a);
                    if ((da >= 0) != (db >= 0)) {
                        float t = da / (da - db);
                        float[] v = new float[a.length];
                        for (int k = 0; k < a.length; k++) v[k] = a[k] + (b[k] - a[k]) * t;
                        next.add(v);
                    }
                }
                poly = next;
            }
            if (poly.size() >= 3) out.add(poly.toArray(float[][]::new));
        }
        return out.isEmpty() ? null : new GroupObject(name, out);
    }
}
