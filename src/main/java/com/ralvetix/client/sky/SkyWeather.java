/*
 * Each float has a getter and a setter of the same name, so the value is read and replaced through
 * the level itself.
 */
package com.ralvetix.client.sky;

import java.util.List;

/** Sky state a client level keeps for its sky: the smoothed Duna storm, Eve's flash and the meteors streaking across. */
public interface SkyWeather {

	float ralvetix$storm();

	void ralvetix$storm(float smoothed);

	float ralvetix$flash();

	void ralvetix$flash(float flash);

	/** The live list of meteors in flight. */
	List<Meteors.Meteor> ralvetix$meteors();
}
