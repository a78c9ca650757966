package com.ralvetix.dim;

import org.jspecify.annotations.Nullable;

/**
 * Where something is or is headed: a body, and whether it is that body's orbit rather than its
 * surface. A drive without a destination has no body.
 */
public record Target(@Nullable CelestialBody body, boolean inOrbit) {}
