/*
 * The install hook for antimatter edits; calling it changes nothing.
 */
package com.ralvetix.explosion;

/**
 * Space's edits on the base mod's antimatter.
 */
public final class AntimatterEditsSpace {

	private AntimatterEditsSpace() {}

	/** Nothing in the base mod's antimatter needs changing beyond what the mixins already do. */
	public static void install() {
	}
}
