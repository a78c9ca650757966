/*
 * Changes ExplosionTom's crater carving so that its flooding test, ralvetix$floods on the outer
 * explosion, decides the edge of the lava. The lava write in carveColumn is dropped outside
 * flooding columns, and those columns get a halo once carving finishes. Inside the halo pass,
 * non-flooding neighbours report Integer.MAX_VALUE as their floor. Inside the crater, the halo
 * height is held at or above the column's own floor. All of these go through the outer instance's
 * ralvetix$floods, ralvetix$inside and ralvetix$floor calls.
 */
package com.ralvetix.mixin;

import com.hbm.explosion.ExplosionTom;
import com.llamalad7.mixinextras.injector.ModifyExpressionValue;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;
import com.llamalad7.mixinextras.sugar.Local;

import it.unimi.dsi.fastutil.longs.Long2ObjectOpenHashMap;

import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.LevelChunkSection;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

// Limits the crater's lava to flooding columns and gives the remaining columns a halo.
@Mixin(targets = "com.hbm.explosion.ExplosionTom$CraterWork")
public abstract class MixinCraterWork {
    /**
     * The enclosing ExplosionTom of this inner work object; every flood, inside and floor check is
     * asked of it.
     */
    @Shadow @Final ExplosionTom this$0;

    /**
     * Linked to the target's private haloColumn; the body never runs.
     */
    @Shadow
    private void haloColumn(LevelChunkSection[] sections, Long2ObjectOpenHashMap<BlockState> writes, int cx, int cz, int ax, int az) {
        throw new AssertionError();
    }

    // Columns that do not flood get a halo after carving.
    @Inject(
        method = "carveColumn",
        at = @At("TAIL")
    )
    private void ralvetix$haloPastReach(LevelChunkSection[] sections, Long2ObjectOpenHashMap<BlockState> writes, int cx, int cz, int wx, int wz, CallbackInfo ci) {
        // TAIL placement makes the halo writes land in the same writes map after the column's own
        // carve writes.
        if (!this$0.ralvetix$floods(wx, wz)) haloColumn(sections, writes, cx, cz, wx, wz);
    }

    // The lava placement only happens in flooding columns.
    @WrapOperation(
        method = "carveColumn",
        at = @At(value = "INVOKE", target = "Lit/unimi/dsi/fastutil/longs/Long2ObjectOpenHashMap;put(JLjava/lang/Object;)Ljava/lang/Object;", ordinal = 2)
    )
    private Object ralvetix$lavaInReach(Long2ObjectOpenHashMap<BlockState> writes, long key, Object value, Operation<Object> original, @Local(argsOnly = true, ordinal = 2) int wx, @Local(argsOnly = true, ordinal = 3) int wz) {
        // Skipping the put leaves no lava entry for that key; null is what put returns when
        // nothing was replaced.
        return this$0.ralvetix$floods(wx, wz) ? original.call(writes, key, value) : null;
    }

    // Neighbours that do not flood count as having no floor.
    @WrapOperation(
        method = "haloColumn",
        at = @At(value = "INVOKE", target = "Lcom/hbm/explosion/ExplosionTom;floor(II)I")
    )
    private int ralvetix$floodingNeighbours(ExplosionTom tom, int x, int z, Operation<Integer> original) {
        // A neighbour that does not flood reports Integer.MAX_VALUE in place of its floor, so
        // haloColumn sees it as having none.
        return tom.ralvetix$floods(x, z) ? original.call(tom, x, z) : Integer.MAX_VALUE;
    }

    // Inside the crater, the halo never reaches below the column's own floor.
    @ModifyExpressionValue(
        method = "haloColumn",
        at = @At(value = "INVOKE", target = "Ljava/lang/Math;max(II)I")
    )
    private int ralvetix$aboveOwnFloor(int result, @Local(argsOnly = true, ordinal = 2) int wx, @Local(argsOnly = true, ordinal = 3) int wz) {
        // For example, if the max gives 60 and the column's own floor is 64, an inside column uses
        // 64; outside the crater 60 is kept.
        return this$0.ralvetix$inside(wx, wz) ? Math.max(result, this$0.ralvetix$floor(wx, wz)) : result;
    }
}
