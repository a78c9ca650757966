// Stand-in for the HBM Nuclear Tech base mod (client models), written for this project; not that program's code.
package com.hbm.client.model;
import com.hbm.render.loader.HFRWavefrontObject;
import java.io.IOException;
import java.io.InputStream;
import net.minecraft.resources.Identifier;
public final class Meshes {
    public static HFRWavefrontObject load(Identifier id) {
        try (InputStream in = Meshes.class.getResourceAsStream("/assets/" + id.getNamespace() + "/" + id.getPath())) {
            return in == null ? new HFRWavefrontObject(id, true) : HFRWavefrontObject.parse(id, new String(in.readAllBytes()), true);
        } catch (IOException e) { return new HFRWavefrontObject(id, true); }
    }
    public static HFRWavefrontObject faceNormals(Identifier id) { return flatShaded(load(id)); }
    public static HFRWavefrontObject flatShaded(HFRWavefrontObject mesh) { return mesh.withSmoothing(false); }
}
