// Stand-in for the HBM Nuclear Tech base mod (machine readouts), written for this project; not that program's code.
package com.hbm.api.tile;
import java.util.function.Consumer;
import net.minecraft.network.chat.Component;
public interface MachineReadout {
    void appendReadout(Consumer<Component> lines);
}
