package com.ralvetix.audit2;

import static org.junit.jupiter.api.Assertions.*;

import com.ralvetix.TestHost;
import com.ralvetix.dim.CelestialBody;
import com.ralvetix.dim.SpaceDimensions;
import com.ralvetix.dim.eve.WorldProviderEve;

import org.junit.jupiter.api.Test;

/** What first-commit users read from the classes written for them: Eve's own air flashing with lightning. */
class Audit2Test {

    @Test
    void evesOwnAirFlashesWithLightning() {
        TestHost.server(SpaceDimensions.EVE);
        CelestialBody eve = CelestialBody.getBody(SpaceDimensions.EVE), kerbin = CelestialBody.getBody(SpaceDimensions.MUN).parent;
        float brightest = 0;
        for (long tick = 0; tick < 20 * 60; tick++) {
            brightest = Math.max(brightest, WorldProviderEve.flash(eve, tick));
            assertEquals(0F, WorldProviderEve.flash(kerbin, tick));
        }
        assertEquals(1F, brightest, 0.05F);
    }
}
