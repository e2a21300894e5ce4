package com.ibm.portal.um;

/**
 * The PUMA locator built for one user, and for a provider type where one was asked for; toString names them.
 */
public class PumaLocatorImpl implements PumaLocator {
    private final String user;
    private final Integer type;

    /**
     * @param user the name of the request's user, null for an anonymous one
     * @param type the provider type, null for the default provider
     */
    public PumaLocatorImpl(String user, Integer type) {
        this.user = user;
        this.type = type;
    }

    public String toString() {
        // For example, user alice with type 1 gives "PumaLocator of alice for provider type 1".
        // Without a type the suffix is left out.
        return "PumaLocator of " + user + (type == null ? "" : " for provider type " + type);
    }
}
