/*
 * Plushie variants that plug into PlushieBlock. Each constant supplies a display label, an
 * inscription, its item stack and a squeak sound. TETO and FATO share one sound, and FATO squeaks
 * at a lower pitch. Using BUTTER on a TETO plushie changes it into FATO.
 */
package com.ralvetix.blocks.generic;

import com.hbm.blockentity.PlushieBlockEntity;
import com.hbm.blocks.generic.PlushieBlock;
import com.hbm.sound.ModSounds;
import com.ralvetix.blocks.TrinketsSpace;
import com.ralvetix.items.ConsumableItemsSpace;
import com.ralvetix.sound.ModSoundsSpace;

import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

import org.jspecify.annotations.Nullable;

public enum PlushieTypeSpace implements PlushieBlock.Plushie {
    TETO("Kasane Teto", "please help I've been trapped in her basement for da-", ModSoundsSpace.BLOCK_TETO),
    MIKU("Hatsune Miku", "In your wifi, and your heart.", ModSoundsSpace.BLOCK_MIKU),
    NERU("Akita Neru", "Careful, she might electrocute you.", ModSoundsSpace.BLOCK_AKITA),
    FATO("FAT TETO", "pls don't bully me", ModSoundsSpace.BLOCK_TETO);

    private final String label;
    private final String inscription;
    /**
     * The sound is held as a Supplier and only resolved when played, so the registry entry does
     * not have to exist while the enum initialises.
     */
    private final Supplier<SoundEvent> sound;

    PlushieTypeSpace(String label, String inscription, Supplier<SoundEvent> sound) {
        this.label = label;
        this.inscription = inscription;
        this.sound = sound;
    }

    @Override
    public String label() { return label; }

    @Override
    public @Nullable String inscription() { return inscription; }

    @Override
    public ItemStack stack() { return TrinketsSpace.PLUSHIES.stack(this); }

    @Override
    public InteractionResult useItemOn(ItemStack held, PlushieBlockEntity plushie, Player player) {
        // Only the TETO variant holding BUTTER reacts; every other combination falls through to
        // the return at the bottom.
        if (this == TETO && held.is(ConsumableItemsSpace.BUTTER.get())) {
            Level level = plushie.getLevel();
            // The client only plays the squish animation and reports success. The type change,
            // item use and sound happen only on the server.
            if (level.isClientSide()) {
                plushie.squish();
                return InteractionResult.SUCCESS;
            }
            plushie.type = FATO;
            // The type is changed first, then the entity is marked dirty so the new type is saved,
            // then networkPackNTTracking is called.
            plushie.setChanged();
            plushie.networkPackNTTracking();
            // One BUTTER is used per conversion.
            held.consume(1, player);
            level.playSound(null, plushie.getBlockPos(), ModSounds.PLAYER_GROAN.get(), SoundSource.PLAYERS, 1f, 2f);
            return InteractionResult.SUCCESS;
        }
        // Lets the interaction fall back to empty-hand use, so other held items act as if the hand
        // were empty.
        return InteractionResult.TRY_WITH_EMPTY_HAND;
    }

    @Override
    public void squeak(Level level, BlockPos pos) {
        // Plays at a quarter volume with a null player, so every nearby player hears it. FATO
        // plays at half pitch and all others at normal pitch.
        level.playSound(null, pos, sound.get(), SoundSource.BLOCKS, 0.25f, this == FATO ? 0.5f : 1.0f);
    }
}
