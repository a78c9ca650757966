/*
 * Bundles everything both renderers need for one OBJ mob. texture() picks the image a part is
 * drawn with, for the vanilla path. spec() builds the Flywheel spec for one skin: parts whose
 * group has its own sheet get a material built from that sheet, and all others fall back to the
 * skin's material. Materials are built lazily through suppliers, each call creating a new one.
 */
package com.ralvetix.client.render.mob;

import com.hbm.client.render.flywheel.MobObjVisual;
import com.hbm.client.render.flywheel.ObjEntityVisual;
import com.hbm.render.loader.HFRWavefrontObject;

import dev.engine_room.flywheel.api.material.CardinalLightingMode;
import dev.engine_room.flywheel.api.material.Material;
import dev.engine_room.flywheel.lib.material.CutoutShaders;
import dev.engine_room.flywheel.lib.material.Materials;
import dev.engine_room.flywheel.lib.material.SimpleMaterial;

import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.function.Supplier;
import java.util.function.ToIntFunction;

import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.LivingEntity;

/**
 * One OBJ mob as both {@link ObjMobRenderer} and the Flywheel visual draw it: the mesh, its skins and
 * which one an entity wears, per-group texture sheets that override the skin, the whole-body pose,
 * the posed parts and the shadow radius.
 */
public record ObjMobRig<T extends LivingEntity>(
        Supplier<HFRWavefrontObject> mesh,
        List<Identifier> skins,
        ToIntFunction<T> skin,
        Map<String, Identifier> sheets,
        ObjEntityVisual.Pose<T> pose,
        List<MobObjVisual.Part<T>> parts,
        float shadow
) {

    /** The texture a part is drawn with under the given skin. */
    Identifier texture(MobObjVisual.Part<T> part, int skinIndex) {
        // getOrDefault evaluates skins.get(skinIndex) even when a sheet exists, so skinIndex must
        // be within the skins list for every part.
        return sheets.getOrDefault(part.group(), skins.get(skinIndex));
    }

    /** The visual's spec for one skin; groups with a sheet of their own get its material. */
    public MobObjVisual.Spec<T> spec(int skinIndex, Predicate<T> drawn) {
        // Example: with sheets {"Eyes" -> e}, a part of group "Eyes" is replaced by one whose
        // material is built from e, while a "Body" part passes through unchanged.
        List<MobObjVisual.Part<T>> sheeted = parts.stream()
                .map(part -> sheets.containsKey(part.group())
                        ? part.material(() -> material(sheets.get(part.group())))
                        : part)
                .toList();
        // Looked up now rather than inside the supplier, so an out-of-range skin index fails when
        // the spec is built, not later when it is drawn.
        Identifier skinTexture = skins.get(skinIndex);
        return new MobObjVisual.Spec<>(mesh, () -> material(skinTexture), sheeted, pose, 0F, 1F, drawn);
    }

    /** Cutout, lit like an entity, both faces drawn. */
    private static Material material(Identifier texture) {
        return SimpleMaterial.builderOf(Materials.CUTOUT)
                .texture(texture)
                .mipmap(false).cutout(CutoutShaders.ONE_TENTH)
                .cardinalLightingMode(CardinalLightingMode.ENTITY)
                .backfaceCulling(false).useOverlay(false)
                .build();
    }
}
