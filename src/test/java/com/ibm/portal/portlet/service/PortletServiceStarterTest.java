/*
 * Starts the portlet services with their default settings on a JNDI context, then looks each one
 * up through a new InitialContext, so the bindings must be visible beyond the context passed to
 * start.
 */
package com.ibm.portal.portlet.service;

import static org.junit.jupiter.api.Assertions.*;

import com.ibm.portal.portletservice.rememberme.RememberMeCookieService;

import javax.naming.InitialContext;

import org.junit.jupiter.api.Test;

/**
 * Tests that after the start every service is found under its JNDI name.
 */
class PortletServiceStarterTest {

    @Test
    void bindsEachServiceUnderItsName() throws Exception {
        PortletServiceStarter.start(PortletServiceStarter.settings(), new InitialContext());
        // The default settings must turn the remember me cookie on, since the service found under
        // its JNDI name reports it enabled.
        assertTrue(((RememberMeCookieService) new InitialContext().lookup(RememberMeCookieService.JNDI_NAME))
                .isRememberMeCookieEnabled());
        String[] services = { "portlet.service.credentialvault.CredentialVaultService",
                "portlet.service.cachedstate.CachedStatePortletService",
                "portlet.service.contentaccess.ContentAccessService", "um.portletservice.PumaHome",
                "um.portletservice.legacy.PumaHome" };
        for (int i = 0; i < services.length; i++) {
            // Each entry becomes a full type name under com.ibm.portal, and the lookup key adds
            // the prefix portletservice/, for example
            // portletservice/com.ibm.portal.um.portletservice.PumaHome.
            String name = "com.ibm.portal." + services[i];
            assertTrue(Class.forName(name).isInstance(new InitialContext().lookup("portletservice/" + name)));
        }
    }
}
