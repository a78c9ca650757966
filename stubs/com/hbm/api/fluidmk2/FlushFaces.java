// Stand-in for the HBM Nuclear Tech base mod (fluid networks), written for this project; not that program's code.
package com.hbm.api.fluidmk2;
import java.util.EnumSet;
import java.util.Set;
import net.minecraft.core.Direction;
public final class FlushFaces {
    public final Set<Direction> faces;
    private FlushFaces(Set<Direction> faces) { this.faces = faces; }
    public static FlushFaces own() { return new FlushFaces(EnumSet.allOf(Direction.class)); }
}
