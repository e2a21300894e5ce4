package com.ibm.portal.um;

/**
 * The PUMA controller built for one user; toString names that user.
 */
public class PumaControllerImpl implements PumaController {
    private final String user;

    /**
     * @param user the name of the request's user, null for an anonymous one
     */
    public PumaControllerImpl(String user) {
        this.user = user;
    }

    public String toString() {
        // An anonymous user prints as "PumaController of null".
        return "PumaController of " + user;
    }
}
