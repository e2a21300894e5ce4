/*
 * Checks that PumaHomeImpl and its legacy counterpart build profile, locator and controller
 * objects whose toString names the user the request gives at call time, adding the provider type
 * when one is passed. The current home reads the portlet request's remote user. The legacy one is
 * given lambdas that implement its request types.
 */
package com.ibm.portal.um.portletservice;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;
import org.springframework.mock.web.portlet.MockActionRequest;

/**
 * Tests that both user management homes build their objects for the request's user.
 */
class PumaHomeImplTest {

    @Test
    void buildsObjectsForTheRequestsUser() {
        PumaHome home = new PumaHomeImpl();
        MockActionRequest request = new MockActionRequest();
        request.setRemoteUser("alice");
        assertEquals("PumaProfile of alice", home.getProfile(request).toString());
        assertEquals("PumaLocator of alice for provider type 2", home.getLocator(request, 2).toString());
        // Changing the remote user changes later results, so each call reads the user again rather
        // than reusing the first one.
        request.setRemoteUser("bob");
        assertEquals("PumaLocator of bob", home.getLocator(request).toString());
        assertEquals("PumaController of bob", home.getController(request).toString());
        // getEnvironment returns the same object on every call.
        assertSame(home.getEnvironment(), home.getEnvironment());
    }

    @Test
    void legacyHomeReadsTheLegacyRequest() {
        com.ibm.portal.um.portletservice.legacy.PumaHome home =
                new com.ibm.portal.um.portletservice.legacy.PumaHomeImpl();
        assertEquals("PumaProfile of alice", home.getProfile(() -> "alice").toString());
        assertEquals("PumaLocator of bob", home.getLocator(() -> "bob").toString());
        assertEquals("PumaLocator of bob for provider type 2", home.getLocator(() -> "bob", 2).toString());
        // The controller's argument is itself a lambda that returns another lambda, whose single
        // method supplies the user "bob".
        assertEquals("PumaController of bob", home.getController(() -> () -> "bob").toString());
    }
}
