// Stand-in for the HBM Nuclear Tech base mod (entities), written for this project; not that program's code.
package com.hbm.entity.logic;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
public class BomberEntity extends PlaneBaseEntity {
    public static EntityType<BomberEntity> TYPE;
    public static final Map<Integer, Supplier<SoundEvent>> LOOPS = new HashMap<>();
    public int style;
    public double targetX, targetY, targetZ;
    public BomberEntity(EntityType<? extends BomberEntity> type, Level level) { super(type, level); }
    public static void addonLoop(int type, Supplier<SoundEvent> sound) { LOOPS.put(type, sound); }
    public static BomberEntity statFac(Level level, double x, double y, double z, int style) {
        BomberEntity bomber = new BomberEntity(TYPE, level);
        bomber.style = style;
        bomber.targetX = x; bomber.targetY = y; bomber.targetZ = z;
        bomber.setPos(x, y, z);
        return bomber;
    }
}
