/*
 * Wraps the registrar's accept calls in both registration methods. Each call is forwarded exactly
 * once through original.call, with the same registrar and type, and only the provider argument may
 * change. Types are matched by reference against the registry entries' get() values, so a swap
 * happens only when the registration code passes those same type objects.
 */
package com.ralvetix.mixin.client;

import com.hbm.blockentity.machine.thermal.LeviathanTurbineBlockEntity;
import com.hbm.blockentity.machine.thermal.PoweredCondenserBlockEntity;
import com.hbm.blocks.ModBlockEntities;
import com.hbm.client.ClientRegistry;
import com.hbm.entity.ModEntities;
import com.hbm.entity.item.TntNtmEntity;
import com.ralvetix.client.render.ChungusSpaceRenderer;
import com.ralvetix.client.render.CondenserPoweredSpaceRenderer;
import com.ralvetix.client.render.TntSpinRenderer;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;

import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.block.entity.BlockEntityType;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;

/**
 * Swaps renderers at the registrar call boundary: the NTM TNT entity gets the
 * spinning renderer, the turbine and powered condenser get the space renderers;
 * every other registration passes through unchanged.
 */
@Mixin(ClientRegistry.class)
public abstract class MixinClientRegistry {

    /**
     * Matches every EntityRendererRegistrar.accept call inside registerEntityRenderers, so this
     * handler runs once for each entity type registered there.
     */
    @WrapOperation(method = "registerEntityRenderers",
                   at = @At(value = "INVOKE",
                            target = "Lcom/hbm/client/ClientRegistry$EntityRendererRegistrar;accept"
                                     + "(Lnet/minecraft/world/entity/EntityType;"
                                     + "Lnet/minecraft/client/renderer/entity/EntityRendererProvider;)V"))
    private static void ralvetix$spinningTnt(ClientRegistry.EntityRendererRegistrar reg,
                                             EntityType<?> type,
                                             EntityRendererProvider<?> provider,
                                             Operation<Void> original) {
        // Built on every call, even for unrelated types, where it is simply discarded. Unlike the
        // block-entity providers below, it passes the context on to the renderer's constructor.
        EntityRendererProvider<TntNtmEntity> spin = context -> new TntSpinRenderer(context);
        // The (Object) cast gives the conditional a common type, because spin and provider have
        // unrelated generic types. Operation.call takes Objects, so either provider is forwarded.
        original.call(reg, type, type == ModEntities.TNT_NTM.get() ? (Object) spin : provider);
    }

    @WrapOperation(method = "registerBlockEntityRenderers",
                   at = @At(value = "INVOKE",
                            target = "Lcom/hbm/client/ClientRegistry$BlockEntityRendererRegistrar;accept"
                                     + "(Lnet/minecraft/world/level/block/entity/BlockEntityType;"
                                     + "Lnet/minecraft/client/renderer/blockentity/BlockEntityRendererProvider;)V"))
    private static void ralvetix$thermalDamage(ClientRegistry.BlockEntityRendererRegistrar reg,
                                               BlockEntityType<?> type,
                                               BlockEntityRendererProvider<?, ?> provider,
                                               Operation<Void> original) {
        // Both providers ignore their context argument and build their renderer with no arguments.
        BlockEntityRendererProvider<LeviathanTurbineBlockEntity, ChungusSpaceRenderer.State> chungus =
                context -> new ChungusSpaceRenderer();
        BlockEntityRendererProvider<PoweredCondenserBlockEntity, CondenserPoweredSpaceRenderer.State> condenser =
                context -> new CondenserPoweredSpaceRenderer();
        // CHUNGUS is checked first, then CONDENSER_POWERED, and any other type keeps its original
        // provider. Casting the first branch to Object types the whole nested conditional as
        // Object.
        original.call(reg, type,
                type == ModBlockEntities.CHUNGUS.get() ? (Object) chungus :
                type == ModBlockEntities.CONDENSER_POWERED.get() ? condenser : provider);
    }
}
