/*
 * Gives the fluid barrel a persistent retired flag. explode chooses between ordinary overpressure
 * and retirement. Once the flag is set, hooks on ticking, graph loading, buffer refresh, capacity
 * getters, sending tanks, filling and draining all cut their work short. The flag is read in
 * loadAdditional and written in saveAdditional only when true. The first vanilla explosion in
 * checkHazards is swapped for an antimatter one whatever the flag says.
 */
package com.ralvetix.mixin;

import com.hbm.blockentity.machine.storage.FluidBarrelBlockEntity;
import com.hbm.explosion.vanillant.ComposableExplosion;
import com.hbm.interfaces.OverpressureHandler;
import com.hbm.inventory.fluid.NTMFluids;
import com.hbm.inventory.fluid.tank.FluidTankNTM;
import com.ralvetix.explosion.BarrelPressureSpace;
import com.llamalad7.mixinextras.injector.ModifyReturnValue;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;

import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponentPatch;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Overpressure handling for the fluid barrel. A barrel holding antimatter fluid
 * that overpressures is marked as retired: it leaves the fluid network, stops
 * accepting and giving fluid, and keeps that state across saves.
 */
@Mixin(FluidBarrelBlockEntity.class)
public abstract class MixinBlockEntityBarrel implements OverpressureHandler {

    /**
     * Shadow of the barrel's tank; explode reads its fluid type and fill from it.
     */
    @Shadow @Final public FluidTankNTM tank;

    /**
     * False on a new barrel. Only explode sets it to true, and loadAdditional sets it from saved
     * data.
     */
    @Unique private boolean ralvetix$overpressured;
    /**
     * Shared empty array, so a retired barrel does not allocate a new one on each getSendingTanks
     * call.
     */
    @Unique private static final FluidTankNTM[] ralvetix$NO_TANKS = new FluidTankNTM[0];

    @Override
    public void explode(Level level, BlockPos pos) {
        // Client levels do nothing here. A barrel that is already retired does nothing either, so
        // retire and emit run at most once per retirement.
        if (!(level instanceof ServerLevel server) || ralvetix$overpressured) {
            return;
        }

        Fluid type = tank.getTankType();
        // power is the fill divided by 100 and capped at 90; for example, a fill of 4250 gives 42,
        // a fill of 20000 gives 90, and any fill under 100 gives 0.
        int power = (int) Math.min(tank.getFill() / 100L, 90);

        // && binds before ||, so any fluid other than the two antimatter types takes the ordinary
        // path. So does an antimatter barrel whose power is 0, such as a fill of 50.
        if (type != NTMFluids.AMAT && type != NTMFluids.ASCHRAB || power <= 0) {
            BarrelPressureSpace.ordinary(server, pos);
            return;
        }

        // The flag is set first, so a later explode call on this barrel returns at the guard
        // above.
        ralvetix$overpressured = true;
        BarrelPressureSpace.retire(server, pos);
        BarrelPressureSpace.emit(server, pos, type, power);
    }

    @Inject(method = "onGraphLoad", at = @At("HEAD"), cancellable = true)
    private void ralvetix$retiredGraphLoad(ServerLevel level, CallbackInfo ci) {
        // While retired, a graph load re-applies retire and skips the original, so a reloaded
        // retired barrel does not rejoin the fluid network.
        if (!ralvetix$overpressured) {
            return;
        }

        BarrelPressureSpace.retire(level, ((FluidBarrelBlockEntity) (Object) this).getBlockPos());
        ci.cancel();
    }

    @Inject(method = "refreshBufferNodes", at = @At("HEAD"), cancellable = true)
    private void ralvetix$retiredBufferNodes(CallbackInfo ci) {
        // A retired barrel never rebuilds its buffer nodes.
        if (ralvetix$overpressured) {
            ci.cancel();
        }
    }

    @Inject(method = "loadAdditional", at = @At("TAIL"))
    private void ralvetix$readRetirement(ValueInput input, CallbackInfo ci) {
        // A save without the key reads as false, so the barrel loads as not retired.
        ralvetix$overpressured = input.getBooleanOr("ralvetix_overpressured", false);
    }

    @Inject(method = "saveAdditional", at = @At("TAIL"))
    private void ralvetix$saveRetirement(ValueOutput output, CallbackInfo ci) {
        // Only true is written, because an absent key already reads back as false.
        if (ralvetix$overpressured) {
            output.putBoolean("ralvetix_overpressured", true);
        }
    }

    /**
     * A retired barrel only sends its network pack and skips the rest of the tick.
     */
    @Inject(method = "tickServer", at = @At("HEAD"), cancellable = true)
    private void ralvetix$retiredTick(CallbackInfo ci) {
        if (ralvetix$overpressured) {
            ((FluidBarrelBlockEntity) (Object) this).networkPackNT(50);
            ci.cancel();
        }
    }

    /**
     * While retired, demand, available fluid and both speeds all report 0, so the network sees no
     * capacity in either direction.
     */
    @ModifyReturnValue(method = { "getDemand", "getFluidAvailable", "getProviderSpeed", "getReceiverSpeed" }, at = @At("RETURN"))
    private long ralvetix$retiredCapacity(long original) {
        return ralvetix$overpressured ? 0L : original;
    }

    @ModifyReturnValue(method = "getSendingTanks", at = @At("RETURN"))
    private FluidTankNTM[] ralvetix$retiredTanks(FluidTankNTM[] original) {
        // While retired, the barrel offers no tanks to send from.
        return ralvetix$overpressured ? ralvetix$NO_TANKS : original;
    }

    @Inject(method = "transferFluid", at = @At("HEAD"), cancellable = true)
    private void ralvetix$refuseRefill(Fluid type, DataComponentPatch component, int conversion, long amount, CallbackInfoReturnable<Long> cir) {
        if (ralvetix$overpressured) {
            // While retired, the requested amount is handed back as the result without running the
            // transfer, so the tank contents stay as they are.
            cir.setReturnValue(amount);
        }
    }

    /**
     * Replaces the first vanilla explosion in {@code checkHazards} with an
     * antimatter explosion.
     */
    @WrapOperation(
        method = "checkHazards",
        at = @At(
            value = "INVOKE",
            target = "Lnet/minecraft/world/level/Level;explode(Lnet/minecraft/world/entity/Entity;DDDFZLnet/minecraft/world/level/Level$ExplosionInteraction;)V",
            ordinal = 0
        )
    )
    private void ralvetix$antimatterSpill(Level level, Entity source, double x, double y, double z, float power, boolean fire, Level.ExplosionInteraction mode, Operation<Void> original) {
        // The original vanilla explosion is not called, and the source, fire flag and interaction
        // mode are dropped. Each coordinate is shifted by -0.5; for example, x 10.5 becomes 10.0.
        new ComposableExplosion(level, x - 0.5, y - 0.5, z - 0.5, power).antimatter().explode();
    }

    @Inject(method = "useUpFluid", at = @At("HEAD"), cancellable = true)
    private void ralvetix$refuseDrain(Fluid type, DataComponentPatch component, int conversion, long amount, CallbackInfo ci) {
        if (ralvetix$overpressured) {
            // While retired, draining is cancelled and the tank keeps its fluid.
            ci.cancel();
        }
    }
}
