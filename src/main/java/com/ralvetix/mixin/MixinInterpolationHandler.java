/*
 * Pulls the yaw of an entity's queued stepped interpolation toward a target angle. The static
 * initializer builds VarHandles for two private fields: the handler's interpolationData and that
 * object's remainingSteps list. ralvetix$pullYaw reads both. It eases every queued step, and then
 * the data object itself as the endpoint, a tenth of the way toward the target along the shorter
 * arc. Position and pitch are left unchanged.
 */
package com.ralvetix.mixin;

import com.ralvetix.entity.mob.BehemothYawTarget;

import java.lang.invoke.MethodHandles;
import java.lang.invoke.VarHandle;
import java.util.LinkedList;

import net.minecraft.core.PositionAndRotation;
import net.minecraft.world.entity.SteppedInterpolationHandler;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;

@Mixin(SteppedInterpolationHandler.class)
public abstract class MixinInterpolationHandler implements BehemothYawTarget {

    @Unique private static final VarHandle ralvetix$interpolationData;
    @Unique private static final VarHandle ralvetix$remainingSteps;

    static {
        // Any lookup failure becomes an ExceptionInInitializerError, so the mixin class fails to
        // initialise instead of running with null handles.
        try {
            MethodHandles.Lookup l = MethodHandles.lookup();
            Class<?> interpolationData = Class.forName("net.minecraft.world.entity.SteppedInterpolationHandler$InterpolationData");

            ralvetix$interpolationData = l.findVarHandle(SteppedInterpolationHandler.class, "interpolationData", interpolationData);
            // privateLookupIn is needed because remainingSteps is private to the nested
            // InterpolationData class. The plain lookup from this class cannot reach it.
            ralvetix$remainingSteps = MethodHandles.privateLookupIn(interpolationData, l).findVarHandle(interpolationData, "remainingSteps", LinkedList.class);
        } catch (ReflectiveOperationException ex) {
            throw new ExceptionInInitializerError(ex);
        }
    }

    @Shadow public abstract boolean hasActiveInterpolation();

    @Override
    public void ralvetix$pullYaw(double targetYaw) {
        // Without an active interpolation there is nothing queued to adjust, so the call does
        // nothing.
        if (!hasActiveInterpolation()) return;

        Object data = ralvetix$interpolationData.get(this);

        @SuppressWarnings("unchecked")
        LinkedList<PositionAndRotation.Mutable> steps = (LinkedList<PositionAndRotation.Mutable>) ralvetix$remainingSteps.get(data);
        for (PositionAndRotation.Mutable pnr : steps) ralvetix$easeTargetYaw(pnr, targetYaw);
        // The data object is cast to a mutable position-and-rotation and eased after the queued
        // steps, so the final endpoint bends toward the target too.
        ralvetix$easeTargetYaw((PositionAndRotation.Mutable) data, targetYaw);
    }

    @Unique
    private static void ralvetix$easeTargetYaw(PositionAndRotation.Mutable endpoint, double targetYaw) {
        float yaw = endpoint.yRot();
        double dyaw = targetYaw - yaw;

        // Java's % keeps the dividend's sign, so after this dyaw lies in (-360, 360). The two
        // checks fold it into [-180, 180). Example: target 350, yaw 10 gives 340, folded to -20,
        // so the yaw turns backwards through 0.
        dyaw %= 360;
        if (dyaw >= 180) dyaw -= 360;
        if (dyaw < -180) dyaw += 360;

        // Only 10% of the wrapped difference is applied per call. With yaw 10 and dyaw -20 the new
        // yaw is 8.
        endpoint.set(endpoint.position(), (float) (yaw + dyaw * 0.1), endpoint.xRot());
    }
}
