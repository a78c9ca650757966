/*
 * The install hook for rendering edits; calling it changes nothing.
 */
package com.ralvetix.handler;

/**
 * Space's edits on the base mod's rendering, installed on both sides. The render changes live in
 * the client mixins, so nothing is left to install here.
 */
public final class RenderEditsSpace {

	private RenderEditsSpace() {}

	public static void install() {
	}
}
