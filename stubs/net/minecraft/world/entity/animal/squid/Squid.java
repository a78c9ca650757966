// Stand-in for Minecraft (squids), written for this project; not that program's code.
package net.minecraft.world.entity.animal.squid;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;
import org.jspecify.annotations.Nullable;
public class Squid extends AgeableMob {
    /**
     * Body and tentacle angles never change here; Minecraft's squid updates them every step.
     */
    public float xBodyRot, xBodyRotO, tentacleAngle, oldTentacleAngle;
    public Squid(EntityType<? extends Squid> type, Level level) { super(type, level); }
    public static AttributeSupplier.Builder createAttributes() { return createMobAttributes().add(Attributes.MAX_HEALTH, 10.0); }
    public @Nullable AgeableMob getBreedOffspring(ServerLevel level, AgeableMob partner) { return null; }
}
