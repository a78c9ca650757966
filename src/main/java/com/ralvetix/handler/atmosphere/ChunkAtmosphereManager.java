/*
 * Keeps the single atmosphere handler. On init it registers space's environment with the base
 * mod's Environment and then installs the environment hooks.
 */
package com.ralvetix.handler.atmosphere;

import com.hbm.api.environment.Environment;

/**
 * Holds the atmosphere handler and puts space's environment in place of the base mod's.
 */
public final class ChunkAtmosphereManager {

	/** The one handler every machine, block and entity asks about sealed air. */
	public static final ChunkAtmosphereHandler proxy = new ChunkAtmosphereHandler();

	private ChunkAtmosphereManager() {}

	public static void init() {
		Environment.register(new SpaceEnvironment());
		SpaceEnvironmentHooks.install();
	}
}
