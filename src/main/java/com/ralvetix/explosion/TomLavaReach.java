/*
 * Lets a Tom impact crater be given a lava reach and asked, per column offset from its centre,
 * whether it floods, whether it lies inside, and how high its floor is.
 */
package com.ralvetix.explosion;

/**
 * The Tom impact crater with a bounded lava sea: only columns within the lava reach of the
 * centre flood, the rest get a halo. The impact explosion mixin makes every crater one.
 */
public interface TomLavaReach {

	/**
	 * Sets the distance from the centre that ralvetix$floods measures against.
	 */
	void ralvetix$setLavaReach(float reach);

	/** Whether the column at the offset from the centre floods with lava. */
	boolean ralvetix$floods(int x, int z);

	/** Whether the column at the offset lies inside the crater. */
	boolean ralvetix$inside(int x, int z);

	/** The crater floor's height in the column at the offset. */
	int ralvetix$floor(int x, int z);
}
