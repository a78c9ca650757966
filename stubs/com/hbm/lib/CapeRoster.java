// Stand-in for the HBM Nuclear Tech base mod (capes), written for this project; not that program's code.
package com.hbm.lib;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import net.minecraft.resources.Identifier;
public final class CapeRoster {
    public static final Map<UUID, Identifier> CAPES = new HashMap<>();
    public static void addon(UUID player, Identifier texture) { CAPES.put(player, texture); }
}
