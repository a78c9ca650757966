/*
 * Holds one client-side rocket entity for drawing a rocket inside a GUI box. It replaces the
 * entity's rocket data only when the rocket passed in changes, then hands a render state with
 * scale, placement and a slow spin to a Submitter supplied by the caller.
 */
package com.ralvetix.client.gui;

import com.hbm.util.GameTime;
import com.ralvetix.entity.RocketryEntitiesSpace;
import com.ralvetix.entity.missile.RideableRocketEntity;
import com.ralvetix.handler.RocketStruct;

import java.util.Objects;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.entity.state.EntityRenderState;

import org.joml.Quaternionf;
import org.joml.Vector3f;
import org.jspecify.annotations.Nullable;

final class RocketPreview {

    private final int left, top, width, height;
    private final float originX, originY;
    private @Nullable RideableRocketEntity entity;
    private @Nullable RocketStruct shown;

    RocketPreview(int left, int top, int width, int height, int originX, int originY) {
        this.left = left;
        this.top = top;
        this.width = width;
        this.height = height;
        // origin relative to the centre of the preview area
        this.originX = originX - left - width / 2f;
        // For a box at 65,5 sized 90 by 106 with origin 116,103, this gives originX 6 and originY
        // 45.
        this.originY = originY - top - height / 2f;
    }

    void draw(Submitter submitter, RocketStruct rocket, float scale, float lift) {
        Minecraft minecraft = Minecraft.getInstance();
        // Without a level there is no entity to build, so nothing is drawn until a world is
        // loaded.
        if (minecraft.level == null) {
            return;
        }
        // Built once, marked as a preview, and reused on later draws.
        if (entity == null) {
            entity = new RideableRocketEntity(RocketryEntitiesSpace.RIDEABLE_ROCKET.get(), minecraft.level);
            entity.preview = true;
        }
        // A copy is kept so each draw compares the current rocket with the one last applied;
        // setRocket runs only when they differ.
        if (!Objects.equals(shown, rocket)) {
            entity.setRocket(rocket);
            shown = rocket.copy();
        }
        // One degree per 10 time units, wrapping every 360 degrees, then converted to radians.
        float angle = (GameTime.now() / 10L % 360L) * (float) (Math.PI / 180.0);
        Quaternionf rotation = new Quaternionf().rotateZ((float) Math.PI).rotateY(-angle);
        // The origin offset is divided by scale so it keeps the same screen distance at any zoom;
        // lift is added in model units.
        Vector3f translation = new Vector3f(originX / scale, originY / scale + lift, 0f);
        EntityRenderState state = minecraft.getEntityRenderDispatcher().getRenderer(entity).createRenderState(entity, 0f);
        // Shadows are dropped from the GUI render.
        state.shadowPieces.clear();
        submitter.submit(state, scale, translation, rotation, left, top, width, height);
    }

    @FunctionalInterface
    interface Submitter {
        void submit(EntityRenderState state, float scale, Vector3f translation, Quaternionf rotation, int left, int top, int width, int height);
    }
}
