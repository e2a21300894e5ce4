package com.ibm.portal.um;

/**
 * The PUMA profile built for one user; toString names that user.
 */
public class PumaProfileImpl implements PumaProfile {
    private final String user;

    /**
     * @param user the name of the request's user, null for an anonymous one
     */
    public PumaProfileImpl(String user) {
        this.user = user;
    }

    public String toString() {
        // An anonymous user prints as "PumaProfile of null".
        return "PumaProfile of " + user;
    }
}
