/*
 * Runs the six services end to end against mock portlet requests: it writes a temporary page,
 * registers it as a managed resource in the settings, starts the services into JNDI and then looks
 * each one up by name. One render request for user alice, with a window ID, principal and remember
 * me cookie, is reused across the vault, remember me, cached state and content calls so their
 * results line up.
 */
package com.ibm.portal.portlet.service;

import com.ibm.portal.cache.Cache;
import com.ibm.portal.portlet.service.cachedstate.CachedStatePortletService;
import com.ibm.portal.portlet.service.contentaccess.ContentAccessService;
import com.ibm.portal.portlet.service.credentialvault.CredentialSlotConfig;
import com.ibm.portal.portlet.service.credentialvault.CredentialVaultService;
import com.ibm.portal.portlet.service.credentialvault.CredentialVaultServiceImpl;
import com.ibm.portal.portletservice.rememberme.RememberMeCookieService;
import com.ibm.portal.portletservice.rememberme.RememberMeCookieServiceImpl;
import com.ibm.portal.um.portletservice.PumaHome;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Properties;

import javax.naming.InitialContext;
import javax.servlet.http.Cookie;

import org.springframework.mock.web.portlet.MockActionRequest;
import org.springframework.mock.web.portlet.MockRenderRequest;
import org.springframework.mock.web.portlet.MockRenderResponse;

/**
 * Plays a portlet: starts the services, looks each one up by its JNDI name and calls its methods.
 */
public class PortletExample {

    public static void main(String[] args) throws Exception {
        File page = File.createTempFile("welcome", ".html");
        Files.write(page.toPath(), "<h1>Welcome</h1>".getBytes("UTF-8"));
        Properties settings = PortletServiceStarter.settings();
        // The key suffix after the prefix, "welcome", becomes the natural key passed to the
        // content access calls below.
        settings.setProperty(PortletServiceStarter.RESOURCE_PREFIX + "welcome", page.toURI().toString());
        PortletServiceStarter.start(settings, new InitialContext());

        InitialContext jndi = new InitialContext();
        MockRenderRequest request = new MockRenderRequest();
        request.setRemoteUser("alice");
        request.setUserPrincipal(() -> "alice");
        // Without a window ID getCachedStateService would return null.
        request.setWindowID("window-1");
        // The cookie value is URL-safe Base64 of "alice", so getUserID decodes it back to alice.
        request.setCookies(new Cookie(RememberMeCookieServiceImpl.COOKIE_NAME,
                Base64.getUrlEncoder().encodeToString("alice".getBytes("UTF-8"))));
        MockRenderResponse response = new MockRenderResponse();

        CredentialVaultService vault = (CredentialVaultService) jndi.lookup("portletservice/" + CredentialVaultService.class.getName());
        // The slot is created without a secret so no logged-in check applies; its English
        // description comes from the Locale key of the attributes map.
        vault.createCredentialSlot("mail", vault.getDefaultUserCredentialSegmentId(),
                Collections.singletonMap(Locale.ENGLISH, "Mail account"), null,
                CredentialVaultService.SECRET_TYPE_USERID_STRING_PASSWORD_STRING, true, false, request);
        // The slot exists, is a user slot, is not read-only and is of the password type, so the
        // secret is stored under alice's name.
        vault.setCredentialSecretUserPassword("mail", "alice@mail", "secret".toCharArray(), request);
        List slots = new ArrayList(), types = new ArrayList();
        // Both mail and the predefined subject slot are user slots, so both names are listed, in
        // HashMap order.
        vault.getAccessibleSlots(request).forEachRemaining(slot -> slots.add(((CredentialSlotConfig) slot).getSlotName()));
        vault.getCredentialTypes().forEachRemaining(types::add);
        System.out.println("vault: slots " + slots + ", mail is '" + vault.getCredentialSlotDescription("mail", Locale.ENGLISH)
                + "', segments " + vault.getAllCredentialSegments());
        // The passive credential returns alice's stored map, userid alice@mail and password
        // secret; the LTPA credential carries "app" as its application.
        System.out.println("vault: types " + types + ", mail secret "
                + vault.getCredential(CredentialVaultServiceImpl.PASSIVE, "mail", null, request).getSecret()
                + ", LTPA token for " + vault.getLTPATokenCredential("app", null, request).getSecret()
                        .get(CredentialVaultServiceImpl.APPLICATION)
                + " of " + vault.getUserSubject(request).getPrincipals().iterator().next().getName());

        RememberMeCookieService rememberMe = (RememberMeCookieService) jndi.lookup(RememberMeCookieService.JNDI_NAME);
        // getInvalidateCookieURL throws SecurityException unless rememberme.enabled is true in the
        // loaded settings.
        System.out.println("remember me: set " + rememberMe.isCookieSet(request) + ", user "
                + rememberMe.getUserID(request) + ", invalidate at " + rememberMe.getInvalidateCookieURL(request, response));

        CachedStatePortletService cachedState = (CachedStatePortletService) jndi.lookup("portletservice/" + CachedStatePortletService.class.getName());
        Cache cache = cachedState.getCachedStateService(request);
        cache.put("visits", Integer.valueOf(1));
        // The same request yields the same state list, hence the same cache, so this reads back 1.
        System.out.println("cached state: visits " + cachedState.getCachedStateService(request).get("visits"));

        ContentAccessService content = (ContentAccessService) jndi.lookup("portletservice/" + ContentAccessService.class.getName());
        // The .html suffix gives a text/html content type, so the markup is read rather than
        // dropped.
        content.include("welcome", request, response, null);
        System.out.println("content access: " + content.getURL("welcome", request, response) + " has "
                + content.getMarkup("welcome", request, response) + ", included " + response.getContentAsString());

        PumaHome puma = (PumaHome) jndi.lookup("portletservice/" + PumaHome.class.getName());
        MockActionRequest action = new MockActionRequest();
        action.setRemoteUser("alice");
        System.out.println("user management: " + puma.getProfile(request) + ", " + puma.getLocator(request) + ", "
                + puma.getLocator(request, 1) + ", " + puma.getController(action) + ", " + puma.getEnvironment());

        com.ibm.portal.um.portletservice.legacy.PumaHome legacy = (com.ibm.portal.um.portletservice.legacy.PumaHome)
                jndi.lookup("portletservice/" + com.ibm.portal.um.portletservice.legacy.PumaHome.class.getName());
        // Lambdas implement the legacy request and action event interfaces, each with one method,
        // reporting user bob.
        System.out.println("legacy user management: " + legacy.getProfile(() -> "bob") + ", "
                + legacy.getLocator(() -> "bob") + ", " + legacy.getController(() -> () -> "bob"));
        System.out.println("lookup: all six services found under portletservice/");
    }
}
