/*
 * Wires up client rendering for the three siege mobs: vanilla renderers, Flywheel visualizers,
 * render pipelines, drawers for two shot types, and the Angel Core socket centrepiece. The siege
 * UFO uses a generic MobObjVisual, prepared once on Flywheel initialisation from a spec with one
 * hull part per UFO skin. The craft and the angel use their own visual classes. Each visualizer
 * skips the vanilla renderer except while its entity is vanished.
 */
package com.ralvetix.client.render.mob;

import com.hbm.client.ClientRegistry;
import com.hbm.client.VanishedEntities;
import com.hbm.client.render.BeamRenderer;
import com.hbm.client.render.SocketCentrepieces;
import com.hbm.client.render.flywheel.FlywheelResources;
import com.hbm.client.render.flywheel.MobObjVisual;
import com.hbm.items.weapon.sedna.factory.LegoClient;
import com.ralvetix.entity.MobsSpace;
import com.ralvetix.entity.mob.MobWeaponsSpace;
import com.ralvetix.entity.mob.siege.SiegeUFOEntity;
import com.ralvetix.items.MobItemsSpace;
import com.mojang.renderpearl.api.pipeline.RenderPipeline;

import dev.engine_room.flywheel.api.material.CardinalLightingMode;
import dev.engine_room.flywheel.api.material.Material;
import dev.engine_room.flywheel.lib.material.CutoutShaders;
import dev.engine_room.flywheel.lib.material.Materials;
import dev.engine_room.flywheel.lib.material.SimpleMaterial;
import dev.engine_room.flywheel.lib.visualization.SimpleEntityVisualizer;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.Predicate;

import net.minecraft.resources.Identifier;

/** Registry wiring for the siege trio. */
public final class SiegeRenders {
    private SiegeRenders() {}

    public static void registerEntityRenderers(ClientRegistry.EntityRendererRegistrar reg) {
        reg.accept(MobsSpace.SIEGE_UFO.get(), SiegeUFORenderer::new);
        reg.accept(MobsSpace.SIEGE_CRAFT.get(), SiegeCraftRenderer::new);
        reg.accept(MobsSpace.BF_ANGEL.get(), BFAngelRenderer::new);
    }

    public static void registerVisualizers() {
        // Prepare the tier spec once on Flywheel init, then spawn a cheap visual per mob.
        // The same predicate skips the vanilla renderer while the visual draws.
        Predicate<SiegeUFOEntity> ufoDrawn = entity -> !VanishedEntities.isVanished(entity);
        // Filled by the init callback, and the factory reads its first element, so a UFO visual
        // can only be created after Flywheel initialisation has run.
        List<MobObjVisual.Prepared<SiegeUFOEntity>> ufo = new ArrayList<>(1);
        FlywheelResources.onInitialize(() -> ufo.add(MobObjVisual.prepare(ufoSpec().instanced(ufoDrawn))));
        // Builds the siege craft models on init
        FlywheelResources.onInitialize(SiegeCraftVisual::initModels);
        SimpleEntityVisualizer.builder(MobsSpace.SIEGE_UFO.get())
                .factory((context, entity, partialTick) ->
                        new MobObjVisual<>(context, entity, partialTick, ufo.getFirst()))
                .skipVanillaRender(ufoDrawn).apply();
        SimpleEntityVisualizer.builder(MobsSpace.SIEGE_CRAFT.get()).factory(SiegeCraftVisual::new)
                .skipVanillaRender(entity -> !VanishedEntities.isVanished(entity)).apply();
        SimpleEntityVisualizer.builder(MobsSpace.BF_ANGEL.get()).factory(BFAngelVisual::new)
                .skipVanillaRender(entity -> !VanishedEntities.isVanished(entity)).apply();
    }

    /** Pipelines the visuals draw their meshes into. */
    public static void registerRenderPipelines(Consumer<RenderPipeline> registrar) {
        // Angel
        BFAngelRenderer.forEachPipeline(registrar);
    }

    /** Beam drawers for the mobs' shots. */
    public static void registerBulletDrawers() {
        // Maps each mob shot type onto an existing laser or lightning drawer.
        BeamRenderer.setRenderer(MobWeaponsSpace.EMERALD_OVERCHARGE_STILL, LegoClient.RENDER_LASER_EMERALD);
        BeamRenderer.setRenderer(MobWeaponsSpace.TESLA_OVERCHARGE_STILL, LegoClient.RENDER_LIGHTNING);
    }

    /** The Angel Core's centrepiece: the angel's body. */
    public static void registerSocketCentrepieces() {
        // Uses the smooth angel mesh, not the flat-shaded ANGEL copy, with the angel body texture.
        SocketCentrepieces.register(MobItemsSpace.CORE_ANGEL.get(), new SocketCentrepieces.Centrepiece(
                SiegeModels.ANGEL_SMOOTH, "body", SiegeModels.ANGEL_TEX, 2, 5F));
    }

    /**
     * Adds one "Circle" part per UFO skin, each enabled only when the entity's tier id equals that
     * skin's index, so the drawn skin follows the tier.
     */
    private static MobObjVisual.Spec<SiegeUFOEntity> ufoSpec() {
        List<MobObjVisual.Part<SiegeUFOEntity>> parts = new ArrayList<>();
        for (int i = 0; i < SiegeModels.UFO_SKINS.size(); i++) {
            // Copied into final locals so each lambda captures its own tier and skin.
            final int tier = i;
            final Identifier skin = SiegeModels.UFO_SKINS.get(i);
            parts.add(MobObjVisual.Part.<SiegeUFOEntity>when("Circle", entity -> entity.getTier().id == tier)
                    .material(() -> hull(skin)));
        }
        // The first skin serves as the default material; the pose comes from
        // SiegeUFORenderer.pose, so both render paths animate alike, and the final predicate
        // accepts every entity.
        return new MobObjVisual.Spec<>(SiegeModels.MINI_UFO, () -> hull(SiegeModels.UFO_SKINS.getFirst()),
                List.copyOf(parts), SiegeUFORenderer::pose, 0.0F, 1.0F, entity -> true);
    }

    /**
     * Same settings as the craft's hull material: cutout at one tenth, entity cardinal lighting,
     * and no backface culling.
     */
    private static Material hull(Identifier texture) {
        return SimpleMaterial.builderOf(Materials.CUTOUT)
                .texture(texture)
                .mipmap(false).cutout(CutoutShaders.ONE_TENTH)
                .cardinalLightingMode(CardinalLightingMode.ENTITY)
                .backfaceCulling(false).useOverlay(false)
                .build();
    }
}
