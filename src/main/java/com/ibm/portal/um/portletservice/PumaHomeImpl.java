/*
 * Builds a fresh PUMA profile, locator or controller on each call, each holding only the request's
 * remote user name, which is null for an anonymous request; the environment is one instance shared
 * by all callers.
 */
package com.ibm.portal.um.portletservice;

import com.ibm.portal.um.PumaController;
import com.ibm.portal.um.PumaControllerImpl;
import com.ibm.portal.um.PumaEnvironment;
import com.ibm.portal.um.PumaEnvironmentImpl;
import com.ibm.portal.um.PumaLocator;
import com.ibm.portal.um.PumaLocatorImpl;
import com.ibm.portal.um.PumaProfile;
import com.ibm.portal.um.PumaProfileImpl;

import javax.portlet.ActionRequest;
import javax.portlet.PortletRequest;

/**
 * Builds the PUMA profile, locator and controller for the user of a portlet request.
 */
public class PumaHomeImpl implements PumaHome {
    private final PumaEnvironment environment = new PumaEnvironmentImpl();

    public PumaController getController(ActionRequest request) {
        return new PumaControllerImpl(request.getRemoteUser());
    }

    public PumaLocator getLocator(PortletRequest request) {
        return new PumaLocatorImpl(request.getRemoteUser(), null);
    }

    public PumaProfile getProfile(PortletRequest request) {
        return new PumaProfileImpl(request.getRemoteUser());
    }

    public PumaEnvironment getEnvironment() {
        return environment;
    }

    /**
     * The type is boxed so the locator's toString adds "for provider type 1" when type is 1; the
     * one-argument getLocator passes null instead.
     */
    public PumaLocator getLocator(PortletRequest request, int type) {
        return new PumaLocatorImpl(request.getRemoteUser(), Integer.valueOf(type));
    }
}
