/*
 * Lets a target have its yaw pulled toward a given body yaw.
 */
package com.ralvetix.entity.mob;

public interface BehemothYawTarget {
    void ralvetix$pullYaw(double bodyYRotO);
}
