// Stand-in for Minecraft client (EntityRenderState), written for this project; not that program's code.
package net.minecraft.client.renderer.entity.state;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.world.entity.EntityType;
import org.jspecify.annotations.Nullable;
public class EntityRenderState {
    public @Nullable EntityType<?> entityType;
    public double x, y, z;
    public float ageInTicks;
    public int lightCoords = 0xF000F0;
    public final List<Object> shadowPieces = new ArrayList<>();
}
