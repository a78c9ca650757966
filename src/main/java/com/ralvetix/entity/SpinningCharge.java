/*
 * Declares the two angle getters a renderer calls for a tumbling charge, each taking the frame's
 * partial tick.
 */
package com.ralvetix.entity;

/**
 * A charge that tumbles while its fuse burns. The spin is kept on the client only and is read by
 * the renderer, interpolated between the last two ticks.
 */
public interface SpinningCharge {

    float ralvetix$spinYaw(float partialTick);

    float ralvetix$spinPitch(float partialTick);
}
