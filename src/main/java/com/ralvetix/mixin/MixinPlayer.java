/*
 * Adds per-player placement escape state to Player: a set of core ids granted for one dimension,
 * pruned on every tick and on every query to the cores that own the blocks at the player's feet or
 * head. ralvetix$ignoresPlacementCollision uses this set to decide whether a block position
 * belongs to a granted core. The head-of-tick hook also runs PlayerAuras and ReentryFlames, and
 * ReentryFlames runs again at the end of the tick.
 */
package com.ralvetix.mixin;

import com.ralvetix.handler.PlayerAuras;
import com.ralvetix.handler.ReentryFlames;
import com.ralvetix.handler.SpaceMultiblockEscape;
import com.ralvetix.handler.SpacePlacementEscape;

import java.util.Arrays;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

import org.jspecify.annotations.Nullable;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(Player.class)
public abstract class MixinPlayer implements SpacePlacementEscape {
    /**
     * Only the first ralvetix$escapeCount entries are valid; the array starts null, is created
     * with length 2 on the first grant and doubles whenever it is full.
     */
    @Unique private @Nullable long[] ralvetix$escapeCores;
    @Unique private int ralvetix$escapeCount;
    /**
     * Null until the first grant, and set back to null whenever a refresh empties the list.
     */
    @Unique private @Nullable ResourceKey<Level> ralvetix$escapeDimension;

    @Override
    public void ralvetix$grantPlacementEscape(ResourceKey<Level> dimension, long core) {
        // A grant for a different dimension, compared by reference, discards all earlier cores.
        if (this.ralvetix$escapeDimension != dimension) {
            this.ralvetix$escapeCount = 0;
            this.ralvetix$escapeDimension = dimension;
        }
        // A core that is already stored is ignored, so each id appears at most once.
        for (int i = 0; i < this.ralvetix$escapeCount; i++)
            if (this.ralvetix$escapeCores[i] == core)
                return;
        if (this.ralvetix$escapeCores == null)
            this.ralvetix$escapeCores = new long[2];
        else if (this.ralvetix$escapeCount == this.ralvetix$escapeCores.length)
            this.ralvetix$escapeCores = Arrays.copyOf(this.ralvetix$escapeCores, this.ralvetix$escapeCount * 2);
        this.ralvetix$escapeCores[this.ralvetix$escapeCount++] = core;
    }

    @Override
    public void ralvetix$refreshPlacementEscape() {
        if (this.ralvetix$escapeCount == 0)
            return;
        Player player = (Player) (Object) this;
        // A dimension change empties the list, even if the player returns to the old dimension
        // later.
        if (this.ralvetix$escapeDimension != player.level().dimension()) {
            this.ralvetix$escapeCount = 0;
            this.ralvetix$escapeDimension = null;
            return;
        }
        // The 0.1 offset moves a Y just under a block boundary into the block above, for example Y
        // 63.95 gives block 64.
        BlockPos feet = BlockPos.containing(player.getX(), player.getY() + 0.1D, player.getZ());
        long feetOwner = SpaceMultiblockEscape.ownerAt(player.level(), feet);
        long headOwner = SpaceMultiblockEscape.ownerAt(player.level(), feet.above());
        // If either lookup returns -9223372036854775807L, the stored cores are left unchanged on
        // this refresh.
        if (feetOwner == -9223372036854775807L
                || headOwner == -9223372036854775807L)
            return;
        // Compacts in place, keeping only cores equal to the feet or head owner; example: cores
        // [7, 9] with feet owner 9 and head owner 3 leave [9] and a count of 1.
        int kept = 0;
        for (int i = 0; i < this.ralvetix$escapeCount; i++) {
            long core = this.ralvetix$escapeCores[i];
            if (core == feetOwner || core == headOwner)
                this.ralvetix$escapeCores[kept++] = core;
        }
        this.ralvetix$escapeCount = kept;
        if (kept == 0)
            this.ralvetix$escapeDimension = null;
    }

    @Override
    public boolean ralvetix$hasPlacementEscape() {
        this.ralvetix$refreshPlacementEscape();
        return this.ralvetix$escapeCount != 0;
    }

    @Override
    public boolean ralvetix$ignoresPlacementCollision(Level level, BlockPos pos) {
        // The count and level checks come before the refresh, which performs two world lookups.
        if (this.ralvetix$escapeCount == 0 || level != ((Player) (Object) this).level())
            return false;
        this.ralvetix$refreshPlacementEscape();
        if (this.ralvetix$escapeCount == 0)
            return false;
        long owner = SpaceMultiblockEscape.ownerAt(level, pos);
        // Positions whose owner is Long.MIN_VALUE or -9223372036854775807L never match a core.
        if (owner == Long.MIN_VALUE || owner == -9223372036854775807L)
            return false;
        for (int i = 0; i < this.ralvetix$escapeCount; i++)
            if (this.ralvetix$escapeCores[i] == owner)
                return true;
        return false;
    }

    /**
     * Runs at the start of every player tick, so the list is pruned once per tick even when
     * nothing queries it.
     */
    @Inject(method = "tick", at = @At("HEAD"))
    private void ralvetix$reentryPre(CallbackInfo ci) {
        this.ralvetix$refreshPlacementEscape();
        PlayerAuras.tick((Player) (Object) this);
        ReentryFlames.playerTick((Player) (Object) this);
    }

    @Inject(method = "tick", at = @At("TAIL"))
    private void ralvetix$reentryPost(CallbackInfo ci) {
        ReentryFlames.playerTick((Player) (Object) this);
    }
}
