package com.ralvetix.client.gui;

import com.ralvetix.client.sky.PlanetInfo;
import com.mojang.renderpearl.api.pipeline.RenderPipeline;

import java.util.List;

import net.minecraft.client.gui.navigation.ScreenRectangle;
import net.minecraft.client.renderer.state.gui.pip.PictureInPictureRenderState;
import net.minecraft.resources.Identifier;

import org.jspecify.annotations.Nullable;

/**
 * One queued frame of the Stardar map preview. {@link #draws} are replayed
 * into the map during {@code renderToTexture}.
 */
public record StardarMapRenderState(List<Draw> draws, int x0, int y0, int x1, int y1) implements PictureInPictureRenderState {

    /** A queued draw. */
    public sealed interface Draw permits Textured, Colored {}

    /** A textured quad with optional planet info; angle rotates it about (pivotX, pivotY). */
    public record Textured(RenderPipeline pipeline, @Nullable Identifier texture, @Nullable Identifier texture1, @Nullable Identifier texture2, @Nullable PlanetInfo planet, float r, float g, float b, float a, float x0, float y0, float x1, float y1, float u0, float v0, float u1, float v1, float angle, float pivotX, float pivotY) implements Draw {}

    /** Raw {@code POSITION_COLOR} vertices — {@code x, y, r, g, b, a} per vertex. */
    public record Colored(float[] vertices) implements Draw {}

    @Override
    public float scale() {
        // Draw coordinates are used as given, with no extra scaling.
        return 1f;
    }

    @Override
    public @Nullable ScreenRectangle scissorArea() {
        // No scissor rectangle is set.
        return null;
    }

    @Override
    public ScreenRectangle bounds() {
        // Width and height come from the corners: x0 = 10, x1 = 110 gives 100 wide.
        return new ScreenRectangle(x0, y0, x1 - x0, y1 - y0);
    }
}
