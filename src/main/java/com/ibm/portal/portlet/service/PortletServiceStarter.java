package com.ibm.portal.portlet.service;

import com.ibm.portal.portlet.service.cachedstate.CachedStatePortletService;
import com.ibm.portal.portlet.service.cachedstate.CachedStatePortletServiceImpl;
import com.ibm.portal.portlet.service.contentaccess.ContentAccessService;
import com.ibm.portal.portlet.service.contentaccess.ContentAccessServiceImpl;
import com.ibm.portal.portlet.service.credentialvault.CredentialVaultService;
import com.ibm.portal.portlet.service.credentialvault.CredentialVaultServiceImpl;
import com.ibm.portal.portletservice.rememberme.RememberMeCookieService;
import com.ibm.portal.portletservice.rememberme.RememberMeCookieServiceImpl;
import com.ibm.portal.um.portletservice.PumaHome;
import com.ibm.portal.um.portletservice.PumaHomeImpl;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;

import javax.naming.Context;
import javax.naming.NameNotFoundException;
import javax.naming.NamingException;

/**
 * Creates the six portlet services and binds each into a JNDI context under "portletservice/" followed by
 * the full name of its interface.
 */
public class PortletServiceStarter {

    /** The settings key of whether the remember me feature is enabled. */
    public static final String REMEMBER_ME_ENABLED = "rememberme.enabled";

    /** The settings key prefix of a managed resource, followed by its natural key; the value is its URL. */
    public static final String RESOURCE_PREFIX = "contentaccess.resource.";

    /**
     * Reads the settings that the services take from portletservices.properties.
     *
     * @return the settings, to which a caller can add its own managed resources before the start
     */
    public static Properties settings() throws IOException {
        // If portletservices.properties is not on the classpath the stream is null, and load then
        // throws a NullPointerException rather than an IOException.
        Properties settings = new Properties();
        try (InputStream in = PortletServiceStarter.class.getResourceAsStream("/portletservices.properties")) {
            settings.load(in);
        }
        return settings;
    }

    /**
     * Creates the six services with the given settings and binds them into the given context.
     */
    public static void start(Properties settings, Context context) throws NamingException {
        // Collects every key that starts with the prefix, with the prefix removed. For example,
        // "contentaccess.resource.welcome" becomes the natural key "welcome". Resources must be in
        // the settings before start, because the service gets only this map.
        Map resources = new HashMap();
        for (Iterator it = settings.stringPropertyNames().iterator(); it.hasNext();) {
            String key = (String) it.next();
            if (key.startsWith(RESOURCE_PREFIX)) {
                resources.put(key.substring(RESOURCE_PREFIX.length()), settings.getProperty(key));
            }
        }
        // Every binding below sits under "portletservice/", so that subcontext must exist first.
        // One that is already bound is reused, so start can run more than once.
        try {
            context.lookup("portletservice");
        } catch (NameNotFoundException e) {
            context.createSubcontext("portletservice");
        }
        bind(context, CredentialVaultService.class, new CredentialVaultServiceImpl());
        // A missing value, or any value other than "true" in any case, leaves remember me
        // disabled.
        bind(context, RememberMeCookieService.class,
                new RememberMeCookieServiceImpl(Boolean.parseBoolean(settings.getProperty(REMEMBER_ME_ENABLED))));
        bind(context, CachedStatePortletService.class, new CachedStatePortletServiceImpl());
        bind(context, ContentAccessService.class, new ContentAccessServiceImpl(resources));
        bind(context, PumaHome.class, new PumaHomeImpl());
        // This legacy PumaHome shares its simple name with the one above. Only its package keeps
        // its JNDI name distinct.
        bind(context, com.ibm.portal.um.portletservice.legacy.PumaHome.class,
                new com.ibm.portal.um.portletservice.legacy.PumaHomeImpl());
    }

    /**
     * Binds a service under "portletservice/" followed by the full name of its interface.
     */
    private static void bind(Context context, Class service, Object implementation) throws NamingException {
        // rebind replaces an earlier binding under the same name instead of failing as bind would.
        context.rebind("portletservice/" + service.getName(), implementation);
    }
}
