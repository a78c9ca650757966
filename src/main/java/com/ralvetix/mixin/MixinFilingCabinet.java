/*
 * At the start of each tickViewed call on a file cabinet, the code counts the slots holding any of
 * three missile items and sets off one explosion per matching slot at the cabinet's position. Each
 * explosion uses an attenuated ray block selector, destroys blocks without drops, leaves cracked
 * slag as debris, applies a multi-point entity processor, and spawns the standard explosion
 * effect. Nothing here removes the missile items.
 */
package com.ralvetix.mixin;

import com.hbm.blockentity.machine.storage.FileCabinetBlockEntity;
import com.hbm.blocks.ModBlocks;
import com.hbm.blocks.generic.SlagBlock;
import com.hbm.explosion.vanillant.ComposableExplosion;
import com.hbm.explosion.vanillant.standard.AttenuatedRayBlockSelector;
import com.hbm.explosion.vanillant.standard.BlockMutatorDebris;
import com.hbm.explosion.vanillant.standard.CellDestruction;
import com.hbm.explosion.vanillant.standard.MultiPointExplosionEntityProcessor;
import com.hbm.items.ModItems;
import com.hbm.particle.helper.ExplosionCreator;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(FileCabinetBlockEntity.class)
public abstract class MixinFilingCabinet {

    @Inject(method = "tickViewed", at = @At("HEAD"))
    private void ralvetix$igniteRockets(CallbackInfo ci) {
        FileCabinetBlockEntity self = (FileCabinetBlockEntity) (Object) this;
        Level world = self.getLevel();
        BlockPos pos = self.getBlockPos();

        // Slots are counted, not items. A stack of five in one slot adds 1, while single missiles
        // in two separate slots add 2.
        int missiles = 0;
        for (int i = 0; i < self.getContainerSize(); i++) {
            ItemStack stack = self.getItem(i);
            if (stack.is(ModItems.MISSILE_SOYUZ_0.get())
                    || stack.is(ModItems.MISSILE_SOYUZ_1.get())
                    || stack.is(ModItems.MISSILE_SOYUZ_2.get())) {
                missiles++;
            }
        }

        // The explosions run one after another at the same centre in the same call, so three
        // matching slots give three full explosions. An empty cabinet gives none.
        for (int j = 0; j < missiles; j++) {
            new ComposableExplosion(world, pos, 15f)
                    .blockSelector(new AttenuatedRayBlockSelector(48))
                    .blockProcessor(CellDestruction.noDrops()
                            .transform(new BlockMutatorDebris(ModBlocks.BLOCK_SLAG.get().defaultBlockState()
                                    .setValue(SlagBlock.CRACKED, true))))
                    .entityProcessor(new MultiPointExplosionEntityProcessor(7.5).range(3f))
                    .explode();
            // The effect is placed at the block centre by adding 0.5 to each coordinate.
            ExplosionCreator.composeEffectStandard(world, pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5);
        }
    }
}
