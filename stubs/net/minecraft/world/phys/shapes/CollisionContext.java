// Stand-in for Minecraft (collision contexts), written for this project; not that program's code.
package net.minecraft.world.phys.shapes;
public interface CollisionContext {
    static CollisionContext empty() { return Empty.INSTANCE; }
    enum Empty implements CollisionContext { INSTANCE }
}
