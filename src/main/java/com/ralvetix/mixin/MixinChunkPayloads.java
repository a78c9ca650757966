/*
 * Appends an int tag named "ralvetix_data_version" with value 2 to the output of
 * ChunkPayloads.write, after the method's own entries.
 */
package com.ralvetix.mixin;

import com.hbm.interfaces.injected.ChunkExtension;
import com.hbm.util.ChunkPayloads;

import java.util.function.BiConsumer;

import net.minecraft.nbt.IntTag;
import net.minecraft.nbt.Tag;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(ChunkPayloads.class)
public abstract class MixinChunkPayloads {
    /**
     * Static because the target method is static; running at TAIL puts the stamp after everything
     * the original wrote.
     */
    @Inject(method = "write", at = @At("TAIL"))
    private static void ralvetix$stamp(ChunkExtension snapshot, BiConsumer<String, Tag> out, CallbackInfo info) {
        out.accept("ralvetix_data_version", IntTag.valueOf(2));
    }
}
