// Stand-in for Minecraft (shape boolean operators), written for this project; not that program's code.
package net.minecraft.world.phys.shapes;
public interface BooleanOp {
    BooleanOp AND = (a, b) -> a && b;
    boolean apply(boolean a, boolean b);
}
